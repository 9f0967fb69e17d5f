// Stands in for the X5 SDK's core state (obfuscated sdk.n): whether a core is installed (C), loaded (s), its version (w).
package com.tencent.smtt.sdk;

import android.content.Context;

public class n {
    public static boolean C(Context context) {
        return h.f(context).c() > 0;
    }

    public static boolean s() {
        return g.b > 0;
    }

    public static int w(Context context) {
        return h.f(context).c();
    }
}
