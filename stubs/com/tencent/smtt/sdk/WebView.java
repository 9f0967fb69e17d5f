// Stands in for the X5 web view: a frame holding an android.webkit.WebView that it hands its calls on to.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    final android.webkit.WebView a_4;

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a_4 = new android.webkit.WebView(context);
        addView(a_4, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public q getSettings() {
        return new q(a_4.getSettings());
    }

    public int getContentWidth() {
        return a_4.getContentWidth();
    }

    public int getContentHeight() {
        return a_4.getContentHeight();
    }

    public void loadUrl(String url) {
        a_4.loadUrl(url);
    }

    public void setWebViewClient(final WebViewClient client) {
        a_4.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
                return client.shouldInterceptRequest(WebView.this, url);
            }
        });
    }
}
