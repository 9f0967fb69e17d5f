// Stand-in for the vendor native security library (its .so is absent): nativeDecrypt decodes nothing,
// nativeGETWithHeader is a real HTTP GET returning the raw response text (status line, headers, blank line, body).
package com.xieqing.yfoo.nativesecurity;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityJNI {
    public static void nativeInit(Context context) {
    }

    public static String nativeDecrypt(String data) {
        return data;
    }

    // Returns "" when no response could be had; the caller's parser then yields its empty response.
    public static String nativeGETWithHeader(String url, HashMap<String, String> headers, boolean keepAlive) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            connection.setRequestProperty("Connection", keepAlive ? "keep-alive" : "close");
            int code = connection.getResponseCode();
            StringBuilder raw = new StringBuilder(connection.getHeaderField(0)).append("\r\n");
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() == null) {
                    continue;
                }
                for (String value : header.getValue()) {
                    raw.append(header.getKey()).append(": ").append(value).append("\r\n");
                }
            }
            raw.append("\r\n");
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
                raw.append(new String(body.toByteArray(), StandardCharsets.UTF_8));
            }
            return raw.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
