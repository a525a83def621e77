// Stand-in for androidx's process-name helper (an API outline).
package androidx.lifecycle;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class w_2 {
    private w_2() {
    }

    public static String h(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return context.getApplicationInfo().processName;
    }
}
