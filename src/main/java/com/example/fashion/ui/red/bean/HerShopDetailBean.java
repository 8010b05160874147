/*
 * Gson-bound shop page header with profile text, three int counters, and a "list" of
 * HerShopItemGoodBean goods. It has the same layout as FunnyVideoShopBean except for the element
 * type.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HerShopDetailBean extends BaseNet {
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
    @SerializedName("isFlow")
    public int isFlow;
    @SerializedName("collectNum")
    public int collectNum;
    @SerializedName("videoCount")
    public int videoCount;
    @SerializedName("list")
    public List<HerShopItemGoodBean> list;

    @Override
    public void set(Object object) {

    }

    /**
     * Normalises nickName, headImg and desc only. list and its items are left as decoded, so each
     * item's own dealNull must be called separately.
     */
    @Override
    public void dealNull() {
        nickName = dealNull(nickName);
        headImg = dealNull(headImg);
        desc = dealNull(desc);
    }
}
