// Stand-in for a Play services internal callback interface (marker here).
package com.google.android.gms.internal.common;

public interface zzf {
}
