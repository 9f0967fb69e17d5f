// Stand-in for the downloader's LogUtils.
package com.jeffmony.downloader.s;

import android.util.Log;

public class e_2 {

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
