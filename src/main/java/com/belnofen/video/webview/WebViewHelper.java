/*
 * Attaches a hidden 1×1 WebView to an activity, loads one URL and reports the address of every
 * resource request to a Listener. A single shared instance is used in this order: getInstance(),
 * then init(activity, url), setListener(listener), and load(). init must come before load because
 * it creates the WebView, and setListener must come before load because the client calls the
 * listener without a null check. Each page start schedules a timer that calls onTimeout after
 * timeoutMillis. Navigation to URLs with either of two decoded prefixes is blocked, and any SSL
 * error cancels the load.
 */
package com.belnofen.video.webview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.belnofen.video.Strings;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewHelper {
    private WebView webView;
    private String url;
    private Activity activity;
    /**
     * Delay in milliseconds before onTimeout fires after each page start; 20000 ms is 20 seconds.
     */
    private int timeoutMillis = 20000;
    private Listener listener;

    /**
     * Below API 21 a CookieSyncManager is created before cookies are used. From API 21 third-party
     * cookies are also accepted for this WebView.
     */
    private void configureCookies(WebView paramWebView) {
        CookieManager localCookieManager = CookieManager.getInstance();
        int i = Build.VERSION.SDK_INT;
        if (i < 21) {
            CookieSyncManager.createInstance(this.activity);
        }
        localCookieManager.setAcceptCookie(true);
        if (i >= 21) {
            localCookieManager.setAcceptThirdPartyCookies(paramWebView, true);
        }
    }

    private static WebViewHelper instance;

    /**
     * Created on first call and returned on every later call, so a second init reconfigures the
     * same object.
     */
    public static WebViewHelper getInstance() {
        if (instance == null) {
            instance = new WebViewHelper();
        }
        return instance;
    }

    private void configureWebView() {
        WebView webView = this.webView;
        webView.clearFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName(Strings.decode(""));
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setSupportZoom(true);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);
        // A fixed 100 percent text zoom keeps page text from following the system font size.
        settings.setTextZoom(100);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Media in the page will not start playing until the user acts on it.
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        int i = Build.VERSION.SDK_INT;
        if (i >= 16) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAppCacheEnabled(true);
        // The app cache lives in the activity's cache directory, so init must have set activity
        // before this runs.
        settings.setAppCachePath(this.activity.getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(this.activity.getDir(Strings.decode(""), 0).getPath());
        settings.setGeolocationEnabled(true);
        CookieManager localCookieManager = CookieManager.getInstance();
        i = Build.VERSION.SDK_INT;
        if (i < 21) {
            CookieSyncManager.createInstance(this.activity.getApplicationContext());
        }
        localCookieManager.setAcceptCookie(true);
        if (i >= 21) {
            localCookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new HelperClient());
        configureCookies(this.webView);
    }

    private void scheduleTimeout() {
        // Each call creates its own Timer. The 1 ms period does not repeat the task, because the
        // task cancels its timer on its first run, so onTimeout fires once per call, on the
        // timer's thread.
        final Timer localTimer = new Timer();
        localTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This class never cancels the timer early, so onTimeout fires 20 s after each
                // page start whether or not the page has finished.
                listener.onTimeout(Strings.decode(""));
                localTimer.cancel();
                localTimer.purge();
            }
        }, (long) this.timeoutMillis, 1L);
    }

    public WebViewHelper init(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
        // The WebView is added to the activity's root content view at 1×1 pixels, so it stays
        // attached and can run the page without taking visible space.
        ViewGroup localViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
        this.webView = new WebView(activity);
        this.webView.setLayoutParams(new LinearLayout.LayoutParams(1, 1));
        localViewGroup.addView(this.webView);
        // configureWebView reads this.activity and this.webView, so both must be assigned before
        // this call.
        configureWebView();
        return this;
    }

    public WebViewHelper setListener(Listener paramListener) {
        this.listener = paramListener;
        return this;
    }

    /**
     * Loads the URL given to init, so init must have run first.
     */
    public WebViewHelper load() {
        this.webView.loadUrl(this.url);
        return this;
    }

    public interface Listener {
        void onRequest(String paramString);

        void onTimeout(String paramString);
    }

    private class HelperClient extends WebViewClient {
        HelperClient() {
        }

        @Override
        public void onPageStarted(WebView view, String paramString, Bitmap paramBitmap) {
            super.onPageStarted(view, paramString, paramBitmap);
            // A page start happens for every page the WebView starts, including redirects, so one
            // load() can schedule several timers and call onTimeout more than once.
            WebViewHelper.this.scheduleTimeout();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler paramSslErrorHandler, SslError paramSslError) {
            // Any certificate problem cancels the request instead of proceeding.
            paramSslErrorHandler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String paramString) {
            // Reports the URL first, then returns the default response, which leaves the WebView
            // to fetch the resource normally.
            listener.onRequest(paramString);
            return super.shouldInterceptRequest(view, paramString);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true blocks navigation for URLs starting with either decoded prefix. All
            // other URLs get the default handling.
            if ((!request.getUrl().toString().startsWith(Strings.decode(""))) && (!request.getUrl().toString().startsWith(Strings.decode("")))) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest paramWebResourceRequest) {
            // Reports the URL only on API 21 and above. Returning null lets the WebView load the
            // resource itself.
            if (Build.VERSION.SDK_INT >= 21) {
                String str = paramWebResourceRequest.getUrl().toString();
                listener.onRequest(str);
            }
            return null;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String paramString) {
            // Applies the same prefix rule as the request-based overload, for callers that supply
            // only the URL string.
            if ((!paramString.startsWith(Strings.decode(""))) && (!paramString.startsWith(Strings.decode("")))) {
                return super.shouldOverrideUrlLoading(view, paramString);
            }
            return true;
        }
    }
}
