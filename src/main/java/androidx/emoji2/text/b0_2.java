package androidx.emoji2.text;

import android.location.GnssStatus;
import android.location.LocationManager;

/**
 * API 24 helpers (a copy of the androidx.core "Api24Impl" calls, merged into one class). Callers
 * check Build.VERSION.SDK_INT >= 24 before using them.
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
}
