/*
 * Gson-bound product thumbnail nested in RedPeopleListBean.shangpinlist, holding an int id and an
 * image String.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class RedGoodsListBean extends BaseNet {
    /** shangpinid : 45
     */

    @SerializedName("shangpinid")
    public int shangpinid;
    @SerializedName("shangpinimg")
    public String shangpinimg;

    /**
     * Copies both fields from another RedGoodsListBean. Any other type throws ClassCastException,
     * and null throws NullPointerException.
     */
    @Override
    public void set(Object object) {
        RedGoodsListBean userInfo = (RedGoodsListBean) object;
        shangpinid = userInfo.shangpinid;
        shangpinimg = userInfo.shangpinimg;
    }

    @Override
    public void dealNull() {
        shangpinimg = dealNull(shangpinimg);
    }
}
