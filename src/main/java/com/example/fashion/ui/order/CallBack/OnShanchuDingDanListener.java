/*
 * Callback interface that hands a listener an order id and an order_sn string.
 */
package com.example.fashion.ui.order.CallBack;

public interface OnShanchuDingDanListener {
    void shanChuDingdanListener(String orderId,String order_sn);
}
