/*
 * One points record with content, a time string and a points description. All three are Strings,
 * and dealNull reassigns each through the inherited helper. set is empty.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class MyJiFenItemBean extends BaseNet {
    /**
     *         "content":"内容",
     *         "ctime":"2017-08-20"
     *         "scoreDesc":"积分说明"
     */

    @SerializedName("content")
    public String content;
    @SerializedName("ctime")
    public String ctime;
    @SerializedName("scoreDesc")
    public String scoreDesc;

    @Override
    public void dealNull() {
        content = dealNull(content);
        ctime = dealNull(ctime);
        scoreDesc = dealNull(scoreDesc);
    }

    @Override
    public void set(Object object) {

    }

}
