// Stand-in for FirebaseApp, the default Firebase app of the process. The library starts it from a
// content provider declared in the manifest; here the analytics stand-in
// (FirebaseAnalytics.getInstance) starts it with the application context. d gives the remote
// config component.
package i2;

import android.content.Context;

public final class f_2 {
    private static f_2 instance;

    public final Context c;
    public final Components d;

    private f_2(Context context) {
        this.c = context;
        this.d = new Components(context);
    }

    /**
     * The default app; it must have been started with e(Context).
     */
    public static synchronized f_2 b() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /**
     * Starts the default app once; later calls return it.
     */
    public static synchronized f_2 e(Context context) {
        if (instance == null) {
            instance = new f_2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Checks that the app is usable; a started app always is.
     */
    public final void a() {
    }

    /**
     * The app's components, one instance per type.
     */
    public static final class Components {
        private final Context context;
        private b3.h_2 remoteConfig;

        Components(Context context) {
            this.context = context;
        }

        public synchronized Object a(Class type) {
            if (type == b3.h_2.class) {
                if (remoteConfig == null) {
                    remoteConfig = new b3.h_2(context);
                }
                return remoteConfig;
            }
            throw new IllegalArgumentException("No component of type " + type.getName());
        }
    }
}
