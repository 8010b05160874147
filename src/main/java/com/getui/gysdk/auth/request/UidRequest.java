/*
 * Serializes a request carrying a gyuid together with baseInfo, the timestamp and its sign.
 */
package com.getui.gysdk.auth.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class UidRequest extends SignedRequest {
    /**
     * The default is empty rather than null, so the gyuid key stays in the JSON even when no id is
     * known.
     */
    public String gyuid = "";
    public BaseRequest baseInfo;

    public final String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("gyuid", gyuid);
            obj.put("baseInfo", baseInfo.toJson());
            obj.put("timestamp", timestamp);
            obj.put("sign", sign());
        } catch (JSONException e) {
            e.getMessage();
        }
        return obj.toString();
    }
}
