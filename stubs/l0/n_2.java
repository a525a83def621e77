// Stand-in for Play Billing's connection to the Play Store's billing service. Nothing here speaks
// that service's protocol, so even a successful bind ends with BILLING_UNAVAILABLE reported to the
// setup listener, and the client stays not ready.
package l0;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.billing.BillingManager;

public final class n_2 implements ServiceConnection {
    public final Object lock = new Object();
    public final b_2 client;
    public BillingManager listener;
    public boolean disconnected;

    public n_2(b_2 client, BillingManager listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.client.a = 0;
        this.client.e.unbindService(this);
        this.client.h = null;
        notifySetupResult(o_2.c);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.client.service = null;
        this.client.a = 0;
    }

    /**
     * Reports the setup result unless the connection was ended.
     */
    public final void notifySetupResult(g_2 result) {
        synchronized (this.lock) {
            if (!this.disconnected && this.listener != null) {
                this.listener.onSetupFinished(result);
            }
        }
    }
}
