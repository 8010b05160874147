/*
 * Gson-mapped shop entry holding nickName; dealNull passes the name through the inherited dealNull
 * helper, and set does nothing.
 */
package com.example.fashion.ui.main.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class ShopBean extends BaseNet {

    @Override
    public void set(Object object) {

    }

    /**
     * 店铺名称
     */
    @SerializedName("nickName")
    public String nickName;



    @Override
    public void dealNull() {
        nickName = dealNull(nickName);
    }

}
