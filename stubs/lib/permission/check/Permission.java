// Stand-in for lib.permission.check's Permission: the storage permission group the app declares.
package lib.permission.check;

import android.Manifest;

public final class Permission {
    public static final String[] PERMISSION_GROUP = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
