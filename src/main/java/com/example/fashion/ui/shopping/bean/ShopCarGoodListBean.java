/*
 * Gson-mapped good inside a shop's cart list. ShopCarAdapter reads it to fill one good row with
 * its image path, name, attributes, price and quantity.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopCarGoodListBean extends BaseNet implements Serializable {
    @SerializedName("cartId")
    public int cartId;

    @SerializedName("pic")
    public String pic;

    @SerializedName("goodName")
    public String goodName;

    @SerializedName("goodAttr")
    public String goodAttr;

    @SerializedName("goodId")
    public int goodId;

    @SerializedName("is_sale")
    public int is_sale;

    @SerializedName("price")
    public float price;

    @SerializedName("goodNumber")
    public int goodNumber;

    @SerializedName("stock")
    public int stock;

    /**
     * Per-good selection flag, false unless set; the adapter draws the good as selected when this
     * flag or its shop's flag is true.
     */
    @SerializedName("isSelect")
    public boolean isSelect=false;

    @Override
    public void set(Object object) {

    }

    /**
     * Normalises only the three strings the adapter puts into text views or the image URL.
     */
    @Override
    public void dealNull() {
        pic=dealNull(pic);
        goodName=dealNull(goodName);
        goodAttr=dealNull(goodAttr);
    }
}
