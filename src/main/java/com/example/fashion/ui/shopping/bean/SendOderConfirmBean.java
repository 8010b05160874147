/*
 * Serializable order-confirmation payload: address, user, courier type and coupon ids as strings,
 * with per-shop orders nested in allShopOrder. dealNull normalises these four strings only and
 * does not call dealNull on the nested shop orders.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SendOderConfirmBean  extends BaseNet implements Serializable {
    @SerializedName("addressId")
    public String addressId;

    @SerializedName("uid")
    public String uid;

    @SerializedName("CourierType")
    public String CourierType;

    /**
     * Created empty so shop orders can be appended directly.
     */
    @SerializedName("allShopOrder")
   public List<SendAllShopOrderBean>allShopOrder=new ArrayList<>();

    @SerializedName("selectCouponId")
    public String selectCouponId;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        selectCouponId=dealNull(selectCouponId);
        addressId=dealNull(addressId);
        uid=dealNull(uid);
        CourierType=dealNull(CourierType);
    }
}
