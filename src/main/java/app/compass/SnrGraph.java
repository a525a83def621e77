/*
 * Provides a scrollable SNR graph whose drawing is done by a SnrGraphRenderer that is handed the
 * component itself. matches tracks the fix state in scrolling and, on each SatelliteStatus, sets
 * the scroll limit from the count of unfiltered satellites. graphBounds holds scroll state: left
 * is the offset and right its upper limit. Touches go down, move, release: a distance from the
 * down point beyond touchSlop turns the press into a drag, and release adds the drag to the
 * offset.
 */
package app.compass;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;

import com.cytera.gpstest.MainActivity;

import java.util.ArrayList;
import java.util.List;

import zh.cytera.gpstesu.R;
import app.chart.BaseComponent;
import app.chart.Matcher;
import app.config.LayoutContext;
import app.options.FixStatus;
import app.options.SatelliteStatus;

public final class SnrGraph extends BaseComponent implements Matcher {

    /**
     * Satellite ids left out of the column count.
     */
    public final List prnFilter;
    public final SnrGraphRenderer renderer;
    public final RectF graphBounds;

    public boolean scrolling;
    public SatelliteStatus satData;

    public boolean dragging;
    public float dragDelta;
    public float touchStartX;
    public float touchStartY;
    /**
     * Read from touch.slop with a default of 0, so a move of at least one whole pixel becomes a
     * drag.
     */
    public final int touchSlop;

    public final String satsInViewCaption;
    public final String satsInUseCaption;

    public SnrGraph(SnrGraphRenderer renderer, MainActivity ctx, Bundle inputParams, ArrayList prnFilter) {
        super(inputParams);

        touchSlop = inputParams.getInt("touch.slop", 0);

        graphBounds = new RectF();

        satsInViewCaption = ctx.getResources().getString(R.string.caption_sats_in_view);
        satsInUseCaption = ctx.getResources().getString(R.string.caption_sats_in_use);

        this.renderer = renderer;
        this.prnFilter = prnFilter;

        // The initial scroll offset comes from snr.graph.left.
        graphBounds.left = inputParams.getInt("snr.graph.left", 0);
    }

    @Override
    public void draw(Canvas canvas, LayoutContext lc) {
        super.draw(canvas, lc);

        // Ask the graph renderer to draw against the screen
        renderer.drawGraph(canvas, lc, this);
    }

    @Override
    public void layout(float l, float t, float r, float b) {
        super.layout(l, t, r, b);
    }

    @Override
    public boolean matches(Object o) {
        boolean changed = false;

        // Update scrolling flag
        if (o instanceof FixStatus) {
            int tFxt = ((FixStatus) o).state;
            if (tFxt == 0 || tFxt == 1 || tFxt == 2) {
                if (scrolling) {
                    scrolling = false;
                    changed = true;
                }
            } else {
                if (!scrolling) {
                    scrolling = true;
                    changed = true;
                }
            }
        }

        // Update data
        if (o instanceof SatelliteStatus) {
            satData = (SatelliteStatus) o;
            // The mapped width holds twelve columns, so the limit is how far all visible columns
            // overflow it. A width of 600 and 20 visible satellites give 50 per column and a limit
            // of 400.
            float colWidth = renderer.mapBounds(this.bounds).width() / 12.0f;
            if (satData.satelliteCount == 0) {
                graphBounds.left = 0.0f;
                graphBounds.right = 0.0f;
            } else {
                graphBounds.right = colWidth * (float) countVisible() - renderer.mapBounds(this.bounds).width();
            }
            changed = true;
        }

        return changed;
    }

    @Override
    public boolean onTouchMove(float x, float y) {
        // dragDelta keeps the latest horizontal distance but is only applied on release. Crossing
        // the slop clears pressed, so the release does not count as a click.
        if (super.onTouchMove(x, y)) {
            // Distance is measured from the point recorded in onTouchDown and truncated to int
            // before comparing, e.g. dx 3, dy 4 gives 5.
            dragDelta = touchStartX - x;
            float dy = touchStartY - y;
            int radius = (int) Math.sqrt(dragDelta * dragDelta + dy * dy);
            if (radius > touchSlop) {
                dragging = true;
                pressed = false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchDown(float x, float y) {
        if (super.onTouchDown(x, y)) {
            touchStartX = x;
            touchStartY = y;
            dragging = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onRelease(float x, float y) {
        // The offset is moved and clamped, first to 0 and then to right, before super.onRelease is
        // called.
        graphBounds.left += dragDelta;
        if (graphBounds.left < 0.0f) graphBounds.left = 0.0f;
        if (graphBounds.left > graphBounds.right) graphBounds.left = graphBounds.right;
        if (super.onRelease(x, y)) {
            dragDelta = 0.0F;
            // A release counts as a click only when no drag happened since the last touch down.
            boolean click = !dragging;
            dragging = false;
            return click;
        } else {
            return false;
        }
    }

    @Override
    public boolean isLongPressable() {
        // Long presses are refused while a drag is in progress.
        return dragging ? false : canLongPress;
    }

    /**
     * Needs satData to be set; matches assigns it before calling this.
     */
    public final int countVisible() {
        int count = 0;

        for (int i = 0; i < satData.satelliteCount; i++) {
            Integer key = satData.constellations[i];
            if (prnFilter.contains(key)) continue;
            count++;
        }

        return count;
    }
}
