/*
 * Holds five string fields that Gson fills from the JSON keys named in each SerializedName
 * annotation.
 */
package com.example.fashion.ui.login.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class ThirdLoginBean extends BaseNet {

    @SerializedName("unionid")
    public String unionid;
    @SerializedName("name")
    public String name;
    @SerializedName("gender")
    public String gender;
    @SerializedName("iconurl")
    public String iconurl;
    @SerializedName("cid")
    public String cid;
    /**
     * Passes every field through the inherited dealNull(String) and stores the result back, so all
     * five are handled by the base class rule in one call.
     */
    @Override
    public void dealNull() {
        unionid = dealNull(unionid);
        name = dealNull(name);
        gender = dealNull(gender);
        iconurl = dealNull(iconurl);
        cid = dealNull(cid);
    }

    @Override
    public void set(Object o) {

    }
}
