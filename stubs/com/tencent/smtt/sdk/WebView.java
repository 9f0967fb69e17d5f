// Stands in for the X5 web view: a frame holding an android.webkit.WebView that it hands its calls on to.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    final android.webkit.WebView systemWebView;

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public q getSettings() {
        return new q(systemWebView.getSettings());
    }

    public int getContentWidth() {
        return systemWebView.getContentWidth();
    }

    public int getContentHeight() {
        return systemWebView.getContentHeight();
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    /**
     * Only the URL form of shouldInterceptRequest reaches the client in this stub; page callbacks
     * such as onPageFinished, which the X5 client receives, are never forwarded.
     */
    public void setWebViewClient(final WebViewClient client) {
        systemWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
                return client.shouldInterceptRequest(WebView.this, url);
            }
        });
    }
}
