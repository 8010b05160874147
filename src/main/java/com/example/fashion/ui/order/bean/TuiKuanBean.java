/*
 * Refund or return record holding a type code, order id, uid, reason, description and a
 * comma-joined picture list.
 */
package com.example.fashion.ui.order.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class TuiKuanBean extends BaseNet {
    @SerializedName("type")
    public int type;
    @SerializedName("orderId")
    public String orderId; //主订单号
    @SerializedName("uid")
    public String uid;
    @SerializedName("reason")
    public String reason; //退款退货原因
    @SerializedName("remark")
    public String remark; //退款描述
    @SerializedName("picUrls")
    public String picUrls; //以逗号拼接

    @Override
    public void set(Object result) {

    }

    @Override
    public void dealNull() {

    }
}
