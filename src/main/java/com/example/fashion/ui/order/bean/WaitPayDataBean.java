/*
 * One unpaid order with its goods list, filled by Gson. It is Serializable so it can be placed in
 * a Bundle.
 */
package com.example.fashion.ui.order.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WaitPayDataBean extends BaseNet implements Serializable{
    @SerializedName("order_sn")
    public String order_sn;
    @SerializedName("status")
    public String status;
    @SerializedName("orderId")
    public String orderId; //主订单号
    @SerializedName("pay_amount")
    public String pay_amount;
    /**
     * The JSON key itself is spelled endTiem; changing the annotation value would leave this field
     * at 0.
     */
    @SerializedName("endTiem")
    public int    endTiem;
    @SerializedName("goodList")
    public List<OrderWaitPayGoodListBean> goodList;
    @SerializedName("istui")
    public int istui;
    @SerializedName("isBack")
    public int isBack; //订单商家主动退
    @Override
    public void set(Object result) {

    }

    @Override
    public void dealNull() {
        order_sn = dealNull(order_sn);
        status = dealNull(status);
        orderId = dealNull(orderId);
        pay_amount = dealNull(pay_amount);

    }
}
