// Stands in for the X5 SDK's device facts helper (obfuscated utils.g): QUA, model, OS version, device id,
// operator, network type and system properties for the usage report.
package com.tencent.smtt.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class g {
    private static String qua;

    public static void l(Context context, String qua) {
        g.qua = qua;
    }

    public static String k() {
        return qua;
    }

    public static String o(Context context) {
        return Build.MODEL;
    }

    public static String d(Context context, String name) {
        try {
            return System.getProperty(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String r(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String p(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String q(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperator();
    }

    public static String s(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? null : info.getTypeName();
    }
}
