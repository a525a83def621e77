// Stand-in for Play Billing's BillingClientImpl. There is no store behind it: it only binds to the
// Play Store's billing service (BillingManager.connect does that), and it speaks no billing protocol
// to a bound service, so it never becomes ready. No product or purchase comes back and the app
// stays unpaid. State a: 0 disconnected, 1 connecting, 2 connected, 3 closed.
package l0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.v_2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.BillingManager;
import app.util.GpsUtils;

public final class b_2 {
    public int a;
    // Library version sent with the bind
    public final String b = "6.2.1";
    // Registration of the purchases-updated receiver (v_2 kind 11)
    public final v_2 d;
    public final Context e;
    // Usage log (v_2 kind 10)
    public final v_2 f;
    public n_2 h;
    // Acknowledging purchases supported
    public boolean l;
    // Product details supported
    public boolean p;
    // The bound billing service; never set, since nothing here speaks its protocol
    public Object service;
    public ExecutorService executor;
    public final BillingManager listener;
    private Handler handler;

    public b_2(Activity activity, BillingManager listener) {
        this.e = activity.getApplicationContext();
        this.listener = listener;
        this.f = new v_2(10);
        this.d = new v_2(11);
        this.d.b = this.e;
        this.d.c = new q_2(this.d);
    }

    /**
     * Ready once connected to a billing service.
     */
    public final boolean a() {
        return this.a == 2 && this.service != null;
    }

    /**
     * Launches a purchase flow. Not ready, it answers SERVICE_DISCONNECTED to the purchases
     * listener, as the library does; there is no store to show a flow in.
     */
    public final g_2 b(Activity activity, f_2 params) {
        final g_2 result = a() ? o_2.c : o_2.j;
        this.f.s(GpsUtils.billingFailureEvent(2, 2, result));
        c().post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, null);
            }
        });
        return result;
    }

    public final Handler c() {
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        return this.handler;
    }

    /**
     * The result reported when a request could not be started.
     */
    public final g_2 e() {
        return (this.a == 0 || this.a == 3) ? o_2.j : o_2.h;
    }

    /**
     * Runs task on the client's executor; if it has not finished after most of timeout ms it is
     * cancelled and onTimeout runs on handler. Returns null when the task cannot be started.
     */
    public final Future g(Callable task, long timeout, final Runnable onTimeout, Handler handler) {
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        try {
            final Future future = this.executor.submit(task);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        if (onTimeout != null) {
                            onTimeout.run();
                        }
                    }
                }
            }, (long) (timeout * 0.95d));
            return future;
        } catch (Exception e) {
            return null;
        }
    }
}
