/*
 * Static forwarders that return File arrays for a Context, one of them also taking a type string;
 * each call passes straight through to another class.
 */
package support.files;

import android.content.Context;

import java.io.File;

public abstract class ContextFileDirs {

    public static File[] getFilesDirs(Context context) {
        return androidx.emoji2.text.d_2.B(context);
    }

    public static File[] getFilesDirsOfType(Context context, String type) {
        return androidx.emoji2.text.d_2.z(context, type);
    }

    public static File[] getCacheDirs(Context context) {
        return androidx.emoji2.text.d_2.y(context);
    }
}
