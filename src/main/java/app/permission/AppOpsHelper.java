/*
 * Static app-op helpers: get the AppOpsManager for a context, check an op's mode for a uid and
 * package, and read the current process name, each by forwarding to a library helper.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;

import androidx.emoji2.text.d_2;
import androidx.lifecycle.w_2;

import com.google.android.gms.internal.measurement.k1_2;

public abstract class AppOpsHelper {

    public static AppOpsManager getAppOpsManager(Context context) {
        return (AppOpsManager) k1_2.q(context, AppOpsManager.class);
    }

    public static int checkOpNoThrowCompat(AppOpsManager appOpsManager, String op, int uid, String packageName) {

        // A null manager yields MODE_IGNORED without calling d_2.a.
        if (appOpsManager == null)
            return AppOpsManager.MODE_IGNORED;

        int mode;

        mode = d_2.a(appOpsManager, op, uid, packageName);

        return mode;
    }

    public static String getCurrentProcessName(Context context) {

        String processName;

        processName = w_2.h(context);

        return processName;
    }
}
