/*
 * Gson-bound video card holding an image, title, click count and time. videoId and click_count are
 * ints that read 0 when absent, and dealNull normalises the three Strings.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class HerShopItemRedVideoBean extends BaseNet {
    /**
     * img_url : 红色点滴的分发到付
     * title : 粉色的发发匕首
     * videoId : 60
     * click_count : 12
     * video_time : 2020-02-02
     */

    @SerializedName("img_url")
    public String img_url;
    @SerializedName("title")
    public String title;
    @SerializedName("videoId")
    public int videoId;
    @SerializedName("click_count")
    public int click_count;
    /**
     * video_time stays a String, so no date parsing happens when the card is decoded.
     */
    @SerializedName("video_time")
    public String video_time;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        video_time = dealNull(video_time);
        img_url = dealNull(img_url);
        title = dealNull(title);
    }
}
