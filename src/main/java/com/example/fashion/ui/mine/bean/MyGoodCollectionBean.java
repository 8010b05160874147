/*
 * A collected product with id, picture, price, description and name. Unlike most beans here, set
 * copies every field from another instance.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class MyGoodCollectionBean extends BaseNet  {
    /**
     * goodId:"R3",
     * pic:"头像图片地址1",
     * price:"100.00",
     * goodName:"商品名称",
     * desc:"描述"
     */

    @SerializedName("goodId")
    public int goodId;
    @SerializedName("pic")
    public String pic;
    @SerializedName("price")
    public String price;
    @SerializedName("desc")
    public String desc;
    @SerializedName("goodName")
    public String goodName;

    /**
     * Casts the argument, so any other type throws ClassCastException and null throws
     * NullPointerException. dealNull is not applied to the copied values.
     */
    @Override
    public void set(Object object) {
        MyGoodCollectionBean myCollectionBean = (MyGoodCollectionBean) object;
        this.goodId = myCollectionBean.goodId;
        this.pic = myCollectionBean.pic;
        this.price = myCollectionBean.price;
        this.desc = myCollectionBean.desc;
        this.goodName = myCollectionBean.goodName;
    }

    @Override
    public void dealNull() {
        pic = dealNull(pic);
        price = dealNull(price);
        desc = dealNull(desc);
        goodName = dealNull(goodName);
    }

}
