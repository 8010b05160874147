/*
 * Goods line of an unpaid or open order, with its order id, status and after-sale and return
 * states. It is Serializable so it can travel inside WaitPayDataBean.
 */
package com.example.fashion.ui.order.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderWaitPayGoodListBean extends BaseNet implements Serializable{
    @SerializedName("pro_id")
    public String pro_id;
    @SerializedName("goodName")
    public String goodName;
    @SerializedName("proNum")
    public String proNum;
    @SerializedName("pic")
    public String pic;
    @SerializedName("price")
    public String price;
    @SerializedName("spec")
    public String spec; //规格id
    @SerializedName("proDesc")
    public String proDesc;
    @SerializedName("order_id")
    public String order_id;
    /**
     * WaitPayGoodItemAdapter shows the refund button only for "1" or "2".
     */
    @SerializedName("status")
    public String status;
    @SerializedName("afterStatus")
    public int afterStatus; //订单售后按钮状态
    @SerializedName("returnStatus")
    public int returnStatus; //退款状态
    @Override
    public void set(Object result) {

    }
    @Override
    public void dealNull() {
        goodName = dealNull(goodName);
        pro_id = dealNull(pro_id);
        order_id = dealNull(order_id);
        proNum = dealNull(proNum);
        pic = dealNull(pic);
        price = dealNull(price);
        spec = dealNull(spec);
        proDesc = dealNull(proDesc);
        status = dealNull(status);
    }
}
