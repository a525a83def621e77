// Stand-in for the measurement SDK's remote event listener (IEventHandlerProxy).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzab {
    void f0(long timestamp, Bundle params, String origin, String name) throws RemoteException;
}
