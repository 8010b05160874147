/*
 * Static helpers for the HTTP layer. They build a scheme-and-port URL from a type and a domain,
 * pull the host out of a URL, detect dotted-quad IP hosts, check that a KeyInfo is still fresh,
 * and cap body size.
 */
package com.getui.gysdk.net.http;

import android.text.TextUtils;

import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.crypto.KeyInfo;

import java.net.URI;
import java.util.regex.Pattern;

public final class HttpUtils {

    private static Pattern IP_PATTERN =  Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)");

    public static String buildUrl(String httpType, String domain) {
        String url ="" ;

        if (TextUtils.isEmpty(domain) && !TextUtils.isEmpty(httpType)) {
            url = httpType;
        } else if (TextUtils.isEmpty(domain) && TextUtils.isEmpty(httpType)) {
            url = "";
        } else {
            if (httpType.contains("https")) {
                url = "https://".concat(domain).concat(":443");
            } else {
                url = "http://".concat(domain).concat(":80");
            }
        }
        return url;
    }

    public static String toText(byte data[]) {
        return data == null ? "" : new String(data);
    }

    public static boolean isValid(KeyInfo keyInfo) {
        // A key counts as valid up to and including the millisecond equal to expireTime.
        return keyInfo != null
                && !TextUtils.isEmpty(keyInfo.sessionId)
                && !TextUtils.isEmpty(keyInfo.key)
                && (System.currentTimeMillis() <= keyInfo.expireTime);
    }

    /**
     * IP地址匹配规则
     */
    public static boolean isIpAddress(String url) {
        // Only the host part is matched; a string without a parsable host must start with the
        // dotted quad.
        String host = extractHost(url);
        if (TextUtils.isEmpty(host)) {
            return IP_PATTERN.matcher(url).lookingAt();
        }
        return IP_PATTERN.matcher(host).matches();
    }

    /**
     * 域名
     * @return URL 转成 域名形式
     */
    public static String extractHost(String url) {
        String host = "";
        try {
            URI uri = new URI(url);
            // Returns an empty string when the URL cannot be parsed and null when it parses but
            // has no host; callers test for both with TextUtils.isEmpty.
            host = uri.getHost();
        } catch (Exception e) {

        }

        return host;
    }

    public static boolean isBodyTooLarge(byte[] body) {
        try {
            // Size is compared in whole kilobytes using integer division, so a 2047-byte body
            // counts as 1 and exceeds only a limit of 0.
            if (body != null && (body.length / 1024) > SdkConfig.getMaxQueueSize()) {
                new StringBuilder("|http body size exceed ").append(SdkConfig.getMaxQueueSize());
                return true;
            }
        } catch (Exception e) {

        }

        return false;
    }
}
