/*
 * Gson-mapped entry for the category page's left list, carrying a name string plus int isSelect
 * and typeId values read from like-named JSON keys.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 分类左侧bean
 */
public class AllKindLeftRecyclerItemBean extends BaseNet {
    @SerializedName("name")
    public String name;
    @SerializedName("isSelect")
    public int isSelect;
    @SerializedName("typeId")
    public int typeId;

    @Override
    public void set(Object o) {

    }

    /**
     * Only name goes through the inherited dealNull; the two int fields keep their parsed values.
     */
    @Override
    public void dealNull() {
        this.name = dealNull(name);
        this.name = dealNull(name);
    }
}
