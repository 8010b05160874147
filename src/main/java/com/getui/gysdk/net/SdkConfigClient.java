/*
 * Sends a request body by HTTP POST and applies the server's config reply. post returns the raw
 * body of an HTTP 200 reply and null otherwise, holding the connection in a field only for the
 * length of the call. parseSdkConfig Base64-decodes the reply, strips its framing and decrypts the
 * payload. When result is "ok", it records the version and tag, then merges every entry of the
 * nested config object into the ConfigStore before asking SdkConfig to reload. Errors in either
 * path are swallowed.
 */
package com.getui.gysdk.net;

import android.text.TextUtils;
import android.util.Base64;

import com.getui.gysdk.config.ConfigManager;
import com.getui.gysdk.config.ConfigStore;
import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.util.CryptoUtil;
import com.getui.gysdk.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class SdkConfigClient {
    /**
     * Holds the connection of the post in progress, and disconnect reads it. One instance
     * therefore serves one post at a time.
     */
    private HttpURLConnection connection;

    public SdkConfigClient() {
    }

    public static void parseSdkConfig(byte[] resp) {
        try {
            byte[] data = Base64.decode(resp, Base64.DEFAULT);
            byte[] body = null;
            // Input shorter than 16 bytes has no room for both frames. For example, 40 decoded
            // bytes give a 24-byte payload copied from offsets 8 through 31.
            if (data != null && data.length >= 16) {
                // Drop the 8-byte prefix and suffix around the encrypted payload
                byte[] dst = new byte[data.length - 16];
                System.arraycopy(data, 8, dst, 0, data.length - 16);
                body = CryptoUtil.decrypt(dst);
            }
            String json = new String(body);
            JSONObject config = new JSONObject(json);
            new StringBuilder("parseSdkConfig : ").append(config.toString());
            String result = config.optString("result");
            // Any result other than "ok" leaves the stored config and tag untouched.
            if ("ok".equals(result)) {
                ConfigStore store = ConfigManager.getInstance().getStore();
                // The version is written only when it differs, so a repeated fetch skips that
                // store write.
                if (!"GY-1.1.0.0".equals(store.getString("version", ""))) {
                    store.putString("version", "GY-1.1.0.0");
                }
                String tag = config.optString("tag");
                // The tag is saved before the config body is checked, so it updates even when
                // config is empty.
                SdkConfig.setConfigTag(tag);
                String c = config.optString("config");
                // config is read as a string and parsed again. It may therefore arrive either as a
                // nested object or as an encoded JSON string.
                if (!TextUtils.isEmpty(c)) {
                    JSONObject cc = new JSONObject(c);
                    new StringBuilder("config json:").append(cc.toString());
                    Iterator<String> keys = cc.keys();
                    HashMap<String, String> cs = new HashMap<>();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString turns non-string values such as numbers into their text form,
                        // so every entry reaches the store as a string.
                        cs.put(key, cc.getString(key));
                    }
                    store.putAll(cs);
                    // The reload runs only after the merge, so SdkConfig sees the new values.
                    SdkConfig.loadConfig();
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Called from the finally block of post. The field is cleared only when disconnect itself does
     * not throw.
     */
    private void disconnect() {
        if (connection != null) {
            try {
                connection.disconnect();
                connection = null;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null for a non-200 status and for any thrown error alike, so callers cannot tell
     * them apart. A null content also throws inside the try and yields null.
     */
    final byte[] post(String path, byte[] content) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Connecting and reading may each wait up to 20 seconds.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            dataOutputStream = new DataOutputStream(connection.getOutputStream());
            dataOutputStream.write(content, 0, content.length);
            dataOutputStream.flush();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Only a 200 reply is read; the body of any other status is ignored.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                int len;
                // The body is read in 1 KB chunks until end of stream.
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                return byteArrayOutputStream.toByteArray();
            } else {
                return null;
            }
        } catch (Throwable ignore) {
            return null;
        } finally {
            // The streams are closed and the connection dropped whether post returned data or
            // null, or threw.
            IoUtil.close(dataOutputStream);
            IoUtil.close(inputStream);
            IoUtil.close(byteArrayOutputStream);
            disconnect();
        }
    }
}
