// Stand-in for Firebase Remote Config's settings store: the preferences (a) and their lock (b).
package app.util;

import android.content.SharedPreferences;

public final class i_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public i_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
