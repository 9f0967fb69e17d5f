// Stands in for the X5 cookie sync manager (obfuscated a): hands on to android.webkit.CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.webkit.CookieSyncManager;

public class a {
    public static void a(Context context) {
        CookieSyncManager.createInstance(context);
    }
}
