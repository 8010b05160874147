/*
 * Gson-bound recommended seller entry with an avatar, a nickname and an int id. RedPeopleBean
 * holds a list of these.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class TuiJianRedItemBean extends BaseNet {
    /** seller_user_id : 53
     */

    @SerializedName("head_img")
    public String head_img;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("seller_user_id")
    public int seller_user_id;

    /**
     * Copies all three fields from another TuiJianRedItemBean. An argument of a different type
     * throws ClassCastException.
     */
    @Override
    public void set(Object object) {
        TuiJianRedItemBean userInfo = (TuiJianRedItemBean) object;
        seller_user_id = userInfo.seller_user_id;
        head_img = userInfo.head_img;
        nick_name = userInfo.nick_name;
    }

    /**
     * Normalises the two String fields. seller_user_id is a primitive and needs no such step.
     */
    @Override
    public void dealNull() {
        nick_name = dealNull(nick_name);
        head_img = dealNull(head_img);
    }
}
