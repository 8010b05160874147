/*
 * Serializes an SMS send request. The JSON holds its own fields, the nested baseInfo object, then
 * the timestamp and a sign computed from that same timestamp.
 */
package com.getui.gysdk.auth.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsSendRequest extends SignedRequest {
    public String type;
    public String pn;
    public String country;
    public String gyuid;
    public String smsType;
    public BaseRequest baseInfo;

    public final String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("pn", pn);
            obj.put("country", country);
            obj.put("gyuid", gyuid);
            obj.put("smsType", smsType);
            // baseInfo must be set first. A null here throws NullPointerException, which the
            // JSONException catch does not handle.
            obj.put("baseInfo", baseInfo.toJson());
            // Call setTimestamp before toJson. Otherwise timestamp is null and put drops the key,
            // while the sign still hashes "null".
            obj.put("timestamp", timestamp);
            obj.put("sign", sign());
        } catch (JSONException e) {
            e.getMessage();
        }
        return obj.toString();
    }
}
