/*
 * Gson-bound technique-video block nested in GoodRightDetailBean under "technique_video". It
 * shares its five keys with the unpacking and experience video beans, and dealNull normalises four
 * of them.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class TechniqueVideoBean extends BaseNet {
    /**
     * videoUrl : dfdfdsfdfa//:ghfhggdG
     * headImg : dfdfdsfdfa//:ghfhggdG
     * desc : 电话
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
     * Writes each helper result back into videoUrl, sellerUser, headImg and desc. videoTime is
     * left as decoded.
     */
    @Override
    public void dealNull() {
        videoUrl = dealNull(videoUrl);
        sellerUser = dealNull(sellerUser);
        headImg = dealNull(headImg);
        desc = dealNull(desc);
    }
}
