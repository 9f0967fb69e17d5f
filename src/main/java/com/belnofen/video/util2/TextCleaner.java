/*
 * Strips four fixed regular-expression patterns from a string and trims the result; cleanCompact
 * also removes every remaining space.
 */
package com.belnofen.video.util2;

import com.belnofen.video.Strings;

public class TextCleaner {

    public static String clean(String rawStr) {
        String mReplace = Strings.decrypt("");
        String sReplace = Strings.decrypt("");
        String cReplace = Strings.decrypt("");
        String dReplace = Strings.decrypt("");
        // The patterns run in order, so each later pattern works on text that the earlier ones
        // have already changed.
        return rawStr.replaceAll(mReplace, "")
                .replaceAll(sReplace, "")
                .replaceAll(cReplace, "")
                .replaceAll(dReplace, "")
                .trim();
    }

    public static String cleanCompact(String rawStr) {
        return clean(rawStr).replaceAll(" ", "");
    }
}
