// Stand-in for Firebase Remote Config's fetch handler. There is no server, so a fetch completes at
// once and changes nothing. j is the default minimum fetch interval (s); h the settings.
package c3;

import com.google.android.gms.tasks.Task;

import app.util.i_2;

public final class g_2 {
    public static final long j = 43200L;

    public final i_2 h;

    public g_2(i_2 settings) {
        this.h = settings;
    }

    public final Task a(long minimumFetchIntervalSeconds) {
        return new Task(null);
    }
}
