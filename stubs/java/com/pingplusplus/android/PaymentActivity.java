/*
 * Stand-in for the Ping++ payment screen (no registry serves it; billing): no payment can be made
 * here, so it answers at once with RESULT_OK and "pay_result" = "fail", with an "error_msg".
 */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "no payment service here");
        setResult(RESULT_OK, result);
        finish();
    }
}
