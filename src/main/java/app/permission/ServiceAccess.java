/*
 * Static forwarders to k1_2 helpers that note or check an app op, convert an op name, and fetch a
 * typed system service.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;

import com.google.android.gms.internal.measurement.k1_2;

public abstract class ServiceAccess {

    public static int noteOp(AppOpsManager manager, String op, String packageName) {
        return k1_2.a(manager, op, packageName);
    }

    public static int checkOp(AppOpsManager manager, String op, String packageName) {
        return k1_2.z(manager, op, packageName);
    }

    public static String toOpString(String op) {
        return k1_2.r(op);
    }

    public static <T>
    T getSystemService(Context context, Class<T> cls) {
        // The cast to T is unchecked and erased, so a wrong type surfaces as a ClassCastException
        // where the caller uses the result.
        return (T) k1_2.q(context, cls);
    }
}
