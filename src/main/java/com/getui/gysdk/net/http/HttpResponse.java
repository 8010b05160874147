/*
 * Holds an HTTP status code and the raw body bytes; when HttpRequest builds one, body is null for
 * any status other than 200.
 */
package com.getui.gysdk.net.http;

public final class HttpResponse {
    public int code;
    public byte[] body;

    private HttpResponse(int code, byte[] body) {
        this.body = body;
        this.code = code;
    }

    public static HttpResponse of(int code, byte[] body) {
        return new HttpResponse(code, body);
    }
}
