package com.torsano.lib.core.ible;

import android.content.Intent;

/**
 * Receives the broadcasts whose actions a screen names in exInitReceiver.
 */
public interface ExReceiverIble {

    void onReceiver(Intent intent);
}
