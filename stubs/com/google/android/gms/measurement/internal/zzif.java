// Stand-in for the measurement SDK's internal API that the measurement bridge implements.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzif {
    int i(String name);

    void j(String origin, String name, Bundle params);

    List h(String origin, String name);

    Map l(String origin, String name, boolean includeInternal);

    void m(String origin, String name, Bundle params);

    void g(String adUnitId);

    String e();

    void f(Bundle conditionalUserProperty);

    void k(String adUnitId);

    String c();

    String a();

    String b();

    long d();
}
