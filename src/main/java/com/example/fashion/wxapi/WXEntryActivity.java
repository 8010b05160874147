package com.example.fashion.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * Callback to receive the response from the sign and share the wechat app.
 */
public class WXEntryActivity extends WXCallbackActivity {
}
