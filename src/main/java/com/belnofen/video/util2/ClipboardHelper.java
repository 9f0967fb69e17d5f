/*
 * Copies text to the system clipboard, using the clip-data API on API level 11 and later and the
 * older setText call below it.
 */
package com.belnofen.video.util2;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.belnofen.video.Strings;

public class ClipboardHelper {

    @TargetApi(11)
    public static void copyText(Context ctx, String text) {
        ClipboardManager cbm =  (ClipboardManager)ctx.getSystemService(Strings.decrypt(""));
        // When the service lookup yields no manager, the method returns silently and the caller
        // gets no sign of failure.
        if (cbm == null) return;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            cbm.setPrimaryClip(ClipData.newPlainText("", text));
        } else {
            cbm.setText(text);
        }
    }
}
