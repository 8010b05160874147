package com.example.fashion.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * WB -> WeiBo
 * <p>
 * Callback to receive the response from the share.
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
