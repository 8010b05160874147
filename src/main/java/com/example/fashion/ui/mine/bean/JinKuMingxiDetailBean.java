/*
 * One detail entry holding content text and a time string kept as the server sent it, unparsed.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class JinKuMingxiDetailBean extends BaseNet {

    /**
     * {"money":44332,
        *"detail":[
            *{"content":"明细1","time":"2017-08-09"},
            * {"content":"明细2","time":"2017-08-01"}
             * ]
             * }
     */

    @SerializedName("content")
    public String content;
    @SerializedName("time")
    public String time;

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
    // Both fields are Strings, so both pass through the inherited dealNull.
    content = dealNull(content);
    time = dealNull(time);
    }


}
