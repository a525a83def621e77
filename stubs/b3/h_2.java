// Stand-in for Firebase Remote Config's component, which hands out the default remote config (c).
package b3;

import android.content.Context;

public final class h_2 {
    private final Context context;
    private b_2 config;

    public h_2(Context context) {
        this.context = context;
    }

    public final synchronized b_2 c() {
        if (config == null) {
            config = new b_2(context);
        }
        return config;
    }
}
