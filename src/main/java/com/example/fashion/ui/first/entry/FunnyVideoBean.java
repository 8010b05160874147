/*
 * Gson-mapped video post for the discovery page, holding title, videoContent, videoTime, sellerId,
 * videoUrl, headImg, imgUrl and nickName strings plus an int isCollect, each read from the JSON
 * key named in its SerializedName.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 发现Bean
 */
public class FunnyVideoBean extends BaseNet {
    @SerializedName("title")
    public String title;
    @SerializedName("isCollect")
    public int isCollect;
    @SerializedName("videoContent")
    public String videoContent;
    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("sellerId")
    public String sellerId;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("nickName")
    public String nickName;

    @Override
    public void set(Object o) {

    }

    /**
     * All eight String fields are passed through the inherited dealNull and reassigned, in an
     * order that has no effect on the result since each field is handled alone; isCollect, the one
     * int, is skipped.
     */
    @Override
    public void dealNull() {
        this.sellerId = dealNull(sellerId);
        this.title = dealNull(title);
        this.videoContent = dealNull(videoContent);
        this.videoTime = dealNull(videoTime);
        this.imgUrl = dealNull(imgUrl);
        this.videoUrl = dealNull(videoUrl);
        this.nickName = dealNull(nickName);
        this.headImg = dealNull(headImg);
    }
}
