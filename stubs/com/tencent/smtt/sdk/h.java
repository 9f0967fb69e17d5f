// Stands in for the X5 SDK's own preferences (obfuscated sdk.h): the installed core version and the time of
// the last usage report.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class h {
    private static h instance;
    public SharedPreferences b;

    private h(Context context) {
        b = context.getSharedPreferences(h.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized h f(Context context) {
        if (instance == null) {
            instance = new h(context.getApplicationContext());
        }
        return instance;
    }

    public int c() {
        return b.getInt("core_version", 0);
    }

    public void l(Context context) {
        b.edit().putLong("report_time", System.currentTimeMillis()).apply();
    }
}
