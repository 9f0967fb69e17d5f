/*
 * Receives the parsed response that HttpClient delivers on the UI thread.
 */
package com.belnofen.video.net;

public interface ResponseCallback {
    void onResponse(HttpResponse httpResponse);
}
