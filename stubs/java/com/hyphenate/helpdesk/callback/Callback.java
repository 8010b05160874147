/*
 * Stand-in for the help-desk SDK's result callback (no registry serves the Hyphenate SDK).
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
