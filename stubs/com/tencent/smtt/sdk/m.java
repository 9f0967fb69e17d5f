// Stands in for the X5 SDK's store of server-sent settings (obfuscated sdk.m): b() begins, n(k,v) puts, c() saves.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class m {
    private static m a_4;
    private final SharedPreferences b;
    private SharedPreferences.Editor c;

    private m(Context context) {
        b = context.getSharedPreferences(m.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized m i(Context context) {
        if (a_4 == null) {
            a_4 = new m(context.getApplicationContext());
        }
        return a_4;
    }

    // drops the cached store so it is opened afresh
    public static synchronized void o() {
        a_4 = null;
    }

    public void b() {
        c = b.edit();
    }

    public void n(String key, String value) {
        c.putString(key, value);
    }

    public void c() {
        c.commit();
    }
}
