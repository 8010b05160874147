/*
 * Gson-mapped coupon entry holding a pic string and an int couponId.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class TocketBean extends BaseNet {
    @SerializedName("pic")
    public String pic;
    @SerializedName("couponId")
    public int couponId;

    @Override
    public void set(Object o) {

    }

    /**
     * Only pic passes through dealNull; couponId stays as Gson parsed it.
     */
    @Override
    public void dealNull() {
        this.pic = dealNull(pic);
    }
}
