/*
 * Issues GET requests on a new background thread through the native client, parses the raw
 * response text and, when a callback is given, delivers the result on the UI thread.
 */
package com.belnofen.video.net;

import com.belnofen.video.util2.ThreadUtil;
import com.xieqing.yfoo.nativesecurity.SecurityJNI;

import java.util.HashMap;

public class HttpClient {
    public static void get(String urlString, ResponseCallback callback) {
        getWithHeaders(urlString, new HashMap<String, String>(), true, callback);
    }
    public static void getWithHeaders(String url, HashMap<String, String> headers,boolean keepAlive, ResponseCallback callback) {
        new Thread(() -> {
            // The parser turns any failure into an empty response, so the callback still fires.
            HttpResponse httpResponse =  HttpResponseParser.parse(SecurityJNI.nativeGETWithHeader(url, headers, keepAlive));
            if (callback != null) {
                ThreadUtil.runOnUiThread(()->{
                    callback.onResponse(httpResponse);
                });
            }
        }).start();
    }
}
