package com.belnofen.video.config2;

import android.graphics.Color;

import com.belnofen.video.Strings;

public class ThemeColors {

    public static int primaryColor = parse(Strings.decrypt(""));

    public static int secondaryColor = parse(Strings.decrypt(""));

    public static int accentColor = parse(Strings.decrypt(""));

    // A colour whose hidden value can't be read here falls back to grey instead of ending the screen.
    public static int parse(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.GRAY;
        }
    }

}
