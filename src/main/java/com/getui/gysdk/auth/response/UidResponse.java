/*
 * Reads the gyuid field from a reply's data JSON.
 */
package com.getui.gysdk.auth.response;

import android.text.TextUtils;

import org.json.JSONObject;

public final class UidResponse {
    public String gyuid;

    /**
     * Empty or malformed input leaves gyuid null. A parsed object without gyuid gives an empty
     * string.
     */
    public static UidResponse parse(String json) {
        UidResponse r = new UidResponse();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                r.gyuid = obj.optString("gyuid", "");
            } catch (Exception ignore) {
            }
        }
        return r;
    }

}
