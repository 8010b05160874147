/*
 * One coupon with a picture string and start and end times. Only pic passes through dealNull.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class MyYouhuiquancouponListBean extends BaseNet {

    /**
     * pic: ”优惠券1”,
     * ”start_time”:,
     * ”end_time”:
     */

    @SerializedName("pic")
    public String pic;
    /**
     * Both times are ints, so the JSON values must be whole numbers. Gson leaves 0 when a key is
     * absent.
     */
    @SerializedName("start_time")
    public int start_time;
    @SerializedName("end_time")
    public int end_time;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        pic = dealNull(pic);
    }


}
