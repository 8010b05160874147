/*
 * One line of an order: cart entry id, good id and quantity. dealNull normalises the two id
 * strings; goodNum is an int and is left as it is.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendGoodOrderListBean extends BaseNet implements Serializable {
    @SerializedName("shoppingCartId")
    public String shoppingCartId;

    @SerializedName("goodId")
    public String goodId;

    @SerializedName("goodNum")
    public int goodNum;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        shoppingCartId=dealNull(shoppingCartId);
        goodId=dealNull(goodId);
    }
}
