/*
 * Gson-mapped content entry of a home module: seller and good ids held as strings, video and image
 * URLs, an int model_type_id and a nested SquareBean parsed from the square object.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

/**
 * 首页广告滚动
 */
public class ContentBean extends BaseNet {

    @SerializedName("model_type_id")
    public int model_type_id;
    @SerializedName("seller_id")
    public String seller_id;
    @SerializedName("good_id")
    public String good_id;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("square")
    public SquareBean square;

    @Override
    public void set(Object o) {

    }

    /**
     * Only the four top-level strings are normalized here; the nested square bean is not visited,
     * so its own dealNull must be called if its fields need the same treatment.
     */
    @Override
    public void dealNull() {
        this.seller_id = dealNull(seller_id);
        this.good_id = dealNull(good_id);
        this.video_url = dealNull(video_url);
        this.img_url = dealNull(img_url);
    }
}
