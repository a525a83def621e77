// Stand-in for the remote measurement service's interface.
package com.google.android.gms.measurement.internal;

import android.os.RemoteException;

import java.util.List;

public interface zzer {
    List i(String origin, String key, boolean includeInternal, zzn request) throws RemoteException;
}
