// Stand-in for Play Billing's request-timeout callbacks: kind 4 product details, 5 acknowledge,
// 6 owned purchases. Each reports SERVICE_TIMEOUT (empty lists) to its listener.
package app.ui;

import com.google.android.gms.internal.play_billing.b_2;

import java.util.ArrayList;

import app.billing.EventDispatcher;
import app.billing.ListLoadCallback;
import l0.o_2;

public final class h_2 implements Runnable {
    public final l0.b_2 client;
    public final Object listener;
    public final int kind;

    public h_2(l0.b_2 client, Object listener, int kind) {
        this.client = client;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                ((ListLoadCallback) listener).onCacheLoaded(o_2.m, new ArrayList());
                return;
            case 5:
                ((EventDispatcher) listener).onAcknowledged(o_2.m);
                return;
            default:
                ((ListLoadCallback) listener).onItemsUpdated(b_2.e);
                return;
        }
    }
}
