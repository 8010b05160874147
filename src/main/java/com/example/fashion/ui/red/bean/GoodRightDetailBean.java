/*
 * Full record of one product as Gson decodes it: identity and seller ints, price and text Strings,
 * and three nested beans for the unpacking, technique and experience videos. Prices such as price
 * and market_price stay Strings, so any arithmetic needs parsing by the caller. dealNull
 * normalises String fields only. The nested video beans are not reached from here, so each has its
 * own dealNull to call.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodRightDetailBean extends BaseNet implements Serializable {

    /**
     * Empty, so using set to copy one instance into another leaves every field unchanged.
     */
    @Override
    public void set(Object object) {

    }

    /**
     * id : 1
     * sales_value : 10
     * good_name : okok的按时发生发生发生发生所发生发生发生
     * pic : 就发生发送发啦就跌幅的弗兰克减肥法
     * price : 22.00
     * market_price : 33.00
     * classify : 刚买入
     * unpacking_video : {}
     * unpacking_time :
     * origin_place :
     * technique_video : {}
     * technique_time :
     * experience_video : {}
     * experience_time :
     * content : 是否发生发生的法
     * specifications :
     * product_description :
     * recommend :
     * is_new : 0
     * is_collect : 0
     * lilv : 33
     * goodId : 45
     * head_img : hhhghhgfgh
     * brand_id : 2
     * brand_name : 腾达
     * seller_user : 1
     * seller_account : 6666
     * desc : 公司的说
     * start_time : 4676457
     * status : 1
     * stock : 5
     */

    @SerializedName("id")
    public int id;
    /**
     * Int fields such as sales_value, is_new, is_collect and stock read 0 when their JSON key is
     * absent, which cannot be told apart from a real zero.
     */
    @SerializedName("sales_value")
    public int sales_value;
    @SerializedName("good_name")
    public String good_name;
    @SerializedName("pic")
    public String pic;
    @SerializedName("price")
    public String price;
    @SerializedName("market_price")
    public String market_price;
    @SerializedName("classify")
    public String classify;
    @SerializedName("unpacking_time")
    public String unpacking_time;
    @SerializedName("origin_place")
    public String origin_place;
    @SerializedName("technique_time")
    public String technique_time;
    @SerializedName("experience_time")
    public String experience_time;
    @SerializedName("content")
    public String content;
    @SerializedName("specifications")
    public String specifications;
    @SerializedName("product_description")
    public String product_description;
    @SerializedName("recommend")
    public String recommend;
    @SerializedName("is_new")
    public int is_new;
    @SerializedName("is_collect")
    public int is_collect;
    @SerializedName("lilv")
    public String lilv;
    @SerializedName("goodId")
    public int goodId;
    @SerializedName("head_img")
    public String head_img;
    @SerializedName("brand_id")
    public int brand_id;
    @SerializedName("brand_name")
    public String brand_name;
    @SerializedName("seller_user")
    public int seller_user;
    @SerializedName("seller_account")
    public String seller_account;
    @SerializedName("desc")
    public String desc;
    /**
     * start_time is an int, so a JSON value outside the int range makes Gson decoding fail instead
     * of being stored.
     */
    @SerializedName("start_time")
    public int start_time;
    @SerializedName("status")
    public int status;
    @SerializedName("stock")
    public int stock;
    /**
     * The nested video objects stay null when their key is missing or null, so callers must check
     * them before reading fields such as videoUrl.
     */
    @SerializedName("unpacking_video")
    public UnpackingVideoBean unpackingVideoBean;
    @SerializedName("technique_video")
    public TechniqueVideoBean techniqueVideoBean;
    @SerializedName("experience_video")
    public ExperienceVideoBean experienceVideoBean;


    /**
     * Passes seventeen of the String fields through the inherited dealNull helper and writes each
     * result back. The int fields and the three nested video beans are untouched.
     */
    @Override
    public void dealNull() {
        good_name = dealNull(good_name);
        pic = dealNull(pic);
        price = dealNull(price);
        market_price = dealNull(market_price);
        classify = dealNull(classify);
        origin_place = dealNull(origin_place);
        content = dealNull(content);
        specifications = dealNull(specifications);
        product_description = dealNull(product_description);
        recommend = dealNull(recommend);
        lilv = dealNull(lilv);
        brand_name = dealNull(brand_name);
        seller_account = dealNull(seller_account);
        desc = dealNull(desc);
        unpacking_time = dealNull(unpacking_time);
        technique_time = dealNull(technique_time);
        experience_time = dealNull(experience_time);
    }
}
