/*
 * Gson-mapped address record with a numeric id and six text fields from province down to phone.
 * dealNull runs each String field through the inherited dealNull helper; addressId is an int and
 * is left as it is.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class GetOrderConformAddressBean extends BaseNet {
    @SerializedName("addressId")
    public int addressId;

    @SerializedName("province")
    public String province;

    @SerializedName("city")
    public String city;


    @SerializedName("country")
    public String country;


    @SerializedName("street")
    public String street;


    @SerializedName("uname")
    public String uname;


    @SerializedName("phone")
    public String phone;

    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        province=dealNull(province);
        city=dealNull(city);
        country=dealNull(country);
        street=dealNull(street);
        uname=dealNull(uname);
        phone=dealNull(phone);
    }
}
