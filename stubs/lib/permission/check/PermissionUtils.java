// Stand-in for lib.permission.check's PermissionUtils, on Context.checkSelfPermission.
package lib.permission.check;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {
    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGroupGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
