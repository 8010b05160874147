/*
 * Gson-mapped response holding an address, a freeShip int and two shipping strings; dealNull
 * passes only the two String fields through the inherited helper and leaves the nested address
 * untouched.
 */
package com.example.fashion.ui.shopping.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class GetDefailAddressDataBean extends BaseNet {
    @SerializedName("address")
    public GetOrderConformAddressBean address;

    @SerializedName("freeShip")
    public int freeShip;

    @SerializedName("shipping")
    public String shipping;

    @SerializedName("shunfeng")
    public String shunfeng;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        shipping=dealNull(shipping);
        shunfeng=dealNull(shunfeng);
    }
}
