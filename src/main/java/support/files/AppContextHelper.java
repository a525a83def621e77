/*
 * Static forwarders that pass a Context to three helper methods of another class and return their
 * Context, File or boolean result unchanged.
 */
package support.files;

import android.content.Context;

import androidx.emoji2.text.b0_2;

import java.io.File;

public abstract class AppContextHelper {
    public static Context getContext(Context context) {
        return b0_2.e(context);
    }
    public static File getDirectory(Context context) {
        return b0_2.j(context);
    }
    public static boolean isAvailable(Context context) {
        return b0_2.o(context);
    }
}
