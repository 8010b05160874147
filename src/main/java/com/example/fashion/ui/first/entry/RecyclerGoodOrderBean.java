/*
 * Gson-mapped good with a pic and an int goodId that implements Serializable, as the elements of
 * RecyclerGoodOrderBeanListBean's list must.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecyclerGoodOrderBean extends BaseNet implements Serializable {
    @SerializedName("pic")
    public String pic;
    @SerializedName("goodId")
    public int goodId;

    @Override
    public void set(Object o) {

    }

    /**
     * dealNull has an empty body, so pic is not normalized here.
     */
    @Override
    public void dealNull() {

    }
}
