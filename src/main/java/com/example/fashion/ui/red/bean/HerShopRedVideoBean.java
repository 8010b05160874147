/*
 * Gson-bound shop header for the video tab: profile text, three int counters, and a "list" of
 * HerShopItemRedVideoBean cards.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HerShopRedVideoBean extends BaseNet {
    /**
     * desc : 微软中国
     * headImg : ghfhggdG
     * list : []
     * nickName : 昵称
     */

    @SerializedName("desc")
    public String desc;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("collectNum")
    public int collectNum;
    @SerializedName("isFlow")
    public int isFlow;
    @SerializedName("videoCount")
    public int videoCount;
    @SerializedName("list")
    public List<HerShopItemRedVideoBean> list;

    @Override
    public void set(Object object) {

    }

    /**
     * Empty, so desc, headImg and nickName keep whatever Gson decoded, including null.
     */
    @Override
    public void dealNull() {

    }
}
