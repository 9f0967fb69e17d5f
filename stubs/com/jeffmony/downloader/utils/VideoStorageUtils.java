// Stand-in for the downloader's VideoStorageUtils: the folder downloaded videos go to.
package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;

public class VideoStorageUtils {

    public static File getVideoCacheDir(Context context) {
        File base = context.getExternalFilesDir(null);
        return new File(base != null ? base : context.getFilesDir(), "Video");
    }
}
