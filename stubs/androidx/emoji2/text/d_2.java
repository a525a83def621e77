// Stand-in for androidx core's API outline helpers: AppOpsManager.checkOpNoThrow, ContentResolver
// file descriptors and the external storage directories.
package androidx.emoji2.text;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

public final class d_2 {
    private d_2() {
    }

    public static int a(AppOpsManager manager, String op, int uid, String packageName) {
        return manager.checkOpNoThrow(op, uid, packageName);
    }

    // ContentResolver and external storage directories (API 19 and 21 outlines)

    public static ParcelFileDescriptor j(ContentResolver resolver, Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return resolver.openFileDescriptor(uri, mode, signal);
    }

    public static File[] B(Context context) {
        return context.getExternalFilesDirs(null);
    }

    public static File[] z(Context context, String type) {
        return context.getExternalFilesDirs(type);
    }

    public static File[] y(Context context) {
        return context.getExternalCacheDirs();
    }
}
