/*
 * Holds a uid, nickname and head_img_url, filled by Gson from JSON keys of the same names, with
 * BaseNet hooks to normalise nulls and copy from another instance.
 */
package com.example.fashion.net.entry;

import com.example.fashion.entry.BaseNet;
import com.google.gson.annotations.SerializedName;

public class NetUserInfo extends BaseNet {
    @SerializedName("uid")
    public String uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("head_img_url")
    public String head_img_url;

    @Override
    public void dealNull() {
        uid = dealNull(uid);
        nickname = dealNull(nickname);
        head_img_url = dealNull(head_img_url);
    }
    @Override
    public void set(Object object) {
        // The cast throws ClassCastException unless the argument is a NetUserInfo. A null argument
        // passes the cast but fails on the first field read.
        NetUserInfo obj = (NetUserInfo) object;
        this.uid = obj.uid;
        this.nickname = obj.nickname;
        this.head_img_url = obj.head_img_url;
    }
}
