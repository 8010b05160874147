/*
 * Holds the app and device fields shared by the signed requests and renders them as the nested
 * baseInfo JSON object, with phoneType fixed to android.
 */
package com.getui.gysdk.auth.request;

import com.getui.gysdk.model.AppInfo;
import com.getui.gysdk.model.DeviceInfo;

import org.json.JSONObject;

public final class BaseRequest {
    private String deviceId;
    private String appId;
    private AppInfo appInfo;
    private DeviceInfo deviceInfo;

    public BaseRequest() {
    }

    /**
     * The device id is copied from deviceInfo.gtDid. A null deviceInfo throws at that step, which
     * leaves deviceId null while appId and appInfo are already set.
     */
    public static BaseRequest create(String appId, DeviceInfo deviceInfo, AppInfo appInfo) {
        BaseRequest request = new BaseRequest();
        try {
            request.appId = appId;
            request.appInfo = appInfo;
            request.deviceInfo = deviceInfo;
            request.deviceId = deviceInfo.gtDid;
        } catch (Exception ignored) {
        }
        return request;
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // If a put fails, for example because appInfo is null, the remaining keys are skipped
            // and a partial object is returned instead of an exception.
            json.put("deviceId", deviceId);
            json.put("appid", appId);
            json.put("appInfo", appInfo.toJson());
            json.put("device", deviceInfo.toJson());
            json.put("phoneType", "android");
        } catch (Exception e) {
            e.toString();
        }
        return json;
    }
}
