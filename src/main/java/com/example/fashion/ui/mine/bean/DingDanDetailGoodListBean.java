/*
 * One goods line of an order, filled by Gson from the keys in @SerializedName. good_amount and
 * price arrive as strings, and proNum is an int.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public  class DingDanDetailGoodListBean extends BaseNet {
    /**
     * "goodName" : "商品名称1",
     * "good_amount":"2",
     * "price": "0.01",
     * "pic":"图片地址",
     * "spec":"GC",
     * "proDesc": "描述",
     * "proNum":0,
     * "status": "已购买/已发货",
     */

    @SerializedName("goodName")
    public String goodName;
    @SerializedName("good_amount")
    public String good_amount;
    @SerializedName("status")
    public String status;
    @SerializedName("pic")
    public String pic;
    @SerializedName("price")
    public String price;
    @SerializedName("spec")
    public String spec;
    @SerializedName("proDesc")
    public String proDesc;
    @SerializedName("proNum")
    public int proNum;

    /**
     * The body is empty, so calling set copies nothing into this bean.
     */
    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        goodName = dealNull(goodName);
        good_amount = dealNull(good_amount);
        status = dealNull(status);
        pic = dealNull(pic);
        price = dealNull(price);
        spec = dealNull(spec);
        proDesc = dealNull(proDesc);

    }

}
