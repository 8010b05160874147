/*
 * Reads the template field from a reply's data JSON.
 */
package com.getui.gysdk.auth.response;

import android.text.TextUtils;

import org.json.JSONObject;

public final class TemplateResponse {
    public String template;

    /**
     * Empty or malformed input leaves template null. A parsed object without a template key gives
     * an empty string.
     */
    public static TemplateResponse parse(String json) {
        TemplateResponse t = new TemplateResponse();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                t.template = obj.optString("template", "");
            } catch (Exception ignore) {
            }
        }
        return t;
    }
}
