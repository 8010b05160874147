/*
 * Gson-bound video card for a shop's video list. Alongside its image, title, time and int videoId,
 * it carries its own headImg and nickName.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class ItemFunnyVideoShopBean extends BaseNet {
    /**
     * video_time : 50
     * videoId : 21
     * title : web标题
     */

    @SerializedName("img_url")
    public String img_url;
    @SerializedName("video_time")
    public String video_time;
    @SerializedName("headImg")
    public String headImg;
    /**
     * videoId is the only int field and reads 0 when the key is absent.
     */
    @SerializedName("videoId")
    public int videoId;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("title")
    public String title;

    @Override
    public void set(Object object) {

    }

    /**
     * Passes all five String fields through the inherited helper, writing each result back.
     */
    @Override
    public void dealNull() {
        img_url = dealNull(img_url);
        video_time = dealNull(video_time);
        headImg = dealNull(headImg);
        nickName = dealNull(nickName);
        title = dealNull(title);
    }
}
