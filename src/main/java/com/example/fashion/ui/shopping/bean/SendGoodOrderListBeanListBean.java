/*
 * Serializable wrapper for a list of order lines; unlike the other wrappers, its list starts as
 * null.
 */
package com.example.fashion.ui.shopping.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SendGoodOrderListBeanListBean  implements Serializable {
    @SerializedName("sendGoodOrderListBeanList")
    public  List<SendGoodOrderListBean> sendGoodOrderListBeanList;
}
