// Stands in for the cast SDK's error logger used by its log writers: writes to android.util.Log.
package com.hpplay.logwriter;

import android.util.Log;

public class ErrorLogger {
    public static void log(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, "", t);
    }
}
