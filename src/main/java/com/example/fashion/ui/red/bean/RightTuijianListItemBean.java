/*
 * Gson-bound recommended-goods item listed under GoodDetailDataBean's "tuijianlist". set and
 * dealNull are empty, so decoded values, including nulls, reach callers untouched.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class RightTuijianListItemBean extends BaseNet {

    @Override
    public void set(Object object) {

    }

    /**
     * gid : 1
     * good_name : 去发生
     * description : 地方梁好地方了
     * pic : 范德萨操大
     * price : 23.00
     * fid : 1
     */

    @SerializedName("gid")
    public int gid;
    @SerializedName("good_name")
    public String good_name;
    @SerializedName("description")
    public String description;
    @SerializedName("pic")
    public String pic;
    /**
     * price is a String, so any sum or comparison needs parsing first.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("fid")
    public int fid;

    @Override
    public void dealNull() {

    }
}
