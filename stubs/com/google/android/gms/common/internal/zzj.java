// Stand-in for Play services basement's certificate interface (ICertData): the wrapped bytes and
// their hash.
package com.google.android.gms.common.internal;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface zzj {
    IObjectWrapper b() throws RemoteException;

    int c() throws RemoteException;
}
