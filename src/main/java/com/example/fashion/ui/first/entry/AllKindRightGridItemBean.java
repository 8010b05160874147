/*
 * Gson fills pic, name, path and the int typeId of one category grid cell from the like-named JSON
 * keys.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 分类 右侧grid
 */
public class AllKindRightGridItemBean extends BaseNet {

    @SerializedName("pic")
    public String pic;
    @SerializedName("name")
    public String name;
    @SerializedName("path")
    public String path;
    @SerializedName("typeId")
    public int typeId;

    @Override
    public void set(Object o) {

    }

    /**
     * All three String fields go through the inherited dealNull and are written back; typeId is a
     * primitive and needs none.
     */
    @Override
    public void dealNull() {
        this.path = dealNull(path);
        this.name = dealNull(name);
        this.pic = dealNull(pic);
    }
}
