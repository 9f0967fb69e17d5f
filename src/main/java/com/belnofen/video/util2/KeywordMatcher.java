package com.belnofen.video.util2;

import com.belnofen.video.config2.AppConfig;

public class KeywordMatcher {
    public static boolean containsKeyword(String text) {
        if (AppConfig.historyList == null) {
            return false;
        }
        boolean contain = false;
        for (int i = 0; i < AppConfig.historyList.size(); i++) {
            if (text.contains(AppConfig.historyList.getString(i))) {
                contain = true;
                break;
            }
        }
        return contain;
    }

}
