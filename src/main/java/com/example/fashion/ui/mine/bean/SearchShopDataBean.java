/*
 * Shop search wrapper holding sellerslist. It is a plain class, not a BaseNet subclass, so it has
 * no set or dealNull.
 */
package com.example.fashion.ui.mine.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchShopDataBean {
    @SerializedName("sellerslist")
    public List<SearchShopSellerslistBean> sellerslist;
}
