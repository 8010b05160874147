/*
 * Gson-mapped search result holding GoodBean entries in goodslist and ShopBean entries in
 * sellerslist; neither list is normalized here.
 */
package com.example.fashion.ui.main.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchListBean {

    /**
     商品列表*/
    @SerializedName("goodslist")
    public List<GoodBean> goodslist;

    /**
     * 店铺列表
     */
    @SerializedName("sellerslist")
    public List<ShopBean> sellerslist;
}
