/*
 * After-sale record for one order: order number and id, goods name, reasons, return time, content,
 * image, status, amount and refund type, all held as strings and filled by Gson.
 */
package com.example.fashion.ui.order.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class ShouHouDetailBean extends BaseNet {
    @SerializedName("order_sn")
    public String order_sn;
    @SerializedName("reason")
    public String reason;
    @SerializedName("back_reason")
    public String back_reason;
    @SerializedName("returned_time")
    public String returned_time;
    @SerializedName("good_name")
    public String good_name;
    @SerializedName("order_id")
    public String order_id;
    @SerializedName("back_content")
    public String back_content;
    @SerializedName("back_img")
    public String back_img;
    @SerializedName("back_status")
    public String back_status;
    @SerializedName("back_money")
    public String back_money;
    @SerializedName("tk_type")
    public String tk_type; // 退款类型
    @Override
    public void set(Object result) {

    }

    @Override
    public void dealNull() {
        order_sn = dealNull(order_sn);
        returned_time = dealNull(returned_time);
        order_id = dealNull(order_id);
        back_content = dealNull(back_content);
        back_reason = dealNull(back_reason);
        back_img = dealNull(back_img);
        back_status = dealNull(back_status);
        back_money = dealNull(back_money);
        tk_type = dealNull(tk_type);
        reason = dealNull(reason);
        good_name = dealNull(good_name);
    }
}
