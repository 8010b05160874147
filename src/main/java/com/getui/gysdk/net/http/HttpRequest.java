/*
 * Wraps a single HttpURLConnection request. get or post creates the object, and the connection is
 * opened lazily on first use with 10-second connect and read timeouts. send or execute then
 * connects, reads the body only for status 200, and disconnects in finally. Headers set through
 * setHeader go onto that same lazily opened connection, so they must be added before send or
 * execute. An optional StreamFilter wraps the request body stream and, for POST only, the response
 * stream; any IO or setup failure is rethrown as the unchecked HttpException.
 */
package com.getui.gysdk.net.http;

import android.text.TextUtils;

import com.getui.gysdk.core.SdkConfig;
import com.getui.gysdk.util.IoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HttpRequest {
    // 超时时间
    private static int connectTimeout = 10000;
    /**
     * Both timeouts are in milliseconds, so 10000 means 10 seconds, and configure applies them to
     * every connection.
     */
    private static int readTimeout = 10000;
    private final URL url;
    private final String method;
    /**
     * Created by the first getConnection call and reset to null by disconnect, so a later call on
     * the same object opens a new connection.
     */
    private HttpURLConnection connection;
    private String body = null;

    private HttpRequest(String url, String method) {
        try {
            // A malformed URL fails during construction, wrapped in HttpException, so get and post
            // throw in that case.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            throw new HttpException(e);
        }
        this.method = method;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url, "GET");
    }

    public static HttpRequest post(String url) {
        return new HttpRequest(url, "POST");
    }

    /**
     * 获取连接
     * @return HttpURLConnection
     */
    private HttpURLConnection getConnection() {
        if (connection == null) {
            // The URL scheme decides between the HTTPS and HTTP openers; both apply the same
            // timeouts and the same Host handling.
            if (url.getProtocol().equals("https")) {
                connection = openHttps();
            } else {
                connection = openHttp();
            }
        }
        return connection;
    }

    /**
     * 设置连接超时、读取超时与请求方式
     * @param connection HttpURLConnection
     * @throws ProtocolException
     */
    private void configure(HttpURLConnection connection) throws ProtocolException {
        connection.setConnectTimeout(HttpRequest.connectTimeout);
        connection.setReadTimeout(HttpRequest.readTimeout);

        // Only POST enables output, because a GET has no request body to write.
        if ("POST".equals(method)) {
            connection.setDoOutput(true);
        }
        connection.setDoInput(true);
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
    }

    private InputStream openInput(StreamFilter filter) {
        try {
            InputStream input = getConnection().getInputStream();
            // The filter is applied to the response only for POST; a GET response is read raw even
            // when a filter is given.
            return filter == null || !"POST".equals(method) ? input : filter.wrapInput(input);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    private OutputStream openOutput(StreamFilter filter) {
        try {
            OutputStream output = getConnection().getOutputStream();
            // On the output side the filter is applied whenever one is given.
            return filter == null ? output : filter.wrapOutput(output);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }

    /**
     * 对https地址的处理
     * IP 访问时设置 HTTP 头部 HOST 为业务域名，并按该域名校验证书
     */
    private HttpsURLConnection openHttps() {
        try {
            final HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            configure(connection);

            // host is the name part of the default business host. A parse failure gives an empty
            // string and a value with no host gives null, and both skip the override below.
            String host = HttpUtils.extractHost(SdkConfig.getDefaultBusinessHost());
            String urlStr = url.toString();
            // IP 地址访问 fix HOST
            if (!TextUtils.isEmpty(host) && HttpUtils.isIpAddress(urlStr)) {
                // When the URL host is a dotted-quad IP, the Host header is set to the business
                // domain, and the platform default verifier checks the certificate against that
                // domain name in place of the IP in the URL.
                connection.setRequestProperty("Host", host);
                HostnameVerifier hv = new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(host, sslSession);
                    }
                };
                connection.setHostnameVerifier(hv);
            }
            return connection;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    private void connect2() throws IOException {
        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection)connection;
            httpsConnection.connect();
        } else {
            connection.connect();
        }
    }

    private HttpURLConnection openHttp() {
        try {

            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            configure(connection);

            String host = HttpUtils.extractHost(SdkConfig.getDefaultBusinessHost());
            String urlStr = url.toString();
            // IP 地址访问 fix HOST
            if (!TextUtils.isEmpty(host) && HttpUtils.isIpAddress(urlStr)) {
                connection.setRequestProperty("Host", host);
            }

            return connection;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }

    /**
     * 关闭HTTP连接
     */
    private void disconnect() {
        // This goes through getConnection, so when no connection exists it opens one before
        // disconnecting it. Errors while closing are ignored.
        if (getConnection() != null) {
            try {
                connection.disconnect();
                connection = null;
            } catch (Throwable e) {
                e.toString();
            }
        }
    }

    public final HttpRequest setHeader(String name, String value) {
        getConnection().setRequestProperty(name, value);
        return this;
    }

    public final void setContentType(String value) {
        setHeader("Content-Type", value);
    }

    public final HttpResponse send(byte[] data, StreamFilter filter) {

        OutputStream outputStream = null;

        new StringBuilder("URL-->").append(this.url).append(HttpUtils.toText(data));
        HttpResponse response;
        try {
            connection = getConnection();
            // The body is written and the output stream closed before connect2 and
            // getResponseCode. data is ignored for GET or when it is null.
            if (data != null && "POST".equals(method)) {
                outputStream = openOutput(filter);
                outputStream.write(data);
                outputStream.flush();
                outputStream.close();
            }

            connect2();
            int code = connection.getResponseCode();
            // Any status other than 200 gives a response with a null body and no exception, so
            // callers must check code.
            byte[] body = (code == 200 ? readBody(filter) : null);
            response = HttpResponse.of(code, body);
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            // The output stream was already closed after writing, so this second close only
            // matters when writing failed partway.
            disconnect();
            IoUtil.close(outputStream);
        }
        return response;
    }

    public final HttpResponse execute() {
        HttpResponse response;
        try {
            connection = getConnection();
            new StringBuilder("URL-->").append(connection.getURL());
            connect2();
            int code = connection.getResponseCode();
            // Same flow as send, with no request body and no filter.
            byte[] body = (code == 200 ? readBody((StreamFilter) null) : null);
            response = HttpResponse.of(code, body);
        } catch (Exception e) {
            throw new HttpException(e);
        } finally {
            disconnect();
        }
        return response;
    }

    private byte[] readBody(StreamFilter filter) {
        byte body[] = null;
        InputStream input = null;
        ByteArrayOutputStream output = null;

        try {
            input = openInput(filter);
            output = new ByteArrayOutputStream();
            // Copies the response in 1 KB chunks until read returns -1; an empty response gives a
            // zero-length array, not null.
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            body = output.toByteArray();

        } catch (IOException e) {
            throw new HttpException(e);
        } finally {
            IoUtil.close(output);
            IoUtil.close(input);
        }

        return body;
    }

    /**
     * 自定义的异常
     */
    public static final class HttpException extends RuntimeException {
        public HttpException(IOException e) {
            super(e);
        }

        public HttpException(String detailMessage) {
            super(detailMessage);
        }

        public HttpException(Throwable e) {
            super(e);
        }
    }
}
