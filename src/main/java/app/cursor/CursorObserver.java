/*
 * Turns content-change callbacks into work for one of several owners, with the final kind field
 * choosing the branch. Kind 0 requeries a CursorAdapter's cursor and records whether that worked.
 * Kind 2 clears cached state on a zzci owner and then notifies its listeners. Kind 1 forwards the
 * Uri callback to the owner's c(). Any other kind, or a callback its kind does not handle, goes to
 * ContentObserver's default.
 */
package app.cursor;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import androidx.emoji2.text.v_2;

import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzcn;
import com.google.android.gms.internal.measurement.zzcw;

import java.util.ArrayList;

public final class CursorObserver extends ContentObserver {
    public final Object owner;
    /** Selects the behaviour: 0 for a cursor adapter, 1 for a v_2 owner, 2 for a zzci owner. */
    public final int kind;

    public CursorObserver(zzci owner) {
        // A null handler makes ContentObserver run onChange on whichever thread dispatches the
        // notification.
        super(null);
        this.owner = owner;
        this.kind = 2;
    }

    /** Observes changes to the data behind the {@link CursorAdapter#cursor}. */
    public CursorObserver(CursorAdapter cursorAdapter) {
        // new Handler() binds to the constructing thread's looper, so requery runs on that thread;
        // constructing on a thread without a looper throws.
        super(new Handler());
        this.owner = cursorAdapter;
        this.kind = 0;
    }

    @Override
    public final void onChange(boolean selfChange) {
        switch (this.kind) {
            case 0: {
                CursorAdapter owner = (CursorAdapter) this.owner;
                if (owner.autoRequery && owner.cursor != null) {
                    if (!owner.cursor.isClosed()) {
                        // A failed requery stores false, and the adapter's getCount then reports
                        // zero rows.
                        owner.dataValid = owner.cursor.requery();
                    }
                }
                break;
            }

            case 2: {
                zzci owner = (zzci) this.owner;
                synchronized (owner.d) {
                    owner.e = null;
                    zzcw.j.incrementAndGet();
                }
                synchronized (owner) {
                    for (zzcn listener : (ArrayList<zzcn>) owner.f) {
                        listener.a();
                    }
                }
                break;
            }

            default:
                super.onChange(selfChange);
                break;
        }
    }

    @Override
    public final boolean deliverSelfNotifications() {
        switch (this.kind) {
            case 0: {
                return true;
            }

            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange, Uri uri) {
        switch (this.kind) {
            case 1: {
                ((v_2) this.owner).c();
                break;
            }

            default:
                super.onChange(selfChange, uri);
                break;
        }
    }
}
