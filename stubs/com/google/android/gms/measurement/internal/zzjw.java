// Stand-in for the measurement SDK's session manager (app going to the background): e is the
// engagement tracker; f gives the config, e() the preferences, p the screen service, j the front end.
package com.google.android.gms.measurement.internal;

import app.bridge.EngagementTracker;
import app.bridge.MeasurementComponent;
import app.bridge.MeasurementPreferences;

public final class zzjw extends MeasurementComponent {
    public final EngagementTracker e = new EngagementTracker();
    private final zzgd core;
    private final zzhh frontEnd;
    private final MeasurementPreferences preferences;
    private final Config config = new Config();

    public zzjw(zzgd core, zzhh frontEnd, MeasurementPreferences preferences) {
        this.core = core;
        this.frontEnd = frontEnd;
        this.preferences = preferences;
    }

    public final zzez s() {
        return core.i;
    }

    public final Config f() {
        return config;
    }

    public final MeasurementPreferences e() {
        return preferences;
    }

    public final zzis p() {
        return core.p();
    }

    public final zzhh j() {
        return frontEnd;
    }

    /**
     * The measurement config; every flag is off.
     */
    public static final class Config {
        public boolean p(String appId, Object flag) {
            return false;
        }

        public boolean x() {
            return false;
        }
    }
}
