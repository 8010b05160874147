/*
 * Stand-in for the Ping++ payment SDK (no registry serves it; billing): createPayment opens the
 * stand-in PaymentActivity for a result, which always answers unpaid.
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    /** The request code the payment result comes back under, in onActivityResult. */
    public static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * The charge is not sent anywhere: the answer comes back through the caller's
     * onActivityResult, always unpaid.
     */
    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new Intent(activity, PaymentActivity.class), REQUEST_CODE_PAYMENT);
    }
}
