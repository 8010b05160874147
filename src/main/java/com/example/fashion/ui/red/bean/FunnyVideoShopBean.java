/*
 * Gson-bound header for a video shop page: profile text, three int counters, and the
 * ItemFunnyVideoShopBean entries under the JSON key "list".
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FunnyVideoShopBean extends BaseNet {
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
    /**
     * The int counters collectNum, isFlow and videoCount read 0 when their key is absent from the
     * JSON.
     */
    @SerializedName("collectNum")
    public int collectNum;
    @SerializedName("isFlow")
    public int isFlow;
    @SerializedName("videoCount")
    public int videoCount;
    @SerializedName("list")
    public List<ItemFunnyVideoShopBean> list;

    @Override
    public void set(Object object) {

    }

    /**
     * Only nickName, headImg and desc go through the inherited helper. list is left as decoded, so
     * it stays null when the key is missing.
     */
    @Override
    public void dealNull() {
        nickName = dealNull(nickName);
        headImg = dealNull(headImg);
        desc = dealNull(desc);
    }
}
