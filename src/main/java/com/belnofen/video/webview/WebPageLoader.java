/*
 * Runs an off-screen WebView that watches every resource request of a page for URLs matching fixed
 * markers and reports the first match as a found video. init must run first: it builds and
 * configures the WebView, registers it with WebSniffer and installs a client. The client forwards
 * page start, finish and error events to the PageLoadListener. While interceptEnabled is true, the
 * client passes each request URL to shouldHandleUrl. The first match clears that flag and reports
 * the match through ThreadUtil.runAsync, and loadUrl sets the flag again for the next page.
 */
package com.belnofen.video.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.belnofen.sniffing.web.WebSniffer;
import com.belnofen.video.Strings;
import com.belnofen.video.callback.PageLoadListener;
import com.belnofen.video.util2.StringUtil;
import com.belnofen.video.util2.ThreadUtil;

import java.util.HashMap;

public class WebPageLoader {
    private WebView webView;
    private String tag = WebPageLoader.class.getSimpleName();
    private PageLoadListener listener;

    /**
     * The flag is cleared even when there is no listener, so later requests on the same page are
     * ignored until the next loadUrl.
     */
    private void notifyVideoFound(WebView webView, String url) {
        interceptEnabled = false;
        if (listener != null) {
            String asyncInfo = Strings.decode("") + Thread.currentThread().getName();
            ThreadUtil.runAsync(() -> deliverVideoFound(webView, url));
        }
    }

    private void deliverVideoFound(WebView webView, String url) {
        // The listener gets both the address the page was first requested with and the matched
        // resource URL.
        String originalUrl = webView.getOriginalUrl();
        listener.onVideoFound(webView, originalUrl, url);
    }

    public void init(Context context, PageLoadListener listener) {
        this.listener = listener;
        webView = new WebView(context);
        WebSniffer.getInstance().watch(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 启动 JavaScript 支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许 JavaScript 自动打开窗口
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置渲染的模式
        settings.setLoadWithOverviewMode(true); // 适应屏幕
        settings.setSupportMultipleWindows(true); // 设置新页面的处理方式
        settings.setPluginState(WebSettings.PluginState.ON); // 设置插件的支持
        settings.setBlockNetworkImage(false); // 开启图片显示

        if (Build.VERSION.SDK_INT > 8) {
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER); // 禁用过度滚动效果
        }

        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 设置使用 https 的时候图片加载

        settings.setDatabaseEnabled(true); // 设置启用数据库
        // One app-private directory serves as both the database path and the geolocation database
        // path.
        String databasePath = context.getDir(Strings.decode(""), Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath); // 设置数据库文件路径

        settings.setDomStorageEnabled(true); // 设置启用 DOM 存储
        settings.setGeolocationDatabasePath(databasePath); // 设置地理数据库路径
        settings.setGeolocationEnabled(true); // 设置启用地理定位服务

        settings.setAppCachePath(context.getDir(Strings.decode(""), Context.MODE_PRIVATE).getPath()); // 设置缓存路径
        settings.setAppCacheEnabled(true); // 设置启用缓存机制
        // LOAD_NO_CACHE makes every load go to the network, whatever the app cache settings below
        // allow.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置缓存模式
        // 8 × 1024 × 1024 = 8,388,608 bytes.
        settings.setAppCacheMaxSize(8L * 1024 * 1024); // 设置缓存的最大大小
        settings.setAllowFileAccess(true); // 设置启用文件访问
        settings.setAllowUniversalAccessFromFileURLs(false); // 不允许文件 URLs 通用访问
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);

        webView.setFocusable(true); // 设置可获取焦点

        webView.requestFocus(); // 请求焦点

        webView.requestFocusFromTouch();

        webView.setLongClickable(true); // 设置激活长点击事件


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (WebPageLoader.this.listener != null) {
                    WebPageLoader.this.listener.onPageFinished(webView, url);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                if (WebPageLoader.this.listener != null) {
                    WebPageLoader.this.listener.onPageStarted(webView, url);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (WebPageLoader.this.listener != null) {
                    WebPageLoader.this.listener.onLoadError(webView, failingUrl, errorCode);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true stops the WebView from navigating, so a link is followed only
                // when the URL contains one of the two decoded markers.
                return !url.contains(Strings.decode("")) && !url.contains(Strings.decode(""));
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // Both overloads only observe. They return null so the WebView still fetches every
                // resource itself, and after a match they skip the check entirely.
                if (!interceptEnabled) {
                    return null;
                }
                String url = request.getUrl().toString();
                shouldHandleUrl(webView, url);
                return null;
            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                if (!interceptEnabled) {
                    return null;
                }
                shouldHandleUrl(webView, url);
                return null;
            }

        });
    }

    /**
     * Set back to true by loadUrl and cleared by notifyVideoFound, so at most one match is
     * reported per loadUrl call.
     */
    boolean interceptEnabled = true;

    /**
     * Returns true only when a match was reported. A URL that contains both of the first two
     * markers is rejected before any other test.
     */
    public boolean shouldHandleUrl(WebView webView, String url) {
        if (url.contains(Strings.decode("")) && url.contains(Strings.decode(""))) {
            return false;
        }
        if (url.contains(Strings.decode("")) && url.contains(Strings.decode(""))) {
            // When both of the second pair of markers are present, the URL is replaced by the text
            // StringUtil extracts between two markers, with a fixed suffix added. The final check
            // and the listener both see this rewritten address.
            url = StringUtil.substringBetween(url, Strings.decode(""), Strings.decode(""));
            url = url + Strings.decode("");
            String content = Strings.decode("") + url;
        }
        if (url.contains(Strings.decode("")) || url.contains(Strings.decode(""))) {
            notifyVideoFound(webView, url);
            return true;
        }
        return false;
    }

    public void loadUrl(String url) {
        // Turns interception back on so the new page can report its own match.
        interceptEnabled = true;
        new HashMap<>();
        webView.loadUrl(url);
    }

    /**
     * init starts with network images allowed. Passing true stops the WebView loading images from
     * the network.
     */
    public void setBlockImages(boolean block) {
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(block);
    }
}
