/*
 * Holds one experience-video block that Gson fills from the "experience_video" object of
 * GoodRightDetailBean, with each field bound to its key through @SerializedName. dealNull passes
 * four of its String fields through the inherited helper.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class ExperienceVideoBean extends BaseNet {
    /**
     * videoUrl : dfdfdsfdfa//:ghfhggdG
     * sellerUser : 昵称
     * headImg : dfdfdsfdfa//:ghfhggdG
     * desc : 询盘电话
     */

    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("sellerUser")
    public String sellerUser;
    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("desc")
    public String desc;

    @Override
    public void set(Object object) {

    }

    /**
     * Writes each helper result back into videoUrl, sellerUser, headImg and desc in turn.
     * videoTime keeps whatever Gson decoded.
     */
    @Override
    public void dealNull() {
        videoUrl = dealNull(videoUrl);
        sellerUser = dealNull(sellerUser);
        headImg = dealNull(headImg);
        desc = dealNull(desc);
    }
}
