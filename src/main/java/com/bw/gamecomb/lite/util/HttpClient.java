/*
 * Sends one POST per call and copies the whole reply body into the caller's stream. init sets a
 * User-Agent built from the package name; before init no User-Agent header is added.
 */
package com.bw.gamecomb.lite.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    /**
     * Milliseconds, applied both to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;
    private static String userAgent;

    public static void init(Context context) {
        userAgent = "GameComb/" + context.getPackageName();
    }

    /** 以POST方式提交body，应答写入out，返回HTTP状态码 */
    public static int post(String url, Map<String, String> headers, byte[] body,
            OutputStream out) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            // Caller headers are set after the User-Agent, so a User-Agent entry in headers
            // replaces it; headers and body must not be null.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            // Fixing the length streams the body without buffering it and sends a Content-Length
            // of body.length.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();

            int status = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, which can be null; then out
            // gets nothing but the status is still returned.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return status;
        } finally {
            // disconnect runs on success and on any exception; out is left open for the caller.
            conn.disconnect();
        }
    }
}
