/*
 * Turns the reply to an SMS code check into a dispatch through AuthManager. When the callback is
 * built with mode "2", results are processed without any dispatch. Result 40009 clears the cached
 * device id in every mode.
 */
package com.getui.gysdk.auth.callback;

import com.getui.gysdk.auth.AuthManager;
import com.getui.gysdk.auth.response.ResultResponse;
import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.crypto.ResponseCallback;

public final class SmsVerifyCallback extends ResponseCallback {
    /**
     * The default is empty, so the no-argument constructor always dispatches. Only the exact
     * string "2" suppresses dispatch.
     */
    String mode = "";

    public SmsVerifyCallback() {
    }

    public SmsVerifyCallback(String mode) {
        this.mode = mode;
    }

    @Override
    public final void onCode(int responseCode) {
        try {
            super.onCode(responseCode);
            // A non-OK status is reported as code 10006 with the status number appended. If the
            // base call throws, that dispatch is skipped and the catch sends 10008 instead.
            if (!"2".equals(mode)) {
                AuthManager.dispatch(10006, "网络请求异常-ResponseCode：" + responseCode);
            }
        } catch (Exception ignore) {
            if (!"2".equals(mode)) {
                AuthManager.dispatch(10008, "未知错误");
            }
        }
    }

    @Override
    public final void onSuccess(String s) {
        try {
            ResultResponse r = ResultResponse.parse(s);
            new StringBuilder("sms verify success ,rsp result = ").append(r.result);
            if (!"2".equals(mode)) {
                AuthManager.dispatch(r.result, r.msg);
            }
            // This check runs after the dispatch, so listeners receive 40009 before the device id
            // is cleared.
            if (r.result == 40009) {
                SdkConfig.clearDeviceId();
            }
        } catch (Exception e) {
            if (!"2".equals(mode)) {
                AuthManager.dispatch(10008, "未知错误");
            }
        }
    }

}
