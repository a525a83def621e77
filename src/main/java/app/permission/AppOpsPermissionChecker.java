/*
 * Notes an app op for a package through ServiceAccess and returns the resulting mode.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public abstract class AppOpsPermissionChecker {

    public static int checkOpPermission(Context context, String op, String packageName) {

        int result;

        // Before API 23 the op is never queried and MODE_IGNORED is returned, so older releases
        // never report the op as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            result = AppOpsManager.MODE_IGNORED;
        } else {
            AppOpsManager appOpsManager = ServiceAccess.getSystemService(context, AppOpsManager.class);
            result = ServiceAccess.noteOp(appOpsManager, op, packageName);
        }

        return result;
    }
}
