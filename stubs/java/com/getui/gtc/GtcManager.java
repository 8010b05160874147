/*
 * Stand-in for the push core that the SMS-verification SDK starts (it can't be had here): the
 * SDK only needs the class to load and init to return; no push service is started.
 */
package com.getui.gtc;

import android.content.Context;

public class GtcManager {

    public static void init(Context context) {
    }
}
