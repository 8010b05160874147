/*
 * Serializable wrapper carrying a list of per-shop order payloads, created empty so items can be
 * added at once.
 */
package com.example.fashion.ui.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendAllShopOrderBeanList implements Serializable {

    @SerializedName("sendAllShopOrderBeanList")
    public List<SendAllShopOrderBean> sendAllShopOrderBeanList=new ArrayList<>();

}
