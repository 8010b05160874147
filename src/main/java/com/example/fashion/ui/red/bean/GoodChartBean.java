/*
 * Gson-bound chart block that pairs the label bangCon and image bangImg with the FListBean seller
 * rows from the "fList" key. Both its set and dealNull do nothing.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodChartBean extends BaseNet {
    /**
     * bangCon : 直播带货
     */

    @SerializedName("bangCon")
    public String bangCon;
    @SerializedName("bangImg")
    public String bangImg;
    @SerializedName("fList")
    public List<FListBean> fList;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {

    }
}
