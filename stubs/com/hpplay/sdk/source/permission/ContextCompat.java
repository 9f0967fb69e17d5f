// Stands in for the cast SDK's permission helper: on Context.checkPermission for this process.
package com.hpplay.sdk.source.permission;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
