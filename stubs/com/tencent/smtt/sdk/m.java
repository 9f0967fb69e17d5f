// Stands in for the X5 SDK's store of server-sent settings (obfuscated sdk.m): b() begins, n(k,v) puts, c() saves.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public class m {
    private static m instance;
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private m(Context context) {
        prefs = context.getSharedPreferences(m.class.getName(), Context.MODE_PRIVATE);
    }

    public static synchronized m i(Context context) {
        if (instance == null) {
            instance = new m(context.getApplicationContext());
        }
        return instance;
    }

    // drops the cached store so it is opened afresh
    public static synchronized void o() {
        instance = null;
    }

    public void b() {
        editor = prefs.edit();
    }

    public void n(String key, String value) {
        editor.putString(key, value);
    }

    public void c() {
        editor.commit();
    }
}
