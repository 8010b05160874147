/*
 * Profile summary for the user page: user type, sex, pass status, avatar, a pass string and order
 * counts by state. The flags and counts are ints, and dealNull covers the two strings, headImg and
 * pass.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class PersonalBean extends BaseNet {


    /**
     * userType:0,
     * sex:1,
     * isPass:0,
     * headImg:"头像图片地址",
     * noPayNum:12,
     * noShipping:21,
     * shipping:0,
     * finshNum:1
     */

    @SerializedName("userType")
    public int userType;
    @SerializedName("sex")
    public int sex;
    @SerializedName("isPass")
    public int isPass;
    @SerializedName("headImg")
    public String headImg;
    @SerializedName("pass")
    public String pass;
    /**
     * JSON keys with no matching field, such as finshNum in the sample, are ignored by Gson.
     */
    @SerializedName("noPayNum")
    public int noPayNum;
    @SerializedName("noShipping")
    public int noShipping;
    @SerializedName("shipping")
    public int shipping;


    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        headImg = dealNull(headImg);
        pass = dealNull(pass);

    }


}
