package com.belnofen.video.config2;

import android.graphics.Color;

import com.belnofen.video.Strings;

public class ThemeColors {

    public static int primaryColor = Color.parseColor(Strings.decrypt(""));

    public static int secondaryColor = Color.parseColor(Strings.decrypt(""));

    public static int accentColor = Color.parseColor(Strings.decrypt(""));

}
