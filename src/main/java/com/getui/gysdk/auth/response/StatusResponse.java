/*
 * Parses a status reply made of errno, errmsg and data.
 */
package com.getui.gysdk.auth.response;

import android.text.TextUtils;

import org.json.JSONObject;

public final class StatusResponse {
    public String data;
    public int errno;
    private String errmsg;

    public static StatusResponse parse(String json) {
        StatusResponse s = new StatusResponse();
        // errno is set before parsing, so empty or malformed input reads as errno -1, the same
        // value a missing errno key gives. data stays null in those cases.
        s.errno = -1;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String errmsg = obj.optString("errmsg", "");
                String data = obj.optString("data", "");
                int errno = obj.optInt("errno", -1);
                s.data = data;
                s.errno = errno;
                s.errmsg = errmsg;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return s;
    }
}
