// Stands in for the X5 SDK's CPU facts (obfuscated sdk.i) read by g(Context); b() records a sent report.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

public class i {
    private final Context context;
    private int sdkInt;
    private int processorCount;
    private int abiCount;
    private int maxFrequency;

    public i(Context context) {
        this.context = context;
    }

    public void g(Context context) {
        sdkInt = Build.VERSION.SDK_INT;
        processorCount = Runtime.getRuntime().availableProcessors();
        abiCount = Build.SUPPORTED_ABIS.length;
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"))) {
            maxFrequency = Integer.parseInt(reader.readLine().trim()) / 1000;
        } catch (Exception ex) {
            maxFrequency = 0;
        }
    }

    public int c() {
        return sdkInt;
    }

    public int d() {
        return processorCount;
    }

    public int e() {
        return abiCount;
    }

    public int f() {
        return maxFrequency;
    }

    public void b() {
        h.f(context).b.edit().putLong("report_sent", System.currentTimeMillis()).apply();
    }
}
