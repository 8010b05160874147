/*
 * Coupon page wrapper holding the list under couponList. dealNull is empty, and each entry has its
 * own dealNull.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyYouHuiQuanBean extends BaseNet {

    /**
     * couponList
     */

    @SerializedName("couponList")
    public List<MyYouhuiquancouponListBean> couponList;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {

    }


}
