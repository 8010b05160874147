/*
 * Goods search result wrapper holding the goodslist array. dealNull is empty, and each
 * SearchGoodslistBean normalises itself through its own dealNull.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchDataBean  extends BaseNet{

    @SerializedName("goodslist")
    public List<SearchGoodslistBean> goodslist;


    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {

    }

}
