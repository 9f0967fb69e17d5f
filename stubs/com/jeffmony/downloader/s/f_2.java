// Stand-in for the downloader's size formatter (bytes to "1.50 MB").
package com.jeffmony.downloader.s;

import java.util.Locale;

public class f_2 {

    public static String a(long size) {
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
