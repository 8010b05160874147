/*
 * Element of FirstBean.goodTypeOneList: icon and title strings plus three int fields, type,
 * goodType and navId, read from like-named JSON keys.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class GoodTypeOneListBean extends BaseNet {
    @SerializedName("icon")
    public String icon;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;
    @SerializedName("goodType")
    public int goodType;
    @SerializedName("navId")
    public int navId;

    @Override
    public void set(Object o) {

    }

    /**
     * Only icon and title are normalized; the three ints keep their parsed values, which are zero
     * when a key is absent.
     */
    @Override
    public void dealNull() {
        this.icon = dealNull(icon);
        this.title = dealNull(title);
    }
}
