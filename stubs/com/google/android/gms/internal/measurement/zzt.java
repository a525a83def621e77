// Stand-in for the measurement SDK's result receiver: a queued read puts a Bundle into it, and
// m0/n0 wait up to the given ms for it. Nothing answers here, so they return null after waiting.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class zzt {
    private Bundle result;

    public final synchronized void b(Bundle bundle) {
        this.result = bundle;
        notifyAll();
    }

    public final String m0(long timeoutMs) {
        Bundle bundle = n0(timeoutMs);
        return bundle == null ? null : bundle.getString("r");
    }

    public final synchronized Bundle n0(long timeoutMs) {
        if (result == null) {
            try {
                wait(timeoutMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return result;
    }

    /**
     * The "r" value of bundle if it is of type; null otherwise.
     */
    public static Object l0(Bundle bundle, Class type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        if (value == null) {
            return null;
        }
        return type.isInstance(value) ? value : null;
    }
}
