// Stand-in for Play Billing's request tasks run on the client's executor: kind 0 product details,
// 1 acknowledge, 3 owned purchases. Without a billing service to ask, each one answers
// BILLING_UNAVAILABLE (empty lists), on the main thread as the library does.
package l0;

import com.google.android.gms.internal.play_billing.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.billing.EventDispatcher;
import app.billing.ListLoadCallback;

public final class r_2 implements Callable {
    public final l0.b_2 client;
    public final Object params;
    public final Object listener;
    public final int kind;

    public r_2(l0.b_2 client, Object params, Object listener, int kind) {
        this.client = client;
        this.params = params;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        client.c().post(new Runnable() {
            @Override
            public void run() {
                switch (kind) {
                    case 0:
                        ((ListLoadCallback) listener).onCacheLoaded(o_2.c, new ArrayList());
                        break;
                    case 1:
                        ((EventDispatcher) listener).onAcknowledged(o_2.c);
                        break;
                    default:
                        ((ListLoadCallback) listener).onItemsUpdated(b_2.e);
                        break;
                }
            }
        });
        return null;
    }
}
