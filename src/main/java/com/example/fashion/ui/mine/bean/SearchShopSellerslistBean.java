/*
 * One shop in the shop search results, bound to a row by SearchShopDetailAdapter. seller_users_id
 * is a String, so a numeric JSON id such as 23 is read as text. dealNull normalises the five
 * string fields, including the id.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class SearchShopSellerslistBean extends BaseNet {


    /**
     * seller_users_id : 23
     * nickName : test2
     * sellerAccount : test2
     * videoCount : 16
     * desc : 123
     * headImg :
     * fans: 0,"isFlow":正整数，1：关注  0：未关注
     * isFlow 1关注 0未关注
     */

    @SerializedName("seller_users_id")
    public String seller_users_id;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("sellerAccount")
    public String sellerAccount;
    @SerializedName("videoCount")
    public int videoCount;
    @SerializedName("desc")
    public String desc;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("fans")
    public int fans;
    /**
     * The adapter reads this value: 0 shows the not-followed icon, and a follow tap sends its
     * inverse to the listener.
     */
    @SerializedName("isFlow")
    public int isFlow;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        nickName = dealNull(nickName);
        seller_users_id = dealNull(seller_users_id);
        sellerAccount = dealNull(sellerAccount);
        desc = dealNull(desc);
        headImg = dealNull(headImg);
    }

}
