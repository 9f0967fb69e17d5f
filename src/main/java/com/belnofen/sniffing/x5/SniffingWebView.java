/*
 * Web view subclass that applies one fixed block of settings and cookie setup while it is being
 * constructed. Every instance, whether created in code or inflated from a layout, is configured
 * before first use. The one- and two-argument constructors chain into the three-argument one. That
 * constructor calls initSettings only after the superclass constructor has finished, because
 * getSettings needs a built view.
 */
package com.belnofen.sniffing.x5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.belnofen.video.Strings;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.q;

@SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
public class SniffingWebView extends WebView {

    public SniffingWebView(Context context) {
        this(context, null);
    }

    public SniffingWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SniffingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    private void initSettings(Context context) {
        // Focus is cleared before the settings calls run.
        clearFocus();
        q webViewSettings = getSettings();
        webViewSettings.i(Strings.decrypt(""));
        webViewSettings.g(-1);
        webViewSettings.t(true);
        webViewSettings.b(true);
        webViewSettings.s(true);
        webViewSettings.a(true);
        webViewSettings.n(true);
        webViewSettings.j(true);
        webViewSettings.r(true);

        // The version checks below run their calls only on API 21 and up, 17 and up, and 16 and
        // up; older devices skip them.
        if (Build.VERSION.SDK_INT >= 21) {
            webViewSettings.q(0);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            webViewSettings.p(true);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            webViewSettings.c(true);
            webViewSettings.d(true);
        }

        webViewSettings.m(true);
        webViewSettings.o(true);
        webViewSettings.e(true);
        // Passes the absolute path of the app's cache directory.
        webViewSettings.f(context.getCacheDir().getAbsolutePath());
        webViewSettings.h(true);
        // Passes the path of a private app directory; getDir creates it if it is absent.
        webViewSettings.k(context.getDir(Strings.decrypt(""), Context.MODE_PRIVATE).getPath());
        webViewSettings.l(true);

        // Below API 21, one extra call with the application context runs before the cookie manager
        // is configured. On 21 and up, a second cookie call receives this view itself.
        CookieManager cookieManager = CookieManager.d();
        if (Build.VERSION.SDK_INT < 21) {
            com.tencent.smtt.sdk.a.a(context.getApplicationContext());
        }

        cookieManager.f(true);
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.g(this, true);
        }
    }
}
