// Stand-in for androidx core's ViewCompat API 19 helper: isLaidOut.
package e;

import android.view.View;

public final class b_2 {
    private b_2() {
    }

    public static boolean g(View view) {
        return view.isLaidOut();
    }
}
