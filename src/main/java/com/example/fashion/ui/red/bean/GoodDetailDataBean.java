/*
 * Top-level goods-detail response that Gson fills from the "goodDetail" object and the
 * "tuijianlist" array. It is declared Serializable, and its set and dealNull are empty, so nested
 * beans are not normalised from here.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodDetailDataBean extends BaseNet implements Serializable {

    @SerializedName("goodDetail")
    public GoodRightDetailBean goodRightDetailBean;
    @SerializedName("tuijianlist")
    public List<RightTuijianListItemBean> mRightTuijianList;


    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {

    }
}
