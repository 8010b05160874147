/*
 * Gson-bound record of one seller row inside GoodChartBean's fList. payAmount and proNum are kept
 * as Strings, so nothing is parsed on decode and any arithmetic needs the caller to convert first.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class FListBean extends BaseNet {
    /**
     * sellerId : 45
     * payAmount : 100    交易额
     * proNum : 45   销售量
     * sellerAccount :    达人名称
     * headImg :       头像
     */

    @SerializedName("sellerId")
    public int sellerId;
    @SerializedName("payAmount")
    public String payAmount;
    @SerializedName("proNum")
    public String proNum;
    @SerializedName("sellerAccount")
    public String sellerAccount;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("desc")
    public String desc;

    @Override
    public void set(Object object) {

    }

    /**
     * Runs all five String fields through the inherited dealNull helper and stores each result
     * back. The int sellerId needs no such step because a primitive cannot hold null.
     */
    @Override
    public void dealNull() {
        payAmount = dealNull(payAmount);
        proNum = dealNull(proNum);
        sellerAccount = dealNull(sellerAccount);
        desc = dealNull(desc);
        headImg = dealNull(headImg);
    }
}
