/*
 * Reads this app's versionCode from the PackageManager. Any exception, including a missing
 * package, yields 0 instead.
 */
package com.belnofen.video.pool;

import android.content.Context;

public class VersionUtils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
