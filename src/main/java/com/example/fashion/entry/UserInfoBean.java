/*
 * User profile that Gson fills from JSON, with helpers to clean up and copy its fields.
 */
package com.example.fashion.entry;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean extends BaseNet {
    @Override
    public void dealNull() {
        // Each listed String field that is null or holds the text "null" becomes "", while
        // memberId, sex and userType are left unchanged.
        seller_account = dealNull(seller_account);
        mobile = dealNull(mobile);
        nickName = dealNull(nickName);
        brithday = dealNull(brithday);
        headUrl = dealNull(headUrl);
        hxUser = dealNull(hxUser);
        hxPass = dealNull(hxPass);
    }

    @Override
    public void set(Object bean) {
        // The argument must be a UserInfoBean, or this cast throws ClassCastException.
        UserInfoBean temp = (UserInfoBean) bean;
        // Every field is assigned straight from the source, including null strings, so calling
        // dealNull afterwards is what clears them.
        this.memberId = temp.memberId;
        this.seller_account = temp.seller_account;
        this.mobile = temp.mobile;
        this.nickName = temp.nickName;
        this.sex = temp.sex;
        this.brithday = temp.brithday;
        this.headUrl = temp.headUrl;
        this.userType = temp.userType;
        this.hxUser = temp.hxUser;
        this.hxPass = temp.hxPass;
    }

    /**
     * Each annotation gives the exact JSON key that Gson reads for the field below it.
     */
    @SerializedName("memberId")
    public int memberId;
    @SerializedName("seller_account")
    public String seller_account;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("sex")
    public int sex;//性别
    @SerializedName("brithday")
    public String brithday;
    @SerializedName("headUrl")
    public String headUrl;
    @SerializedName("userType")
    public int userType;//用户类型
    @SerializedName("hxUser")
    public String hxUser;
    @SerializedName("hxPass")
    public String hxPass;

}
