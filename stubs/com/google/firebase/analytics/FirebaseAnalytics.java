// Stand-in for Firebase Analytics' entry point. Events go to a (zzag), which keeps no record and
// sends nothing. getInstance also starts the default Firebase app stand-in (i2.f_2) with the
// application context, as the library's init provider would.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.measurement.zzag;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    public final zzag a;

    private FirebaseAnalytics(zzag measurement) {
        this.a = measurement;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    i2.f_2.e(context);
                    instance = new FirebaseAnalytics(new zzag());
                }
            }
        }
        return instance;
    }

    public final void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    }
}
