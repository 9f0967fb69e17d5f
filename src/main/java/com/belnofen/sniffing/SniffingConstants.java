/*
 * Holds the substrings that SniffingSupport looks for in each requested URL to report it as a
 * sniffed video.
 */
package com.belnofen.sniffing;

import com.belnofen.video.Strings;

public interface SniffingConstants {
    String[] sniffKeys = new String[]{
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt(""),
        Strings.decrypt("")
    };
}
