/*
 * Converts sizes to pixels with the screen density, read once from the window manager into a
 * static cache; a() maps a value given at 320 dpi to dp (100 becomes 50) before b() scales dp to
 * px.
 */
package com.tencent.smtt.sdk.n0.a;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.belnofen.video.Strings;

public class a {
    private static float density = -1;

    /**
     * 根据分辨率将scaledValue缩放到px
     */
    public static int a(Context context, float scaledValue) {
        float normalDpi = 160;
        float scaledDpi = 320;
        float dp = scaledValue * normalDpi / scaledDpi;
        return b(context, dp);
    }

    /**
     * 根据分辨率dp转px
     */
    public static int b(Context context, float dp) {
        if(density == -1){
            c(context);
        }
        // Adding 0.5 rounds to the nearest pixel: 50 dp at density 2.75 gives 137.5 + 0.5, cast to
        // 138.
        return (int) (dp * density + 0.5f);
    }

    private static void c(Context context) {
        if (density < 0) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Strings.decrypt(""));
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
        }
    }

}
