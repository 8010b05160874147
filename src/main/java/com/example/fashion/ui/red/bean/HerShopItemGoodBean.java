/*
 * Gson-bound card for a single item in a shop's goods list. price and market_price are Strings, so
 * no numeric parsing or formatting happens on decode.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class HerShopItemGoodBean extends BaseNet {
    /**
     * proId : 10
     * pic : dfdfdsfdfa//:ghfhggdG
     * price : 11
     * market_price : 33
     * content : 是发射点发点点滴滴大幅度发多少
     * goodTime : 0000-00-00
     * good_name : the sdf发的首发就发备货的地方
     */

    @SerializedName("proId")
    public int proId;
    @SerializedName("pic")
    public String pic;
    @SerializedName("price")
    public String price;
    @SerializedName("market_price")
    public String market_price;
    @SerializedName("content")
    public String content;
    /**
     * goodTime is a plain String, so dates are neither parsed nor validated here.
     */
    @SerializedName("goodTime")
    public String goodTime;
    @SerializedName("good_name")
    public String good_name;

    @Override
    public void set(Object object) {

    }

    /**
     * Passes every String field of the card through the inherited helper. proId is an int, cannot
     * be null and needs none.
     */
    @Override
    public void dealNull() {
        pic = dealNull(pic);
        price = dealNull(price);
        market_price = dealNull(market_price);
        goodTime = dealNull(goodTime);
        good_name = dealNull(good_name);
        content = dealNull(content);
    }
}
