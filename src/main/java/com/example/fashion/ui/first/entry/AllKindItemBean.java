/*
 * Gson copies the JSON keys named in each SerializedName onto the public fields of one category
 * grid item: an int goodId plus desc, goodName, price, videoTime and pic strings, with price kept
 * as text rather than a number.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 分类右侧  grid item 视频
 */
public class AllKindItemBean extends BaseNet {
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("desc")
    public String desc;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("price")
    public String price;
    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("pic")
    public String pic;

    @Override
    public void set(Object o) {

    }

    /**
     * Each of the five String fields is reassigned with what the inherited dealNull overload
     * returns for it, while goodId, being an int, is skipped.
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
