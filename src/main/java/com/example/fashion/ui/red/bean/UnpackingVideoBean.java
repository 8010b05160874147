/*
 * Gson-bound unpacking-video block nested in GoodRightDetailBean under "unpacking_video" and
 * declared Serializable. dealNull normalises four of its five String fields.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnpackingVideoBean extends BaseNet implements Serializable {
    /**
     * videoUrl : dfdfdsfdfa//:ghfhggdG
     * headImg : dfdfdsfdfa//:ghfhggdG
     * desc : 电话
     * videoTime
     */

    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("sellerUser")
    public String sellerUser;
    /**
     * videoTime keeps whatever Gson decoded, because dealNull below skips it.
     */
    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("desc")
    public String desc;

    /**
     * Empty, so set copies nothing from its argument.
     */
    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        videoUrl = dealNull(videoUrl);
        sellerUser = dealNull(sellerUser);
        headImg = dealNull(headImg);
        desc = dealNull(desc);
    }
}
