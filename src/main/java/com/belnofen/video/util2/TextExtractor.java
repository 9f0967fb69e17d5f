/*
 * Compiles the regex case-insensitively, with ^ and $ matching at line breaks, and returns group 1
 * of the first match in html.
 */
package com.belnofen.video.util2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextExtractor {
    // First capture group of the regex in html, or "" when nothing matches.
    public static String extract(String html, String regex) {
        // An invalid pattern, a null argument or a regex with no group 1 all throw, and each of
        // these also gives "". If group 1 exists but takes no part in the match, null is returned.
        try {
            Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(html);
            return matcher.find() ? matcher.group(1) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
