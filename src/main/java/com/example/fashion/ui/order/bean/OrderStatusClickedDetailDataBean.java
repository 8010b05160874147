/*
 * Order detail record filled from JSON by Gson through the @SerializedName keys. It holds the
 * order number and status, the receiver's address and phone, amounts, times, payment type and
 * shipping, plus a list of goods items. Amounts and times are kept as strings. dealNull runs only
 * the String fields through the inherited dealNull, so endTime, freeMoney and goodList stay as
 * Gson left them.
 */
package com.example.fashion.ui.order.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderStatusClickedDetailDataBean extends BaseNet {
    @SerializedName("order_sn")
    public String order_sn; //订单号
    @SerializedName("status")
    public String status ;
    @SerializedName("con_province")
    public String con_province; //省
    @SerializedName("con_city")
    public String con_city; //市
    @SerializedName("con_county")
    public String con_county; //区
    @SerializedName("con_uname")
    public String con_uname; //收货人
    @SerializedName("con_phone")
    public String con_phone; //收货人手机号
    @SerializedName("con_street")
    public String con_street; //收货人详细地址
    @SerializedName("pay_amount")
    public String pay_amount; //实付
    @SerializedName("created_time")
    public String created_time; //下单时间
    @SerializedName("good_amount")
    public String good_amount; //商品金额
    @SerializedName("shipping_money")
    public String shipping_money; //运费
    @SerializedName("endTime")
    public int endTime; //时间戳
    @SerializedName("pay_time")
    public String pay_time; //付款时间
    @SerializedName("pay_type")
    public String pay_type; //付款方式
    @SerializedName("shipping")
    public String shipping; //物流单号
    @SerializedName("freeMoney")
    public float freeMoney; //运费服务
    @SerializedName("configShip")
    public String configShip; //是否加上运费服务
    @SerializedName("configFree")
    public String configFree; //是否免费
    @SerializedName("goodList")
    public List<OrderStatusClickedGoodListBean> goodList;

    @Override
    public void set(Object result) {

    }

    @Override
    public void dealNull() {
        order_sn = dealNull(order_sn);
        status = dealNull(status);
        con_province = dealNull(con_province);
        con_city = dealNull(con_city);
        con_county = dealNull(con_county);
        con_uname = dealNull(con_uname);
        con_phone = dealNull(con_phone);
        con_street = dealNull(con_street);
        pay_amount = dealNull(pay_amount);
        created_time = dealNull(created_time);
        good_amount = dealNull(good_amount);
        shipping_money = dealNull(shipping_money);
        pay_time = dealNull(pay_time);
        pay_type = dealNull(pay_type);
        shipping = dealNull(shipping);
        configShip = dealNull(configShip);
        configFree = dealNull(configFree);
    }
}
