/*
 * Gson-mapped new-arrival good for the home page with goodName, content, time, price and pic
 * strings and an int production_id; its JSON keys mix camelCase and snake_case.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 首页新品到位
 */
public class NewGoodDaoweiBean extends BaseNet {
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("content")
    public String content;
    @SerializedName("time")
    public String time;
    @SerializedName("price")
    public String price;
    @SerializedName("pic")
    public String pic;
    @SerializedName("production_id")
    public int production_id;

    @Override
    public void set(Object o) {

    }

    /**
     * All five strings pass through dealNull and are reassigned; production_id is an int and is
     * skipped.
     */
    @Override
    public void dealNull() {
        this.goodName = dealNull(goodName);
        this.content = dealNull(content);
        this.time = dealNull(time);
        this.price = dealNull(price);
        this.pic = dealNull(pic);
    }
}
