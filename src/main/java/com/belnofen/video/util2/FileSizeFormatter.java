/*
 * Turns a byte count into a short, localized size string with Android's Formatter, using the
 * application context held by AppContext.
 */
package com.belnofen.video.util2;

import android.text.format.Formatter;

import com.belnofen.video.Strings;
import com.belnofen.video.app.AppContext;

public class FileSizeFormatter {

    static {
        Strings.decrypt("");
    }

    public static String formatSize(long size) {
        return Formatter.formatFileSize(AppContext.getContext(), size);
    }
}
