/*
 * Builds the config request as JSON with the action, app id, cached device id, SDK version and
 * last config tag. The JSON is encrypted and framed, posted through the client, and the reply is
 * handed to parseSdkConfig. Runs as a Runnable and swallows every exception.
 */
package com.getui.gysdk.net;

import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.util.CryptoUtil;

import org.json.JSONObject;

public final class SdkConfigTask implements Runnable {
    /**
     * Supplied by the creator. Because post stores its connection on the client, the client serves
     * one task at a time.
     */
    final SdkConfigClient client;

    public SdkConfigTask(SdkConfigClient client) {
        this.client = client;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "sdkconfig");
            jsonObject.put("appid", SdkConfig.getAppId());
            jsonObject.put("cid", SdkConfig.getCachedDeviceId());
            jsonObject.put("sdk_version", "GY-1.1.0.0");
            jsonObject.put("tag", SdkConfig.getConfigTag());
            new StringBuilder("runtime request body:").append(jsonObject.toString());
            byte[] data = null;
            byte[] body = jsonObject.toString().getBytes();
            // getBytes never returns null, so only a null from encrypt leaves data null. post then
            // returns null, and that null is what parseSdkConfig receives.
            if (body != null) {
                byte[] tmp = CryptoUtil.encrypt(body);
                if (tmp != null) {
                    // Frame the encrypted body with 8 bytes of a timestamp hash on each side
                    String hp = CryptoUtil.hash(String.valueOf(System.currentTimeMillis()));
                    data = new byte[tmp.length + 16];
                    // hash must return at least 32 characters, or substring throws. Only the first
                    // 8 bytes of each piece are copied.
                    byte[] h = hp.substring(0, 8).getBytes();
                    byte[] r = hp.substring(24, 32).getBytes();
                    System.arraycopy(h, 0, data, 0, 8);
                    // For example, a 48-byte ciphertext yields a 64-byte frame: head at 0–7,
                    // payload at 8–55 and tail at 56–63. That layout matches the 16 bytes
                    // parseSdkConfig strips.
                    System.arraycopy(tmp, 0, data, 8, tmp.length);
                    System.arraycopy(r, 0, data, 8 + tmp.length, 8);
                }
            }
            byte[] resp = client.post("http://config.sdk.example/api.php?format=json&t=1", data);
            SdkConfigClient.parseSdkConfig(resp);
        } catch (Exception ignore) {
        }
    }
}
