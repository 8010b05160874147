package com.getui.gysdk.net.http;

import java.util.Map;

/**
 * The SDK's HTTP calls over HttpRequest. Each throws HttpRequest.HttpException when it fails.
 */
public final class HttpClient {
    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * GET, e.g. the HTTP DNS lookup.
     */
    public static HttpResponse request(String url) {
        return HttpRequest.get(url).execute();
    }

    /**
     * GET with the given Content-Type header, e.g. the key fetch.
     */
    public static HttpResponse request(String url, String contentType) {
        HttpRequest request = HttpRequest.get(url);
        request.setContentType(contentType);
        return request.execute();
    }

    /**
     * POST of the body with the headers; the filter, when given, wraps the body and the reply.
     */
    public static HttpResponse request(String url, byte[] body, Map<String, String> headers,
                                       StreamFilter filter, String contentType) {
        HttpRequest request = HttpRequest.post(url);
        request.setContentType(contentType);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.setHeader(header.getKey(), header.getValue());
        }
        return request.send(body, filter);
    }
}
