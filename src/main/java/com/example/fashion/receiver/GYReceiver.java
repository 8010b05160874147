/*
 * Receives the SDK's cloud verification callbacks and relays them to an optional
 * ICloudCodeStatusCallBack. Verification results, send-code results and errors are forwarded,
 * while init results are only logged. A fetched verify code is not forwarded: the base class
 * handles it first, then the code is shown to the user in a long toast. Each forward checks the
 * listener for null, so the receiver also runs with no listener attached.
 */
package com.example.fashion.receiver;

import android.content.Context;
import android.widget.Toast;

import com.torsano.lib.core.utils.AbLogUtil;
import com.example.fashion.ui.mine.callback.ICloudCodeStatusCallBack;
import com.getui.gysdk.GyMessageReceiver;

public class GYReceiver extends GyMessageReceiver {
    private static final String TAG = "GYReceiver";
    private ICloudCodeStatusCallBack mICloudCodeStatusCallBack;

    /**
     * The callback may be null; every relay below is then skipped.
     */
    public GYReceiver(ICloudCodeStatusCallBack iCloudCodeStatusCallBack) {
        this.mICloudCodeStatusCallBack = iCloudCodeStatusCallBack;
    }

    @Override
    public void onInit(Context context, boolean isInit) {
        AbLogUtil.e("" + isInit);
    }

    @Override
    public void onVerify(Context context, boolean isVerify) {
        if (mICloudCodeStatusCallBack != null) {
            mICloudCodeStatusCallBack.onCodeStatusListener(isVerify);
        }
    }

    @Override
    public void onSendVerifyCode(Context context, boolean isSend) {
        AbLogUtil.e("" + isSend);
        if (mICloudCodeStatusCallBack != null) {
            mICloudCodeStatusCallBack.onSendMessageStatusListener(isSend);
        }
    }

    @Override
    public void onError(Context context, int code, String errorString) {
        AbLogUtil.e("" + code);
        AbLogUtil.e(errorString);
        if (mICloudCodeStatusCallBack != null) {
            mICloudCodeStatusCallBack.onCodeErrorListener(code, errorString);
        }
    }

    /**
     * 获取云验证码 之后的 回执.
     */
    @Override
    public void onFetchVerifyCodeSuccess(Context context, String verifyCode) {
        super.onFetchVerifyCodeSuccess(context, verifyCode);
        Toast.makeText(context, "验证：" + verifyCode, Toast.LENGTH_LONG).show();
    }
}
