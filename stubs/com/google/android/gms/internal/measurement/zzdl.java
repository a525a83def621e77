// Stand-in for the measurement SDK's supplier holder; a supplies nothing.
package com.google.android.gms.internal.measurement;

public final class zzdl {
    public static final zzdv a = new zzdv() {
        @Override
        public Object a() {
            return null;
        }
    };

    private zzdl() {
    }
}
