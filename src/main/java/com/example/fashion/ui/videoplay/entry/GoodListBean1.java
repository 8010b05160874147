/*
 * Gson model for one good in a video's goods list; VideoPlayBottomListAdapter fills its rows from
 * these fields.
 */
package com.example.fashion.ui.videoplay.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodListBean1 extends BaseNet implements Serializable {
    @SerializedName("time")
    public int time;
    /**
     * Unlike GoodListBean, the id comes from the JSON key production_id; the adapter passes it on
     * as the detail screen's id.
     */
    @SerializedName("production_id")
    public int goodId;
    @SerializedName("price")
    public String price;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("desc")
    public String desc;
    @SerializedName("pic")
    public String pic;

    @Override
    public void dealNull() {
        goodName = dealNull(goodName);
        desc = dealNull(desc);
        price = dealNull(price);
        pic = dealNull(pic);
    }

    /**
     * Copies every field but time; the argument must be a GoodListBean1 or the cast throws.
     */
    @Override
    public void set(Object object) {
        GoodListBean1 dataBean = (GoodListBean1) object;
        this.desc = dataBean.desc;
        this.goodId = dataBean.goodId;
        this.goodName = dataBean.goodName;
        this.pic = dataBean.pic;
        this.price = dataBean.price;


    }
}
