/*
 * Parses the common server reply envelope of result, msg and data.
 */
package com.getui.gysdk.auth.response;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ResultResponse {

    public String msg;
    public String data;
    public int result;

    /**
     * Null, empty or malformed input returns result 0 with msg and data null, because fields are
     * assigned only after parsing succeeds. A parsed reply without result gives -1.
     */
    public static ResultResponse parse(String json) {
        ResultResponse s = new ResultResponse();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String msg = obj.optString("msg", "");
                String data = obj.optString("data", "");
                int result = obj.optInt("result", -1);
                s.data = data;
                s.result = result;
                s.msg = msg;
            } catch (Exception ignore) {
            }
        }
        return s;
    }

}
