/*
 * Wraps the AppMeasurementSdk passed to the constructor in a final field and declares a static
 * volatile instance field of its own type.
 */
package measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.concurrent.ConcurrentHashMap;

public final class MeasurementHolder implements AnalyticsApi {

    public static volatile MeasurementHolder instance;
    public final AppMeasurementSdk sdk;

    public MeasurementHolder(AppMeasurementSdk appMeasurementSdk) {
        Preconditions.f(appMeasurementSdk);
        this.sdk = appMeasurementSdk;
        new ConcurrentHashMap();
    }
}
