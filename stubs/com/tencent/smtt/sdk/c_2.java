// Stands in for the X5 SDK's settings holder (obfuscated sdk.c_2): init settings (w), version label (v),
// extra report data (x), installed core version (A) and the reset command (F).
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private static final Map<String, Object> settings = new HashMap<>();
    private static String versionLabel;
    private static Object reportData;

    public static Map<String, Object> w() {
        return settings;
    }

    public static String v() {
        return versionLabel;
    }

    public static Object x() {
        return reportData;
    }

    public static int A(Context context) {
        return h.f(context).c();
    }

    public static void F(Context context) {
        h.f(context).b.edit().clear().apply();
    }
}
