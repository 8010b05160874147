/*
 * Gson model for a video's detail response, holding the seller, video fields, cart count and the
 * list of goods shown under the video. dealNull and set are the BaseNet hooks for cleaning and
 * refreshing an instance.
 */
package com.example.fashion.ui.videoplay.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataBean extends BaseNet implements Serializable {

    @SerializedName("cartNum")
    public int cartNum;//购物车数量
    @SerializedName("isCollect")
    public int isCollect;//是否收藏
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
    @SerializedName("videoContent")
    public String videoContent;
    /**
     * JSON key goodList; VideoPlayBottomListAdapter reads this list for its rows.
     */
    @SerializedName("goodList")
    public List<GoodListBean1> mListBeen;


    /**
     * Passes the listed string fields through the inherited dealNull(String); the int fields need
     * no null handling.
     */
    @Override
    public void dealNull() {
        sellerId = dealNull(sellerId);
        title = dealNull(title);
        videoContent = dealNull(videoContent);
        videoUrl = dealNull(videoUrl);
        imgUrl = dealNull(imgUrl);
        sellerUser = dealNull(sellerUser);
        content = dealNull(content);
        headImg = dealNull(headImg);
    }

    /**
     * A refresh copies only cartNum and the goods list reference, so the list object is shared
     * with the source and the other fields keep their old values.
     */
    @Override
    public void set(Object object) {
        DataBean dataBean = (DataBean) object;
        this.cartNum = dataBean.cartNum;
        this.mListBeen = dataBean.mListBeen;

    }
}
