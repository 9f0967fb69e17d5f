/*
 * Two string helpers: one cuts out the text between two markers, the other shortens a string to a
 * length and adds a suffix.
 */
package com.belnofen.video.util2;

import com.belnofen.video.Strings;

public class StringUtil {
    /**
     * If open is null, empty or not found, the slice starts at 0. If close is empty or does not
     * occur after that start, the slice runs to the end. For example, "a[b]c" with "[" and "]"
     * gives "b", and with open "{" it gives "a[b". str must not be null.
     */
    public static String substringBetween(String str, String open, String close) {
        int start = 0;
        if (open != null && !open.isEmpty()) {
            int foundOpen = str.indexOf(open);
            if (foundOpen > -1) {
                start = foundOpen + open.length();
            }
        }
        int end = str.indexOf(close, start);
        return str.substring(start, end < 0 || close == null || close.isEmpty() ? str.length() : end);
    }

    /**
     * Keeps the first limit characters and appends the suffix from Strings.decrypt, so a shortened
     * result is longer than limit. A string of exactly limit characters is returned unchanged.
     */
    public static String truncateWithEllipsis(String str, int limit) {
        if (str.length() > limit) {
            return str.substring(0, limit) + Strings.decrypt("QUBL");
        } else {
            return str;
        }
    }
}
