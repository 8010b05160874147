package com.getui.gysdk.session;

import android.content.Context;

import com.getui.gysdk.core.SdkConfig;

/**
 * The SMS session of a verification: started with its tag before a code is sent, dropped when no
 * code could be sent, and cleared before a code is checked, so a session token is used only once.
 */
public final class SessionManager {
    private static Context context;
    private static String tag;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void setTag(String sessionTag) {
        tag = sessionTag;
    }

    public static void clear() {
        SdkConfig.setSessionToken("");
    }

    public static void invalidate() {
        context = null;
        tag = null;
        clear();
    }
}
