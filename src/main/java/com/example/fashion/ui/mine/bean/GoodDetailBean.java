/*
 * Model for a product detail page, parsed by Gson: prices, spec, origin, brand, category, seller,
 * video and description fields, seller profile strings, ids and flags, and a list of related items
 * as ListBean. It implements Serializable, and ListBean does too, so a filled instance including
 * its list can be written with Java serialization. dealNull normalises the String fields only, not
 * the ints or the list.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodDetailBean extends BaseNet implements Serializable {

    /**
     * market_price : 880.00
     * price : 652.10
     * pic :
     * spec : XL
     * origin_place : 美国
     * brand_name : 品牌
     * classify : 男装
     * seller_name : 商家
     * goodName : 膝盖撕破牛仔裤
     * videoUrl :
     * videoTime : 2:11
     * goodDesc : 描述
     * sellerAccount : 543
     * headImg :
     * desc :
     * detail_type: 2//1是视频详情 2是图片详情
     * list : [{"gid":0,"good_name":"","price":"","fid":23,"description":"商品描述","pic":""}]
     */

    @SerializedName("market_price")
    public String market_price;
    /**
     * price and market_price are strings, for example 652.10 in the sample, so any arithmetic on
     * them needs parsing first.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("pic")
    public String pic;
    @SerializedName("spec")
    public String spec;
    @SerializedName("origin_place")
    public String origin_place;
    @SerializedName("brand_name")
    public String brand_name;
    @SerializedName("classify")
    public String classify;
    @SerializedName("seller_name")
    public String seller_name;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("videoUrl")
    public String videoUrl;
    /**
     * The sample shows minutes:seconds text such as 2:11, not a count of seconds.
     */
    @SerializedName("videoTime")
    public String videoTime;
    @SerializedName("goodDesc")
    public String goodDesc;
    @SerializedName("sellerAccount")
    public String sellerAccount;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("desc")
    public String desc;
    /**
     * Per the field notes, 1 means video detail and 2 means image detail. An absent key leaves 0,
     * which is neither.
     */
    @SerializedName("detail_type")
    public int detail_type;
    @SerializedName("seller_user")
    public int seller_user;
    @SerializedName("sellerId")
    public int sellerId;
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("is_collect")
    public int is_collect;

    /**
     * dealNull here does not reach into these elements, and ListBean has its own dealNull.
     */
    @SerializedName("list")
    public List<ListBean> list;




    @Override
    public void set(Object object) {

    }

    /**
     * Covers all fifteen String fields declared above.
     */
    @Override
    public void dealNull() {
        market_price = dealNull(market_price);
        price = dealNull(price);
        pic = dealNull(pic);
        spec = dealNull(spec);
        origin_place = dealNull(origin_place);
        brand_name = dealNull(brand_name);
        classify = dealNull(classify);
        seller_name = dealNull(seller_name);
        goodName = dealNull(goodName);
        videoUrl = dealNull(videoUrl);
        videoTime = dealNull(videoTime);
        goodDesc = dealNull(goodDesc);
        sellerAccount = dealNull(sellerAccount);
        headImg = dealNull(headImg);
        desc = dealNull(desc);

    }

}
