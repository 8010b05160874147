/*
 * One withdrawal record with a creation-time string and content text, read by Gson from the ctime
 * and content keys. dealNull normalises both.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class JinKuTiXianDetailBean extends BaseNet {

    /**
     * detail : [{"ctime":"2017年8月23日","content":"提现金额：000"}]
     */

    @SerializedName("ctime")
    public String ctime;
    @SerializedName("content")
    public String content;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        content = dealNull(content);
        ctime = dealNull(ctime);

    }


}
