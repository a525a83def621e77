/*
 * Reports whether the app may post notifications. From API 24 the check goes to b0_2.n with the
 * manager fetched in the constructor. On API 19 to 23 it calls AppOpsManager.checkOpNoThrow
 * through reflection for OP_POST_NOTIFICATION, using the app's uid and package. Earlier releases,
 * and any reflection failure, give true.
 */
package app.permission;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.emoji2.text.b0_2;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;

public final class NotificationPermissions {

    public final Context context;
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    public NotificationPermissions(Context context) {
        this.context = context;
        // Fetched once here; only the API 24 and later path uses it.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public final boolean areNotificationsEnabled() {

        boolean areEnabled;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            areEnabled = b0_2.n(notificationManager);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Older releases only expose the setting through the hidden app op
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;
            try {
                Class<?> appClass  = Class.forName(AppOpsManager.class.getName());
                Method checkOpMethod = appClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field fieldOpPostNotify = appClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is static, so Field.get ignores the Integer.class argument
                // and returns the op code.
                int value = (int)fieldOpPostNotify.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; ignored, errored and default modes all give
                // false.
                areEnabled = ((int)checkOpMethod.invoke(manager, value, uid, packageName) == AppOpsManager.MODE_ALLOWED);

            } catch (ClassNotFoundException e) {
                // Each reflection failure falls back to true, including runtime exceptions during
                // lookup or invocation, so a setting that cannot be read counts as enabled.
                areEnabled = true;
            } catch (NoSuchMethodException e) {
                areEnabled = true;
            } catch (NoSuchFieldException e) {
                areEnabled = true;
            } catch (InvocationTargetException e) {
                areEnabled = true;
            } catch (IllegalAccessException e) {
                areEnabled = true;
            } catch (RuntimeException e) {
                areEnabled = true;
            }
        } else {
            areEnabled = true;
        }

        return areEnabled;
    }
}
