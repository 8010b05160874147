/*
 * Replacement for KJFrame's HTTP client: form requests over HttpURLConnection on a background
 * pool, with the callback run on the main looper.
 */
package org.kymjs.kjframe;

import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class KJHttp {
    private static final int TIMEOUT = 15000;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The useCache argument is ignored, so every call goes to the network, unlike KJFrame's
     * KJHttp, where it decides whether the response is cached.
     */
    public void get(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        String query = params == null ? "" : params.encode();
        String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        request("GET", full, null, callBack);
    }

    public void post(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        request("POST", url, params == null ? "" : params.encode(), callBack);
    }

    public void put(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        request("PUT", url, params == null ? "" : params.encode(), callBack);
    }

    public void delete(String url, HttpParams params, boolean useCache, HttpCallBack callBack) {
        String query = params == null ? "" : params.encode();
        request("DELETE", query.isEmpty() ? url : url + "?" + query, null, callBack);
    }

    private void request(final String method, final String url, final String body,
                         final HttpCallBack callBack) {
        pool.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String text;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    if (body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type",
                                "application/x-www-form-urlencoded; charset=UTF-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    code = connection.getResponseCode();
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    text = in == null ? "" : read(in);
                    connection.disconnect();
                } catch (IOException | RuntimeException e) {
                    text = e.toString();
                }
                final int status = code;
                final String result = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status >= 200 && status < 300) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(status, result);
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
