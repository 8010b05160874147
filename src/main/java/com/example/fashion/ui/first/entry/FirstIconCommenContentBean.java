/*
 * Gson-mapped good shown under a home icon section: an int goodId plus desc, pic, goodName, price
 * and videoTime strings, with price held as a string rather than a number.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 首页图标 相关的内容Bean
 */
public class FirstIconCommenContentBean extends BaseNet {
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("desc")
    public String desc;
    @SerializedName("pic")
    public String pic;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("price")
    public String price;
    @SerializedName("videoTime")
    public String videoTime;

    @Override
    public void set(Object o) {

    }

    /**
     * Every String field is passed through the inherited dealNull and reassigned with the result;
     * goodId, being an int, needs no handling.
     */
    @Override
    public void dealNull() {
        this.goodName = dealNull(goodName);
        this.videoTime = dealNull(videoTime);
        this.desc = dealNull(desc);
        this.price = dealNull(price);
        this.pic = dealNull(pic);
    }
}
