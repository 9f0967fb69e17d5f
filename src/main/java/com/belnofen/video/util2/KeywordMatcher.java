/*
 * Tells whether a text contains any entry of the configured blocked-keyword list as a substring.
 */
package com.belnofen.video.util2;

import com.belnofen.video.config2.AppConfig;

public class KeywordMatcher {
    public static boolean containsKeyword(String text) {
        // With no list loaded, nothing counts as blocked.
        if (AppConfig.blockedKeywords == null) {
            return false;
        }
        boolean contain = false;
        for (int i = 0; i < AppConfig.blockedKeywords.size(); i++) {
            if (text.contains(AppConfig.blockedKeywords.getString(i))) {
                contain = true;
                // The first match settles the answer, so later entries are not checked.
                break;
            }
        }
        return contain;
    }

}
