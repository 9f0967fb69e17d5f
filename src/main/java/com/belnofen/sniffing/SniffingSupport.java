/*
 * Web view client that checks each URL a page requests against the sniff keys and tells its
 * listener about matches. It always returns the base client's response, so sniffing never blocks
 * or replaces a request.
 */
package com.belnofen.sniffing;

import android.webkit.WebResourceResponse;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * desc   : 嗅探支持
 */
public class SniffingSupport extends WebViewClient implements SniffingConstants {
    private final Listener listener;

    public SniffingSupport(Listener listener) {
        this.listener = listener;
    }

    // Called on the web view's request thread for every URL the page requests.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The loop stops at the first matching key, so a URL that matches several keys is reported
        // only once.
        for (String key : sniffKeys) {
            if (url.contains(key)) {
                listener.onSniffed(view, url);
                break;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    public interface Listener {
        void onSniffed(WebView view, String videoUrl);
    }
}
