/*
 * Parses a session reply holding sid, etype, key and expire. Every field has a default, so callers
 * get empty strings and -1 wherever a value is missing.
 */
package com.getui.gysdk.auth.response;

import android.text.TextUtils;

import org.json.JSONObject;

public final class SessionResponse {
    /**
     * 会话凭证
     */
    public String sid = "";

    /**
     * 会话凭证过期时间
     */
    public int expire = -1;

    /**
     * 会话凭证etype
     */
    public String etype = "";

    /**
     * 会话密钥
     */
    public String key = "";

    /**
     * Fields are assigned only after all four reads succeed, so malformed JSON leaves every
     * default intact. For example, parse("{") gives sid "" and expire -1. A non-numeric expire
     * value also falls back to -1.
     */
    public static SessionResponse parse(String json) {
        SessionResponse session = new SessionResponse();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                String sid = obj.optString("sid", "");
                String etype = obj.optString("etype", "");
                String key = obj.optString("key", "");
                int expire = obj.optInt("expire", -1);
                session.key = key;
                session.sid = sid;
                session.etype = etype;
                session.expire = expire;
            } catch (Exception e) {
                e.getMessage();
            }
        }
        return session;
    }

}
