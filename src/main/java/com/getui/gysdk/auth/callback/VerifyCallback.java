/*
 * Handles the reply to a verify request. It always dispatches the server's result and message
 * first, then acts on specific codes: 90006 invalidates the session and 40009 clears the cached
 * device id. Between those two checks, the data field is read as a template and stored as the SMS
 * template.
 */
package com.getui.gysdk.auth.callback;

import com.getui.gysdk.auth.AuthManager;
import com.getui.gysdk.auth.response.ResultResponse;
import com.getui.gysdk.auth.response.TemplateResponse;
import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.crypto.ResponseCallback;
import com.getui.gysdk.session.SessionManager;

public final class VerifyCallback extends ResponseCallback {
    @Override
    public final void onCode(int responseCode) {
        try {
            // If the base handler throws, the 10006 dispatch is skipped and 10008 is sent from the
            // catch instead.
            super.onCode(responseCode);
            AuthManager.dispatch(10006, "网络请求异常-ResponseCode：" + responseCode);
        } catch (Exception ignore) {
            AuthManager.dispatch(10008, "未知错误");
        }
    }

    @Override
    public final void onSuccess(String s) {
        try {
            ResultResponse r = ResultResponse.parse(s);
            new StringBuilder("verify success ,rsp result = ").append(r.result);
            AuthManager.dispatch(r.result, r.msg);
            if (r.result == 90006) {
                SessionManager.invalidate();
            }
            // This runs for every result code. An empty or malformed data field yields a null
            // template, which is passed to setSmsTemplate as is.
            TemplateResponse response = TemplateResponse.parse(r.data);
            SdkConfig.setSmsTemplate(response.template);
            if (r.result == 40009) {
                SdkConfig.clearDeviceId();
            }
        } catch (Exception ignore) {
            AuthManager.dispatch(10008, "未知错误");
        }
    }

}
