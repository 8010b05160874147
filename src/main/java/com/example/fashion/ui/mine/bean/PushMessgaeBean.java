/*
 * A push message record with id, title, content and send_time. All four are kept as strings and
 * all are normalised by dealNull.
 */
package com.example.fashion.ui.mine.bean;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class PushMessgaeBean extends BaseNet {


    /**
     * msgId:”消息id”,
     * title:”标题”,
     * content:”内容”,
     * send_time”:”消息类型0:推送消息1:发送消息”
     */
    @SerializedName("msgId")
    public String msgId;    //消息id
    @SerializedName("title")
    public String title;     //标题
    @SerializedName("content")
    public String content;    //内容
    @SerializedName("send_time")
    public String send_time;    //0:推送消息1:发送消息”

    @Override
    public void set(Object object) {

    }

    @Override
    public void dealNull() {
        msgId = dealNull(msgId);
        title = dealNull(title);
        content = dealNull(content);
        send_time = dealNull(send_time);

    }



}
