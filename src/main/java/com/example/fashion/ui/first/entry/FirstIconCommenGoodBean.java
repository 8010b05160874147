/*
 * Uses the same six JSON keys and the same dealNull body as FirstIconCommenContentBean, so the
 * same good object parses into either class with identical field values.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class FirstIconCommenGoodBean extends BaseNet {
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
     * The five String fields are reassigned with dealNull's result; goodId stays as Gson set it.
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
