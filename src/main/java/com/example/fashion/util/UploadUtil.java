package com.example.fashion.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Uploads a file as a multipart/form-data POST on a background thread and reports to the listener
 * (on that thread): the file size, the bytes sent so far, and the server's answer.
 */
public class UploadUtil {

    private static final String BOUNDARY = "----UploadUtilBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";

    private static UploadUtil instance;

    private OnUploadProcessListener onUploadProcessListener;

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * Sends the params as text parts and the file as the part named fileKey. The listener gets
     * fileKey back as the key, with the HTTP status and the response body, or -1 and the error text
     * when the request failed.
     */
    public void uploadFile(final File file, final String fileKey, final String requestUrl,
                           final Map<String, String> params) {
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                DataOutputStream out = null;
                InputStream in = null;
                try {
                    conn = (HttpURLConnection) new URL(requestUrl).openConnection();
                    conn.setDoOutput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    out = new DataOutputStream(conn.getOutputStream());
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        out.write(("--" + BOUNDARY + LINE_END
                                + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + LINE_END
                                + LINE_END + param.getValue() + LINE_END).getBytes("UTF-8"));
                    }
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    out.write(("--" + BOUNDARY + LINE_END
                            + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                            + file.getName() + "\"" + LINE_END
                            + "Content-Type: " + (type != null ? type : "application/octet-stream") + LINE_END
                            + LINE_END).getBytes("UTF-8"));
                    listener.initUpload((int) file.length());
                    in = new FileInputStream(file);
                    byte[] buffer = new byte[4096];
                    int sent = 0;
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        sent += length;
                        listener.onUploadProcess(fileKey, sent);
                    }
                    in.close();
                    out.write((LINE_END + "--" + BOUNDARY + "--" + LINE_END).getBytes("UTF-8"));
                    out.flush();
                    out.close();
                    int code = conn.getResponseCode();
                    InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    listener.onUploadDone(fileKey, code, body != null ? read(body) : "");
                    conn.disconnect();
                } catch (IOException e) {
                    listener.onUploadDone(fileKey, -1, e.toString());
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, length);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    /**
     * Upload callbacks, called on the upload thread.
     */
    public interface OnUploadProcessListener {

        /**
         * The upload ended: the HTTP status and the response body, or -1 and the error text.
         */
        void onUploadDone(String key, int responseCode, String message);

        /**
         * Bytes of the file sent so far.
         */
        void onUploadProcess(String key, int uploadSize);

        /**
         * Called once before the file is sent, with its size in bytes.
         */
        void initUpload(int fileSize);
    }
}
