// Stand-in for Bugly's CrashReport: the served SDK reports to its own server, which can't be had here,
// so crash reporting is not started.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
