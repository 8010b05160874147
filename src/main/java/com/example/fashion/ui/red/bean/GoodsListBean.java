/*
 * Gson-bound product thumbnail: an int id and an image String under the "shangpinid" and
 * "shangpinimg" keys.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class GoodsListBean extends BaseNet {
    /** shangpinid : 45
     */

    @SerializedName("shangpinid")
    public int shangpinid;
    @SerializedName("shangpinimg")
    public String shangpinimg;

    /**
     * Copies both fields from another GoodsListBean. An argument of a different type throws
     * ClassCastException, and null throws NullPointerException.
     */
    @Override
    public void set(Object object) {
        GoodsListBean userInfo = (GoodsListBean) object;
        shangpinid = userInfo.shangpinid;
        shangpinimg = userInfo.shangpinimg;
    }

    @Override
    public void dealNull() {
        shangpinimg = dealNull(shangpinimg);
    }
}
