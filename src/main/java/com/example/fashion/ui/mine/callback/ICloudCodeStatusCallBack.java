/*
 * Callback for verification-code events: validity, the received code, whether sending worked, and
 * errors with code and reason.
 */
package com.example.fashion.ui.mine.callback;

public interface ICloudCodeStatusCallBack {
    public void  onCodeStatusListener(boolean isCodeStatus);//验证码状态返回
    public void  onGetCodeListener(String verifyCode);//验证码返回
    public void  onSendMessageStatusListener(boolean isCodeSendStatus);//验证码发送状态返回
    public void  onCodeErrorListener(int result,String reason);//错误回调
}
