// Stands in for the X5 web settings (obfuscated q): each setter hands on to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

import android.webkit.WebSettings;

public class q {
    private final WebSettings a_4;

    q(WebSettings settings) {
        a_4 = settings;
    }

    public void a(boolean allow) {
        a_4.setAllowContentAccess(allow);
    }

    public void b(boolean allow) {
        a_4.setAllowFileAccess(allow);
    }

    public void c(boolean allow) {
        a_4.setAllowFileAccessFromFileURLs(allow);
    }

    public void d(boolean allow) {
        a_4.setAllowUniversalAccessFromFileURLs(allow);
    }

    public void e(boolean enabled) {
        a_4.setAppCacheEnabled(enabled);
    }

    public void f(String path) {
        a_4.setAppCachePath(path);
    }

    public void g(int mode) {
        a_4.setCacheMode(mode);
    }

    public void h(boolean enabled) {
        a_4.setDatabaseEnabled(enabled);
    }

    public void i(String encoding) {
        a_4.setDefaultTextEncodingName(encoding);
    }

    public void j(boolean enabled) {
        a_4.setDomStorageEnabled(enabled);
    }

    public void k(String path) {
        a_4.setGeolocationDatabasePath(path);
    }

    public void l(boolean enabled) {
        a_4.setGeolocationEnabled(enabled);
    }

    public void m(boolean allow) {
        a_4.setJavaScriptCanOpenWindowsAutomatically(allow);
    }

    public void n(boolean enabled) {
        a_4.setJavaScriptEnabled(enabled);
    }

    public void o(boolean load) {
        a_4.setLoadsImagesAutomatically(load);
    }

    public void p(boolean require) {
        a_4.setMediaPlaybackRequiresUserGesture(require);
    }

    public void q(int mode) {
        a_4.setMixedContentMode(mode);
    }

    public void r(boolean support) {
        a_4.setSupportMultipleWindows(support);
    }

    public void s(boolean support) {
        a_4.setSupportZoom(support);
    }

    public void t(boolean use) {
        a_4.setUseWideViewPort(use);
    }
}
