/*
 * Serializable order payload for one shop: a list of good orders plus the chosen merchant coupon
 * string.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendAllShopOrderBean extends BaseNet implements Serializable {

    /**
     * Starts as an empty list so callers can add lines at once; dealNull does not touch it.
     */
    @SerializedName("goodOrderList")
    public List<SendGoodOrderListBean> goodOrderList=new ArrayList<>();

    @SerializedName("selectMerchantCoupon")
    public String selectMerchantCoupon;


    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        selectMerchantCoupon=dealNull(selectMerchantCoupon);
    }
}
