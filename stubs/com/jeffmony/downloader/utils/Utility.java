// Stand-in for the downloader's Utility size formatter (bytes to "1.50 MB").
package com.jeffmony.downloader.utils;

import java.util.Locale;

public class Utility {

    public static String getSize(long size) {
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }
}
