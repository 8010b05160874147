/*
 * Gson model for an order detail: order number, paid amount as an int, and a list of goods lines.
 * dealNull normalises only order_sn, and each goods line has its own dealNull.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DingDanDetailBean  extends BaseNet{

    @SerializedName("order_sn")
    public String order_sn;

    @SerializedName("pay_amount")
    public int pay_amount;
    @SerializedName("goodList")
    public List<DingDanDetailGoodListBean> goodList;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        order_sn = dealNull(order_sn);

    }


}
