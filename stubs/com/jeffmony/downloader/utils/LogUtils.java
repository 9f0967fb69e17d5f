// Stand-in for the downloader's LogUtils.
package com.jeffmony.downloader.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
