/*
 * Gson model for a video's detail without the goods list or cart fields of DataBean; dealNull
 * cleans its strings and set refreshes it from another instance.
 */
package com.example.fashion.ui.videoplay.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoDetailBean extends BaseNet implements Serializable {

    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("content")
    public String content;
    @SerializedName("isFlow")
    public int isFlow;
    @SerializedName("sellerId")
    public String sellerId;
    @SerializedName("title")
    public String title;
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("sellerUser")
    public String sellerUser;
    @SerializedName("headImg")
    public String headImg;

    /**
     * Unlike DataBean's version, videoTime is cleaned here too, covering all eight string fields.
     */
    @Override
    public void dealNull() {
        sellerId = dealNull(sellerId);
        title = dealNull(title);
        videoTime = dealNull(videoTime);
        videoUrl = dealNull(videoUrl);
        imgUrl = dealNull(imgUrl);
        sellerUser = dealNull(sellerUser);
        content = dealNull(content);
        headImg = dealNull(headImg);
    }

    /**
     * Copies the string fields from another VideoDetailBean; isFlow is not copied and keeps its
     * current value.
     */
    @Override
    public void set(Object object) {
        VideoDetailBean dataBean = (VideoDetailBean) object;
        this.sellerId = dataBean.sellerId;
        this.title = dataBean.title;
        this.videoTime = dataBean.videoTime;
        this.videoUrl = dataBean.videoUrl;
        this.imgUrl = dataBean.imgUrl;
        this.sellerUser = dataBean.sellerUser;
        this.content = dataBean.content;
        this.sellerId = dataBean.sellerId;
        this.headImg = dataBean.headImg;


    }
}
