// Stand-in for Play services basement's local certificate base (ICertData stub).
package com.google.android.gms.common.internal;

public abstract class zzi implements zzj {
}
