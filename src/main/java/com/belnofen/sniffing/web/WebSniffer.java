/*
 * Keeps one process-wide WebView through the singleton. watch swaps in a new view and tears down
 * the old one. stop destroys whichever view is held.
 */
package com.belnofen.sniffing.web;

import android.webkit.WebView;

/**
 * The page sniff that is running: the WebView of the WebPageLoader the player started.
 */
public class WebSniffer {
    private static final WebSniffer instance = new WebSniffer();
    private WebView webView;

    public static WebSniffer getInstance() {
        return instance;
    }

    public void watch(WebView webView) {
        // Passing the view that is already held keeps it alive. Only a different view causes the
        // old one to be stopped and destroyed.
        if (this.webView != webView) {
            stop();
        }
        this.webView = webView;
    }

    public void stop() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }
}
