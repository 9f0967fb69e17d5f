// Stands in for the X5 SDK's CPU facts (obfuscated sdk.i) read by g(Context); b() records a sent report.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class i {
    private final Context a_4;
    private int b;
    private int c;
    private int d;
    private int e;

    public i(Context context) {
        a_4 = context;
    }

    public void g(Context context) {
        b = Build.VERSION.SDK_INT;
        c = Runtime.getRuntime().availableProcessors();
        d = Build.SUPPORTED_ABIS.length;
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            e = Integer.parseInt(reader.readLine().trim()) / 1000;
        } catch (Exception ex) {
            e = 0;
        }
    }

    public int c() {
        return b;
    }

    public int d() {
        return c;
    }

    public int e() {
        return d;
    }

    public int f() {
        return e;
    }

    public void b() {
        h.f(a_4).b.edit().putLong("report_sent", System.currentTimeMillis()).apply();
    }
}
