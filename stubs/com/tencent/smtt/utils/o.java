// Stands in for the X5 SDK's core version lookup (obfuscated utils.o): the installed core version as text.
package com.tencent.smtt.utils;

import android.content.Context;

import com.tencent.smtt.sdk.h;

public class o {
    public static String b(Context context) {
        return String.valueOf(h.f(context).c());
    }
}
