/*
 * Request result callback. onSuccess must be implemented; onException by default dispatches code
 * 10006 through AuthManager, and onCode does nothing.
 */
package com.getui.gysdk.crypto;

import android.util.Log;

import com.getui.gysdk.auth.AuthManager;

public abstract class ResponseCallback {

    public abstract void onSuccess(String data);

    public void onException(Exception e) {
        "exception:".concat(String.valueOf(Log.getStackTraceString(e)));
        AuthManager.dispatch(10006, "网络请求异常");
    }

    public void onCode(int code){
    };
}
