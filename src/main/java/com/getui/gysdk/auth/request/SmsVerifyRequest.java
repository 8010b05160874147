/*
 * Serializes an SMS code check: the code, source type, gyuid and phone number, the nested
 * baseInfo, then the timestamp and its sign.
 */
package com.getui.gysdk.auth.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsVerifyRequest extends SignedRequest {
    public String smsCode;
    public String srcType;
    public String gyuid;
    public String pn;
    public BaseRequest baseInfo;

    public final String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("smsCode", smsCode);
            obj.put("srcType", srcType);
            obj.put("gyuid", gyuid);
            obj.put("pn", pn);
            // baseInfo must be non-null. A NullPointerException here is not caught by the
            // JSONException handler.
            obj.put("baseInfo", baseInfo.toJson());
            obj.put("timestamp", timestamp);
            obj.put("sign", sign());
        } catch (JSONException e) {
            e.getMessage();
        }
        return obj.toString();
    }
}
