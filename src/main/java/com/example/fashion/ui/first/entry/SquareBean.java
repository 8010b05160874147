/*
 * Gson-mapped object read from ContentBean.square that gathers fields for several kinds of
 * content: video, good and seller ids, prices, images, titles, descriptions and times. Some data
 * comes under two keys with different types, goodId as an int and good_id as a String, and
 * model_type_id also appears on ContentBean itself.
 */
package com.example.fashion.ui.first.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class SquareBean extends BaseNet {
    @SerializedName("title")
    public String title;
    @SerializedName("model_type_id")
    public int model_type_id;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("price")
    public String price;
    @SerializedName("img_url")
    public String img_url;
    @SerializedName("videoId")
    public int videoId;
    @SerializedName("time")
    public String time;
    @SerializedName("video_url")
    public String video_url;
    @SerializedName("product_description")
    public String product_description;
    /**
     * good_id and the int goodId below are separate JSON keys, and Gson fills each only when its
     * own key is present.
     */
    @SerializedName("good_id")
    public String good_id;
    @SerializedName("seller_id")
    public String seller_id;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("desc")
    public String desc;
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("goodTime")
    public String goodTime;
    @SerializedName("marketPrice")
    public String marketPrice;

    /**
     * All thirteen String fields are normalized through the inherited dealNull; the three ints
     * model_type_id, videoId and goodId are not.
     */
    @Override
    public void dealNull() {
        this.nickName = dealNull(nickName);
        this.img_url = dealNull(img_url);
        this.video_url = dealNull(video_url);
        this.good_id = dealNull(good_id);
        this.seller_id = dealNull(seller_id);
        this.time = dealNull(time);
        this.title = dealNull(title);
        this.goodName = dealNull(goodName);
        this.price = dealNull(price);
        this.marketPrice = dealNull(marketPrice);
        this.desc = dealNull(desc);
        this.product_description = dealNull(product_description);
        this.goodTime = dealNull(goodTime);
    }

    /**
     * set is overridden with an empty body, so calling it changes nothing on this bean.
     */
    @Override
    public void set(Object o) {

    }
}
