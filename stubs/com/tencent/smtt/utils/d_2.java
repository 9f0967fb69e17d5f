// Stands in for the X5 SDK's log helper (obfuscated utils.d_2): c = error, e = info, g = a caught throwable.
package com.tencent.smtt.utils;

import android.util.Log;

public class d_2 {
    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void g(Throwable t) {
        Log.e(d_2.class.getName(), "", t);
    }
}
