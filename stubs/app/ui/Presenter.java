// Stand-in for androidx core's ResourcesCompat.FontCallback: told when a font has loaded or
// failed.
package app.ui;

import android.graphics.Typeface;

public interface Presenter {
    void onLoaded(Typeface typeface);

    void onFailed();
}
