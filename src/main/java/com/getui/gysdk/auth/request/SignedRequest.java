/*
 * Base for requests that carry a millisecond timestamp and a sign derived from it.
 */
package com.getui.gysdk.auth.request;

import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.util.CryptoUtil;

public abstract class SignedRequest {
    String timestamp;

    /**
     * Hashes the concatenation of app id, package name and timestamp. If setTimestamp was never
     * called, the literal "null" is hashed in its place.
     */
    protected final String sign() {
        return CryptoUtil.hash(SdkConfig.getAppId() + SdkConfig.getAppContext().getPackageName() + timestamp);
    }

    public final void setTimestamp(long millis) {
        timestamp = String.valueOf(millis);
    }
}
