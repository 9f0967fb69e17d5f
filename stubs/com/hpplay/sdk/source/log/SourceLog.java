// Stands in for the cast SDK's log facade: writes to android.util.Log.
package com.hpplay.sdk.source.log;

import android.util.Log;

public class SourceLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
