// Stands in for the X5 SDK's system web view lookup (obfuscated sdk.j): the system WebView's version.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;

public class j {
    public static String e(Context context) {
        PackageInfo info = android.webkit.WebView.getCurrentWebViewPackage();
        return info == null ? null : info.versionName;
    }
}
