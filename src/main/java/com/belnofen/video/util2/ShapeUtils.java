/*
 * Builds a new GradientDrawable on every call, with the given corner radius, fill colour and a
 * stroke of the given width and colour.
 */
package com.belnofen.video.util2;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {
    public static Drawable createBackground(int radius, int fillColor, int strokeColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
