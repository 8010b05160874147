/*
 * A shipping address: ids, recipient name, country, province, city, street, phone and a default
 * flag. It implements Serializable, so a whole instance can be passed through Java serialization.
 * dealNull reassigns all six string fields and leaves the int fields alone.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyShouHuoDiZhiBean extends BaseNet implements Serializable {

    /**
     * addressId : 97
     * uid : 3
     * uname : 商家
     * country : 中国
     * province : 辽宁
     * city : 鞍山
     * street : 街道
     * phone :
     * isDefault : 1
     */

    @SerializedName("addressId")
    public int addressId;
    @SerializedName("uid")
    public int uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("country")
    public String country;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("street")
    public String street;
    @SerializedName("phone")
    public String phone;
    /**
     * An int flag; the sample shows 1, and an absent key leaves 0.
     */
    @SerializedName("isDefault")
    public int isDefault;


    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        province = dealNull(province);
        city = dealNull(city);
        country = dealNull(country);
        street = dealNull(street);
        phone = dealNull(phone);
        uname = dealNull(uname);

    }


}
