package app.compass;

import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.config.LayoutContext;
import app.options.FixStatus;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

/**
 * GNSS status panel: a caption and, once a fix status has arrived, a status dot with the status
 * name, drawn by a StatusRenderer. A long press opens the status explanation for lastStatus.
 */
public final class GnssStatusOverlay extends BaseComponent implements Matcher {
    public final StatusRenderer renderer;
    public final String statusCaption;

    /**
     * One caption per FixStatus state: error, none, off, no fix, 2D fix, 3D fix.
     */
    public final String[] statusCaptions;

    /**
     * The FixStatus state last shown, or -1 before the first one.
     */
    public int lastStatus = -1;

    public GnssStatusOverlay(StatusRenderer renderer, MainActivity activity, Bundle bundle) {
        super(bundle);
        this.renderer = renderer;
        this.statusCaption = activity.getResources().getString(R.string.caption_gps_status);
        this.statusCaptions = new String[]{
                activity.getResources().getString(R.string.title_gps_status_error),
                activity.getResources().getString(R.string.title_gps_status_none),
                activity.getResources().getString(R.string.title_gps_status_off),
                activity.getResources().getString(R.string.title_gps_status_no_fix),
                activity.getResources().getString(R.string.title_gps_status_2d_fix),
                activity.getResources().getString(R.string.title_gps_status_3d_fix)};
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context) {
        super.draw(canvas, context);
        renderer.draw(canvas, context, this);
    }

    @Override
    public boolean matches(Object data) {
        if (data instanceof FixStatus) {
            int state = ((FixStatus) data).state;
            if (state != lastStatus) {
                lastStatus = state;
                return true;
            }
        }
        return false;
    }
}
