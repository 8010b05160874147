/*
 * Stand-in for the push core's service (it can't be had here). The SDK starts it only when the
 * manifest declares it, which this app's does not.
 */
package com.getui.gtc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GtcService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
