/*
 * Main-thread helpers. runOnUiThread runs the task at once when already on the main thread and
 * posts it otherwise. runAsync always posts to the main looper, so its task runs later on the main
 * thread.
 */
package com.belnofen.video.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.SizeUtils;

public class ThreadUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    // Callers show dialogs and touch the WebView, so the task is posted to the main thread.
    public static void runAsync(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The context is not used; SizeUtils does the conversion on its own.
     */
    public static int dp2px(Context context, int dp) {
        return SizeUtils.dp2px(dp);
    }
}
