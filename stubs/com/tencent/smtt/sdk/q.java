// Stands in for the X5 web settings (obfuscated q): each setter hands on to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

import android.webkit.WebSettings;

public class q {
    private final WebSettings settings;

    q(WebSettings settings) {
        this.settings = settings;
    }

    public void a(boolean allow) {
        settings.setAllowContentAccess(allow);
    }

    public void b(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void c(boolean allow) {
        settings.setAllowFileAccessFromFileURLs(allow);
    }

    public void d(boolean allow) {
        settings.setAllowUniversalAccessFromFileURLs(allow);
    }

    public void e(boolean enabled) {
        settings.setAppCacheEnabled(enabled);
    }

    public void f(String path) {
        settings.setAppCachePath(path);
    }

    public void g(int mode) {
        settings.setCacheMode(mode);
    }

    public void h(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void i(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void j(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void k(String path) {
        settings.setGeolocationDatabasePath(path);
    }

    public void l(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    public void m(boolean allow) {
        settings.setJavaScriptCanOpenWindowsAutomatically(allow);
    }

    public void n(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void o(boolean load) {
        settings.setLoadsImagesAutomatically(load);
    }

    public void p(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    public void q(int mode) {
        settings.setMixedContentMode(mode);
    }

    public void r(boolean support) {
        settings.setSupportMultipleWindows(support);
    }

    public void s(boolean support) {
        settings.setSupportZoom(support);
    }

    public void t(boolean use) {
        settings.setUseWideViewPort(use);
    }
}
