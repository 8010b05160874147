/*
 * Stand-in for the share SDK's base of the microblog share callback screen (it can't be had
 * here). No microblog client is on this device, so no callback ever arrives.
 */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
