/*
 * One shop in the cart: seller id, shop name, its goods and coupons, and a shop-wide selection
 * flag.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCarResultBean extends BaseNet implements Serializable {
    @SerializedName("seller_id")
    public int seller_id;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("goodList")
    public List<ShopCarGoodListBean>goodList;

    @SerializedName("couponList")
    public List couponList;

    @SerializedName("isSelect")
    public boolean isSelect;

    @Override
    public void set(Object object) {

    }

    /**
     * ShopCarAdapter calls this before binding a row; whenever isEmpty reports a list as empty, it
     * is replaced by a new empty ArrayList before the adapter loops over goodList.
     */
    @Override
    public void dealNull() {
        nickName=dealNull(nickName);
        if (isEmpty(goodList)){
            goodList=new ArrayList<>();
        }

        if (isEmpty(couponList)){
            couponList=new ArrayList();
        }
    }
}
