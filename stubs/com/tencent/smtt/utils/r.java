// Stands in for the X5 SDK's report server addresses (obfuscated utils.r). The server can't be had and its
// address is not known, so both addresses are empty: the usage report ends in its own error path.
package com.tencent.smtt.utils;

import android.content.Context;

public class r {
    private static final r instance = new r();

    public static r a() {
        return instance;
    }

    public static r b(Context context) {
        return instance;
    }

    public String c() {
        return "";
    }

    public String e() {
        return "";
    }
}
