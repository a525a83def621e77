/*
 * Offers one static check, isLaidOut, which returns the result of a helper call.
 */
package app.ui;

import android.view.View;

public abstract class ViewCompatHelper {
    public static boolean isLaidOut(View view) {
        return e.b_2.g(view);
    }
}
