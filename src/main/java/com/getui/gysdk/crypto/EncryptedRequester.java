/*
 * Singleton that sends request bodies on a background executor and reports outcomes through
 * ResponseCallback. It can replace the business host with one taken from an HTTP DNS host list,
 * and for encrypted mode it makes sure a session key is stored before sending. Shared static
 * state: hostStack holds candidate hosts and its top entry is used; hostExpireTime is when that
 * list is discarded; fetchFailed gates a new host lookup. Failures set fetchFailed and call
 * popHost, so the next request tries the host below the top one. Encrypted requests add sid and
 * etype headers and pass the body through GzipStreamCodec.
 */
package com.getui.gysdk.crypto;

import android.text.TextUtils;

import com.getui.gysdk.auth.response.ResultResponse;
import com.getui.gysdk.auth.response.SessionResponse;
import com.getui.gysdk.auth.response.StatusResponse;
import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.net.http.HttpClient;
import com.getui.gysdk.net.http.HttpRequest;
import com.getui.gysdk.net.http.HttpResponse;
import com.getui.gysdk.net.http.HttpUtils;
import com.getui.gysdk.net.http.TaskExecutor;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

public class EncryptedRequester extends BaseRequester {

    private static EncryptedRequester instance = null;
    private static HttpClient config;
    private static Stack<String> hostStack = new Stack<>();
    private static Boolean fetchFailed = false;
    private static long hostExpireTime = 0L;

    private EncryptedRequester() {
    }

    /**
     * The shared HttpClient reference is re-read on every call, not only when the instance is
     * first created.
     */
    public static EncryptedRequester getInstance() {
        if (instance == null) {
            synchronized (EncryptedRequester.class) {
                if (instance == null) {
                    instance = new EncryptedRequester();
                }
            }
        }
        config = HttpClient.getInstance();
        return instance;
    }

    public static void runAsync(Runnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    /**
     * Runs entirely on the task executor. The steps are: expire the host list, optionally resolve
     * new hosts, rewrite the URL, ensure a key when encryption is on, then call sendRequest.
     */
    public final void send(final String url, final byte[] body, final ResponseCallback callback) {
        runAsync(new Runnable() {
            @Override
            public final void run() {
                try {
                    long nowMillis = System.currentTimeMillis();
                    // An expired list is cleared so that the lookup below can refill it.
                    if (!hostStack.empty() && (nowMillis > hostExpireTime)) {
                        hostStack.clear();
                    }
                    // A lookup happens only after an earlier failure, with HTTP DNS enabled and no
                    // hosts left. fetchFailed starts false, so the very first request never
                    // triggers one. A failed lookup is ignored and the configured host is used.
                    if (SdkConfig.isHttpDnsEnabled() && fetchFailed && hostStack.isEmpty()) {
                        try {
                            String dnsUrl = "https://dns.qq.com/d?dn=" + DesUtil.encrypt("gateway.example") + "&ttl=1";
                            HttpResponse hostsResponse = HttpClient.request(dnsUrl);
                            if (hostsResponse.code == HttpURLConnection.HTTP_OK) {
                                String ips = HttpUtils.toText(hostsResponse.body);
                                // The parsed list replaces the shared stack. A decryption or parse
                                // problem leaves it empty.
                                hostStack = parseHostStack(ips);
                            }
                        } catch (HttpRequest.HttpException ignore) {
                        }
                    }
                    String originUrl = url;
                    if (!hostStack.empty()) {
                        // Only the configured business host inside url is replaced. The
                        // replacement is built from url and the top host.
                        originUrl = url.replace(SdkConfig.getBusinessHost(), HttpUtils.buildUrl(url, hostStack.peek()));
                    }
                    if (SdkConfig.isHttpEncrypt()) {
                        String fetchKey = SdkConfig.getFetchKeyHost();
                        if (!hostStack.empty()) {
                            fetchKey = HttpUtils.buildUrl(SdkConfig.getFetchKeyHost(), hostStack.peek());
                        }
                        // Without a usable key the top host is dropped, an error is reported, and
                        // no request is sent.
                        if (!ensureKey(fetchKey)) {
                            popHost();
                            reportError(callback, createError("fetch key failed"));
                            return;
                        }
                        sendRequest(originUrl, body, callback);
                    } else {
                        sendRequest(originUrl, body, callback);
                    }
                } catch (Exception e) {
                    // Any other exception, including runtime ones, marks a failure so that a later
                    // send may resolve hosts again.
                    fetchFailed = true;
                    reportError(callback, e);
                }
            }
        });
    }

    /**
     * At least one host is always kept. With ["a","b"] a pop leaves ["a"]; with ["a"] nothing
     * changes, and "a" stays in use until the list expires.
     */
    private static void popHost() {
        if (hostStack.size() > 1) {
            hostStack.pop();
        }
    }

    /**
     * Does no network work when the stored settings already pass HttpUtils.isValid. Otherwise it
     * fetches a key from the given base URL and stores it. The return value is re-read from the
     * stored settings, so it reflects what was saved rather than the response alone.
     */
    public static boolean ensureKey(String urlSecretKey) {
        boolean hasSecretKey = HttpUtils.isValid(SdkConfig.getSettings());
        if (!hasSecretKey) {
            String url = urlSecretKey + "/encryption/key/fetch";
            try {
                // The flag is raised before the request and cleared only when the response
                // envelope reports errno 0.
                fetchFailed = true;
                HttpResponse response = HttpClient.request(url, "application/json");
                if (response.code == HttpURLConnection.HTTP_OK) {
                    StatusResponse universalResp = StatusResponse.parse(HttpUtils.toText(response.body));
                    if (universalResp.errno == 0) {
                        fetchFailed = false;
                        ResultResponse statusResp = ResultResponse.parse(universalResp.data);
                        if (statusResp.result == 0) {
                            SessionResponse sessionResp = SessionResponse.parse(statusResp.data);
                            // sid, etype and key must all be non-empty before anything is stored.
                            hasSecretKey = !TextUtils.isEmpty(sessionResp.sid)
                                    && !TextUtils.isEmpty(sessionResp.etype)
                                    && !TextUtils.isEmpty(sessionResp.key);
                            if (hasSecretKey) {
                                // The server's expire value is added to the current time to form
                                // an absolute expiry.
                                final long newExpireTime = System.currentTimeMillis() + sessionResp.expire;
                                final String sessionId = sessionResp.sid;
                                final String encryptType = sessionResp.etype;
                                final String keyString = sessionResp.key;
                                KeyInfo info = new KeyInfo();
                                info.sessionId = sessionId;
                                info.expireTime = newExpireTime;
                                info.encryptType = encryptType;
                                info.key = keyString;
                                String.format(Locale.getDefault(), "sid = %s,key = %s", sessionResp.sid, sessionResp.key);
                                SdkConfig.setSettings(info);
                            }
                        }
                    }
                }
            } catch (HttpRequest.HttpException ignore) {
            }
            hasSecretKey = HttpUtils.isValid(SdkConfig.getSettings());
        }
        return hasSecretKey;
    }

    private static void reportError(ResponseCallback callback, Exception e) {
        if (callback != null) {
            callback.onException(e == null ? createError("unknown exception") : e);
        }
    }

    public static void sendRequest(String url, byte[] body, ResponseCallback callback) {

        // The size check runs only when a callback is given. With a null callback the body is sent
        // regardless of its size.
        if (HttpUtils.isBodyTooLarge(body) && callback != null) {
            reportError(callback, createError("request body is over 200k"));
            return;
        }
        try {
            Map<String, String> headers = new HashMap<>();
            GzipStreamCodec codec = null;
            // In encrypted mode the sid and etype headers come from the current settings, which
            // send has already ensured through ensureKey.
            if (SdkConfig.isHttpEncrypt()) {
                KeyInfo settings = SdkConfig.getSettings();
                headers.put("sid", settings.sessionId);
                headers.put("etype", settings.encryptType);
                codec = new GzipStreamCodec();
            }
            HttpResponse dataTask = HttpClient.request(url, body, headers, codec,
                    SdkConfig.isHttpEncrypt() ? "application/octet-stream" : "application/json");
            if (dataTask.code == HttpURLConnection.HTTP_OK) {
                String string = HttpUtils.toText(dataTask.body);
                // A 200 response with non-empty text passes the envelope's data to onSuccess and
                // clears the failure flag. An empty body instead gives onCode(10007), raises the
                // flag and drops the top host.
                if (!TextUtils.isEmpty(string)) {
                    StatusResponse universalResponse = StatusResponse.parse(string);
                    if (callback != null) {
                        callback.onSuccess(universalResponse.data);
                    }
                    fetchFailed = false;
                } else {
                    if (callback != null) {
                        callback.onCode(10007);
                    }
                    fetchFailed = true;
                    popHost();
                }
            } else {
                // A 401 sets the stored expiry to -1 and saves the settings back, then falls
                // through to the common failure handling.
                if (dataTask.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    SdkConfig.getSettings().expireTime = -1;
                    SdkConfig.setSettings(SdkConfig.getSettings());
                }
                popHost();
                fetchFailed = true;
                reportError(callback, createError("response code = " + dataTask.code));
            }
        } catch (HttpRequest.HttpException e) {
            popHost();
            fetchFailed = true;
            reportError(callback, e);
        }
    }

    private static HttpRequest.HttpException createError(String message) {
        return new HttpRequest.HttpException(message);
    }

    /**
     * Expects decrypted text of the form "host1;host2,ttlSeconds". Hosts are pushed in order, so
     * the last one listed ends up on top and is used first. For example, "a;b,60" gives top "b"
     * and expiry now + 60000 ms.
     */
    private static Stack<String> parseHostStack(String ips) {

        Stack<String> hostStack = new Stack<>();
        try {
            String iplist = DesUtil.decrypt(ips);
            if (!TextUtils.isEmpty(iplist)) {
                String[] items = iplist.split(",");
                // If the ttl fails to parse, the exception skips the push loop as well, so an
                // empty stack is returned.
                if (items.length > 1) {
                    // 若不能成功解析，保留上一次的过期时间
                    long ttl = Long.parseLong(items[1]);
                    hostExpireTime = System.currentTimeMillis() + ttl * 1000L;
                }
                if (items.length > 0) {
                    // Text without a comma still yields hosts and keeps the previous expiry.
                    String[] list = items[0].split(";");
                    for (String s : list) {
                        hostStack.push(s);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return hostStack;
    }

}
