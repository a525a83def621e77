// Stand-in for the measurement SDK's remote result receiver (IBundleReceiver).
package com.google.android.gms.internal.measurement;

public class zzw {
}
