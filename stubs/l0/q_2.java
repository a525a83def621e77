// Stand-in for Play Billing's purchases-updated broadcast receiver. c is true while registered; d
// is the registration holder (measurement.v_2 kind 11) whose c is this receiver. Only the Play
// Store sends these broadcasts, and there is none here, so nothing arrives.
package l0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.measurement.v_2;

public final class q_2 extends BroadcastReceiver {
    public boolean c;
    public final v_2 d;

    public q_2(v_2 holder) {
        this.d = holder;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
