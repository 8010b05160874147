/*
 * Gson-bound feed row for one seller: profile fields, a follow flag, one video's id, image and
 * time, and the goods shown under it as RedGoodsListBean items. dealNull normalises the four text
 * fields it covers and replaces an empty shangpinlist with a fresh ArrayList.
 */
package com.example.fashion.ui.red.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RedPeopleListBean extends BaseNet {
    /** isFlow : 2
     * seller_user_id : 53
     * shipinid : 60
     * shipinimg : ghfhggdG
     * shipintime : 10
     */

    @SerializedName("head_img")
    public String head_img;
    @SerializedName("isFlow")
    public int isFlow;
    @SerializedName("nick_name")
    public String nick_name;
    @SerializedName("seller_user_id")
    public int seller_user_id;
    @SerializedName("shipinid")
    public String shipinid;
    @SerializedName("shipinimg")
    public String shipinimg;
    @SerializedName("shipintime")
    public String shipintime;
    @SerializedName("shangpinlist")
    public List<RedGoodsListBean> shangpinlist;

    /**
     * Copies six fields from another RedPeopleListBean. shangpinlist is assigned by reference, so
     * both beans share one list, and a change made through either shows in both. A wrong argument
     * type throws ClassCastException.
     */
    @Override
    public void set(Object object) {
        RedPeopleListBean userInfo = (RedPeopleListBean) object;
        seller_user_id = userInfo.seller_user_id;
        head_img = userInfo.head_img;
        nick_name = userInfo.nick_name;
        isFlow = userInfo.isFlow;
        shipinid = userInfo.shipinid;
        shangpinlist = userInfo.shangpinlist;
    }

    @Override
    public void dealNull() {
        head_img = dealNull(head_img);
        nick_name = dealNull(nick_name);
        shipinid = dealNull(shipinid);
        shipinimg = dealNull(shipinimg);
        // isEmpty is the inherited check. When it reports true, the list is replaced with a new
        // mutable ArrayList, so later add calls work on it.
        if (isEmpty(shangpinlist)) {
            shangpinlist = new ArrayList<>();
        }
    }
}
