package com.getui.gysdk.util;

public final class Constants {
    /**
     * Tag of the SMS session that a verification starts.
     */
    public static final String SESSION_TAG = "gy_sms_session";
}
