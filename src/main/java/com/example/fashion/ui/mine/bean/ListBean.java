/*
 * A related-item entry inside GoodDetailBean.list, parsed by Gson. It is Serializable so the
 * enclosing bean's list can be serialized. gid and fid are ints and need no normalising, and
 * dealNull covers the four String fields.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ListBean extends BaseNet implements Serializable {
    /**
     * gid : 0
     * good_name :
     * price :
     * fid : 23
     * description : 商品描述
     * pic :
     */

    @SerializedName("gid")
    public int gid;
    @SerializedName("good_name")
    public String good_name;
    @SerializedName("price")
    public String price;
    @SerializedName("fid")
    public int fid;
    @SerializedName("description")
    public String description;
    @SerializedName("pic")
    public String pic;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        good_name = dealNull(good_name);
        description = dealNull(description);
        price = dealNull(price);
        pic = dealNull(pic);
    }

}
