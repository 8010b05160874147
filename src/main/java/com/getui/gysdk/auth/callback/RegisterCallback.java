/*
 * Handles the reply to a registration request. The JSON envelope is parsed first. On result 20005
 * or 20004, the gyuid inside its data field is cached as the device id and the current time is
 * stored as the last registration time. On result 40009, the cached device id is cleared. Every
 * exception is swallowed, so nothing reaches the caller.
 */
package com.getui.gysdk.auth.callback;

import com.getui.gysdk.auth.response.ResultResponse;
import com.getui.gysdk.auth.response.UidResponse;
import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.crypto.ResponseCallback;

public final class RegisterCallback extends ResponseCallback {
    @Override
    public final void onCode(int responseCode) {
        // An exception from the base handler is swallowed here, so a bad HTTP status ends in this
        // callback.
        try {
            super.onCode(responseCode);
        } catch (Exception ignore) {
        }
    }

    @Override
    public final void onSuccess(String s) {
        try {
            ResultResponse result = ResultResponse.parse(s);
            if (result.result == 20005 || result.result == 20004) {
                // The gyuid is read from the envelope's data string. If data is empty or
                // malformed, gyuid stays null and that null is what gets cached.
                UidResponse r = UidResponse.parse(result.data);
                SdkConfig.setCachedDeviceId(r.gyuid);
                SdkConfig.setLastRegisterTime(System.currentTimeMillis());
                new StringBuilder("register api success ,rsp result = ").append(result.result);
            } else {
                if (result.result == 40009) {
                    SdkConfig.clearDeviceId();
                }
                new StringBuilder("result = ").append(result.result).append(" msg = ").append(result.msg);
            }
        } catch (Exception ignore) {

        }
    }

    @Override
    public final void onException(Exception e) {
    }
}
