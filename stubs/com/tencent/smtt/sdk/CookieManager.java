// Stands in for the X5 cookie manager (obfuscated d/f/g): hands on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static final CookieManager a_4 = new CookieManager();

    public static CookieManager d() {
        return a_4;
    }

    public void f(boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptCookie(accept);
    }

    public void g(WebView webView, boolean accept) {
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView.a_4, accept);
    }
}
