package app.config;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.text.TextPaint;

import com.cytera.gpstest.MainActivity;

import java.io.File;

import app.location2.OfferManager;
import app.location2.RemoteConfigManager;
import app.location2.TrialManager;

/**
 * The app-wide context every page, view, dialog and style holder is built with: the activity, one
 * shared Paint and TextPaint, the orientation, dp to pixel conversion, the storage folders and the
 * purchase, trial and sale state.
 */
public final class LayoutContext {
    public final MainActivity activity;
    public final Context context;
    public final Paint paint;
    public final TextPaint textPaint;
    public final boolean portrait;
    public final String appDataPath;
    public final File externalFilesDir;
    public final TrialManager trial;
    public final OfferManager session;
    private final float density;

    public LayoutContext(MainActivity activity, TrialManager trial, OfferManager session) {
        this.activity = activity;
        this.context = activity;
        this.trial = trial;
        this.session = session;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.portrait = activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        this.density = activity.getResources().getDisplayMetrics().density;
        this.appDataPath = activity.getFilesDir().getPath() + File.separator;
        this.externalFilesDir = activity.getExternalFilesDir(null);
    }

    public float dpToPx(float dp) {
        return dp * density;
    }

    /** Purchased. */
    public boolean isUnlocked() {
        return activity.settings.isPurchased;
    }

    /** Purchased, or a trial that has started and not yet run out. */
    public boolean isLicensed() {
        return isUnlocked() || (trial.started && System.currentTimeMillis() - trial.startTimestamp <= trial.trialLength);
    }

    /** The remote config value gpstest_on_sale is above 0. */
    public boolean isOnSale() {
        RemoteConfigManager remote = RemoteConfigManager.getInstance2();
        return remote.config != null && remote.config.getNumber("gpstest_on_sale") > 0;
    }
}
