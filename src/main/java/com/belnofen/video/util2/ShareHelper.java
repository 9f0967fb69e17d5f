/*
 * Builds an intent that carries the given text plus one fixed extra, then opens it through the
 * system app chooser.
 */
package com.belnofen.video.util2;

import android.content.Context;
import android.content.Intent;

import com.belnofen.video.Strings;

public class ShareHelper {
    public static void share(Context context, String text, String title) {
        Intent textIntent = new Intent(Strings.decrypt(""));
        textIntent.setType(Strings.decrypt(""));
        textIntent.putExtra(Strings.decrypt(""), Strings.decrypt(""));
        textIntent.putExtra(Strings.decrypt(""), text);
        // The new-task flag lets a context that is not an activity start the chooser.
        textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(textIntent, Strings.decrypt("")));
    }
}
