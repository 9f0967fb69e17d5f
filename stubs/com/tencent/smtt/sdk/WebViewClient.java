// Stands in for the X5 web view client: the request callback the X5 stand-in WebView hands on.
package com.tencent.smtt.sdk;

import android.webkit.WebResourceResponse;

public class WebViewClient {
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }
}
