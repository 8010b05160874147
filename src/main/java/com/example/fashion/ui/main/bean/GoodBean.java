/*
 * Gson-mapped goods entry holding goodName; dealNull passes the name through the inherited
 * dealNull helper, and set does nothing.
 */
package com.example.fashion.ui.main.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class GoodBean extends BaseNet {
    @Override
    public void set(Object object) {

    }

    /**
     * 商品名称
     */
    @SerializedName("goodName")
    public String goodName;



    @Override
    public void dealNull() {
        goodName = dealNull(goodName);
    }
}
