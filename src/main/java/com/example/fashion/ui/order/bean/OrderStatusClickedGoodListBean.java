/*
 * One goods line of an order detail, filled by Gson. Price and quantity are kept as Strings like
 * the other fields.
 */
package com.example.fashion.ui.order.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class OrderStatusClickedGoodListBean extends BaseNet{
    @SerializedName("pro_id")
    public String pro_id; //商品id
    @SerializedName("goodName")
    public String goodName; //商品名称
    @SerializedName("proNum")
    public String proNum;
    @SerializedName("pic")
    public String pic;
    @SerializedName("price")
    public String price;
    @SerializedName("spec")
    public String spec; //规格id
    @SerializedName("proDesc")
    public String proDesc;

    @Override
    public void set(Object result) {

    }

    @Override
    public void dealNull() {
        pro_id = dealNull(pro_id);
        goodName =dealNull(goodName);
        proNum = dealNull(proNum);
        pic = dealNull(pic);
        price = dealNull(price);
        spec = dealNull(spec);
        proDesc = dealNull(proDesc);
    }
}
