// Stand-in for the measurement SDK's public API object (held by the analytics connector).
package com.google.android.gms.measurement.api;

public final class AppMeasurementSdk {
}
