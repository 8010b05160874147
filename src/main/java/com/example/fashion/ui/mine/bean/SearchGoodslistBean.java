/*
 * One goods search hit: name, content, price, market price, picture and product id. Gson reads
 * marketPrice only from that camel-case key, so a market_price key, as in the first sample line,
 * does not fill it. dealNull normalises all five strings.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class SearchGoodslistBean extends BaseNet {


    /**
     * goodName : 独家黑乳头
     * content : ？
     * price : 80
     * market_price : 80
     * pic : 1?x-oss-process=image/resize,w_100,h_100
     * production_id : 172
     * "marketPrice": "价格",
     */

    @SerializedName("goodName")
    public String goodName;
    @SerializedName("content")
    public String content;
    @SerializedName("price")
    public String price;
    @SerializedName("marketPrice")
    public String marketPrice;
    @SerializedName("pic")
    public String pic;
    @SerializedName("production_id")
    public int production_id;


    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        goodName = dealNull(goodName);
        content = dealNull(content);
        price = dealNull(price);
        marketPrice = dealNull(marketPrice);
        pic = dealNull(pic);

    }

}
