/*
 * One followed account: id, name, description, video and fan counts, and avatar. The id and counts
 * are ints, and dealNull normalises the three strings headImg, nickName and desc.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class MyAttentionBean extends BaseNet {
    /**
     * sellerId : 3
     * nickName : 机构名称
     * desc : 机构描述
     * videoNum : 0
     * fans : 10
     * headImg : 机构头像
     */

    @SerializedName("sellerId")
    public int sellerId;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("desc")
    public String desc;
    @SerializedName("videoNum")
    public int videoNum;
    @SerializedName("fans")
    public int fans;
    @SerializedName("headImg")
    public String headImg;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        headImg = dealNull(headImg);
        nickName = dealNull(nickName);
        desc = dealNull(desc);

    }



}
