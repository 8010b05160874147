/*
 * A collected video with id, type, title, duration text, cover image URL and click count. Both set
 * and dealNull are empty, so the four String fields keep what Gson produced, including null for
 * keys that are absent.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class MyVideoCollectBean extends BaseNet {

    /**
     * videoId:”R1”,
     * videoType:”视频类型”,
     * title:”标题”,
     * videoTime:”时间”,
     * imgUrl:”图片地址”,
     * clickCount:0
     */

    @SerializedName("videoId")
    public int videoId;
    @SerializedName("videoType")
    public String videoType;
    @SerializedName("title")
    public String title;
    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("clickCount")
    public int clickCount;



    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {

    }


}
