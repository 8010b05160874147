/*
 * Turns the SDK's result broadcasts into typed callbacks for a subclass. onReceive accepts only
 * intents addressed to this app's package with GYManager's action, reads the "code" and "msg"
 * extras and routes known MSG codes to onInit, onVerify, onSendVerifyCode or
 * onFetchVerifyCodeSuccess. Any other code goes to onError, as does an Exception raised while
 * handling the intent.
 */
package com.getui.gysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 接收 SDK 结果广播的接收器
 *
 */
public abstract class GyMessageReceiver extends BroadcastReceiver {

    /**
     * 初始化回调
     * @param init 是否初始化成功
     */
    public abstract void onInit(Context context, boolean init);

    /**
     * 校验回调
     * @param success true表示校验成功,false失败
     */
    public abstract void onVerify(Context context, boolean success);

    /**
     * 获取验证凭证成功
     * @param msg 凭证
     */
    public void onFetchVerifyCodeSuccess(Context context, String msg){}

    /**
     * 发送验证码结果
     * @param success true表示发送成功,false失败
     */
    public abstract void onSendVerifyCode(Context context, boolean success);

    /**
     * 其他结果码或解析错误
     */
    public abstract void onError(Context context, int code, String msg);

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String packageName = intent.getPackage();

            // An intent without an explicit package, or addressed to another package, is dropped
            // without any callback.
            if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
                String action = intent.getAction();

                if (GYManager.GY_BROADCAST_ACTION.equals(action)) {
                    // A missing code extra reads as -1, which matches no case and reaches onError.
                    int code = intent.getIntExtra("code", -1);
                    String msg = intent.getStringExtra("msg");

                    new StringBuilder("msg:").append(code).append("_").append(msg);
                    switch (code){
                        // onInit is only ever called with true here; an init failure such as 10001
                        // arrives through onError.
                        case GYManager.MSG.SDK_INIT_SUCCESS:
                            onInit(context,true);
                            break;
                        case GYManager.MSG.CLOUD_VERIFY_SUCCESS:
                        case GYManager.MSG.SMS_VERIFY_SUCCESS:
                            onVerify(context,true);
                            break;
                        // A failed cloud check that still sent an SMS counts as a successful send,
                        // not as onVerify(false).
                        case GYManager.MSG.SMS_SEND_SUCCESS:
                        case GYManager.MSG.CLOUD_NOT_PASS_SMS_SEND_SUCCESS:
                            onSendVerifyCode(context,true);
                            break;
                        case GYManager.MSG.CLOUD_VERIFY_FAILED:
                        case GYManager.MSG.SMS_VERIFY_FAILED:
                            onVerify(context,false);
                            break;
                        case GYManager.MSG.SMS_SEND_FAILED:
                        case GYManager.MSG.CLOUD_NOT_PASS_SMS_SEND_FAILED:
                            onSendVerifyCode(context,false);
                            break;
                        case GYManager.MSG.SMS_GET_SUCCESS:
                            onFetchVerifyCodeSuccess(context,msg);
                            break;
                        default:
                            onError(context,code,msg);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception from reading extras or from a subclass callback is reported as 10013;
            // an exception thrown by onError in this branch is not caught.
            int code = GYManager.MSG.RECEIVER_PARSE_ERROR;
            String msg = GYManager.MSG.RECEIVER_PARSE_ERROR_MSG;
            onError(context,code,msg);
        }
    }

}
