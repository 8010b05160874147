/*
 * Stand-in for the share SDK's base of the chat-app callback screen (it can't be had here). No
 * chat client is on this device, so no callback ever arrives.
 */
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
