/*
 * Copies plain text to the system clipboard, using either the clip API or the older text setter
 * depending on the platform version.
 */
package app.support.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.belnofen.video.Strings;

public class ClipboardUtil {
    
    @TargetApi(11)
    public static void copyText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Strings.decrypt(""));
        // Returns quietly when the clipboard service is unavailable.
        if (clipboardManager == null) return;
        // ClipData exists from API 11 onward, and the else branch uses the older setText call for
        // earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipData clipData = ClipData.newPlainText("", text);
            clipboardManager.setPrimaryClip(clipData);
        } else {
            clipboardManager.setText(text);
        }
    }
}
