package androidx.emoji2.text;

import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.text.TextPaint;

import java.io.File;

/**
 * API 24 helpers (a copy of the androidx.core "Api24Impl" calls, merged into one class). Callers
 * check Build.VERSION.SDK_INT >= 24 before using them. This file holds the GNSS part; the other
 * helpers that files call on b0_2 belong to their areas and are added here by them:
 * n(NotificationManager) areNotificationsEnabled (app.permission.NotificationPermissions),
 * e/j/o(Context) (support.files.AppContextHelper), g(TextPaint) text locale and q(Object, Object)
 * equality (textparams.TextLayoutParams).
 */
public final class b0_2 {

    private b0_2() {
    }

    // GnssStatus getters, read by SatelliteStatus

    public static float a(GnssStatus status, int satelliteIndex) {
        return status.getCn0DbHz(satelliteIndex);
    }

    public static int b(GnssStatus status) {
        return status.getSatelliteCount();
    }

    public static int c(GnssStatus status, int satelliteIndex) {
        return status.getSvid(satelliteIndex);
    }

    public static boolean p(GnssStatus status, int satelliteIndex) {
        return status.usedInFix(satelliteIndex);
    }

    public static float s(GnssStatus status, int satelliteIndex) {
        return status.getElevationDegrees(satelliteIndex);
    }

    public static int t(GnssStatus status, int satelliteIndex) {
        return status.getConstellationType(satelliteIndex);
    }

    public static float w(GnssStatus status, int satelliteIndex) {
        return status.getAzimuthDegrees(satelliteIndex);
    }

    // GnssStatus callback registration, used by MainActivity.startGps/stopGps

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static boolean l(LocationManager manager, GnssStatus.Callback callback) {
        return manager.registerGnssStatusCallback(callback);
    }

    public static void v(LocationManager manager, GnssStatus.Callback callback) {
        manager.unregisterGnssStatusCallback(callback);
    }

    // NotificationManager.areNotificationsEnabled (API 24)
    public static boolean n(android.app.NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }

    // Device-protected storage (support.files.AppContextHelper) and text locales
    // (textparams.TextLayoutParams)

    public static Context e(Context context) {
        return context.createDeviceProtectedStorageContext();
    }

    public static File j(Context context) {
        return context.getDataDir();
    }

    public static boolean o(Context context) {
        return context.isDeviceProtectedStorage();
    }

    public static Object g(TextPaint paint) {
        return paint.getTextLocales();
    }

    public static boolean q(Object a, Object b) {
        return a.equals(b);
    }
}
