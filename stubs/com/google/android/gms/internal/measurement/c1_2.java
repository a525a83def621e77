// Stand-in for the measurement SDK's app-background callback holder; b is the service it reports to.
package com.google.android.gms.internal.measurement;

public final class c1_2 {
    public final Object b;

    public c1_2(Object service) {
        this.b = service;
    }
}
