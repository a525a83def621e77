/*
 * Reads the display metrics from a Context and derives a size scale from the shorter screen side
 * measured against 320 pixels, keeping the raw density alongside it.
 */
package app.icon;

import android.content.Context;

public final class DisplayScale {
    public final float sizeScale;
    public final float density;

    public DisplayScale(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // The shorter side is used, so a 720x1280 screen gives 720 / 320 = 2.25 in either
        // orientation.
        if(screenHeight < screenWidth) {
            sizeScale = ((float) screenHeight / 320.0f);
        } else {
            sizeScale = ((float) screenWidth / 320.0f);
        }
    }
}
