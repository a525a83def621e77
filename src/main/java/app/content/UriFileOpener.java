/*
 * Opens a content URI as a ParcelFileDescriptor. The static method passes the resolver, the URI,
 * the mode string and the cancellation signal unchanged to a single delegate, returns its result,
 * and lets FileNotFoundException propagate.
 */
package app.content;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

public abstract class UriFileOpener {
    public static ParcelFileDescriptor openFile(ContentResolver resolver, Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return androidx.emoji2.text.d_2.j(resolver, uri, mode, signal);
    }
}
