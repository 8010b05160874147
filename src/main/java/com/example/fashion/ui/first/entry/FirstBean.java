/*
 * Top-level home response that Gson fills with an is_next int and three lists of ad, module and
 * first-level type beans, whose element types are defined in this package.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页广告滚动
 */
public class FirstBean extends BaseNet {

    @SerializedName("is_next")
    public int is_next;
    @SerializedName("indexAdList")
    public List<IndexAdListBean> indexAdList;
    @SerializedName("modelList")
    public List<ModelListBean> modelList;
    @SerializedName("goodTypeOneList")
    public List<GoodTypeOneListBean> goodTypeOneList;

    @Override
    public void set(Object o) {

    }

    /**
     * dealNull has an empty body, so neither the lists nor their elements are normalized through
     * this call.
     */
    @Override
    public void dealNull() {

    }
}
