/*
 * Gson-mapped card for the horizontal strip at the top of the discovery page, holding an image
 * URL, an int videoId, videoTime, title, nick_name and videoUrl.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 发现最上侧横着 的 图片视频
 */
public class FirstFunnyVideoBean extends BaseNet {
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("videoId")
    public int videoId;
    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("title")
    public String title;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("videoUrl")
    public String videoUrl;

    @Override
    public void set(Object o) {

    }

    /**
     * Four of the five String fields pass through the inherited dealNull and are written back;
     * videoUrl is not among them and keeps whatever value Gson produced.
     */
    @Override
    public void dealNull() {
        this.title = dealNull(title);
        this.videoTime = dealNull(videoTime);
        this.imgUrl = dealNull(imgUrl);
        this.nick_name = dealNull(nick_name);
    }
}
