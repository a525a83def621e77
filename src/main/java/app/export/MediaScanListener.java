/*
 * Completion callback for ExportTask's media scan; the scanned path and URI are ignored.
 */
package app.export;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(String path, Uri uri) {
    }
}
