/*
 * Tries to open a URI built by placing the given scheme between a fixed prefix and a fixed suffix,
 * and reports whether an activity accepted it.
 */
package com.belnofen.video.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belnofen.video.Strings;

public class UriOpener {
    public static boolean openScheme(Context ctx, String scheme) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(Strings.decrypt("") + scheme + Strings.decrypt("")));
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Any failure to start, such as ActivityNotFoundException when no app handles the URI,
            // gives false.
            return false;
        }
    }
}
