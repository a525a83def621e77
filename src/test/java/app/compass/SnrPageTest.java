/*
 * Exercises the SNR page with satellites fed either by Feed or by a GnssStatus built in the test,
 * reading the graph and the status panel back as drawn text. One test compares the bar labels and
 * counts with GLONASS shown and then hidden. One drags across the graph and checks that it
 * scrolled without opening a view or changing the page. One checks the status caption before and
 * after a fix, and that a long press adds a view to the content. The bars and touch helpers turn
 * drawn text and raw touches into what the assertions compare.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.GnssStatus;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

/**
 * The SNR page, the app's first page: a bar per satellite with its signal strength, the counts of
 * satellites in view and in use, and the GNSS status panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SnrPageTest {

    @Test
    public void snrGraphShowsEachSatelliteAndLeavesHiddenConstellationsOut() throws Exception {
        MainActivity activity = Feed.start();
        new Feed().send(activity);
        SnrGraph graph = Drawn.widget(activity, SnrGraph.class);
        // The satellite numbers under the bars in the order reported, each signal strength over its bar.
        assertEquals("In view In use\n10 7\n03 07 09 16 22 05 14 11 25 19\n[18, 22, 27, 31, 33, 35, 38, 40, 42, 45]",
                bars(Drawn.page(activity).in(graph)));

        // The setting is changed before Feed.start, and the activity is started and fed again, so
        // the graph is built under the new setting.
        Device.settings("show.glonass.satellites", false);
        activity = Feed.start();
        new Feed().send(activity);
        graph = Drawn.widget(activity, SnrGraph.class);
        // With GLONASS hidden, two bars go, 05 and 14 with strengths 22 and 35, and the counts
        // drop from 10 in view and 7 in use to 8 and 6.
        assertEquals("In view In use\n8 6\n03 07 09 16 22 11 25 19\n[18, 27, 31, 33, 38, 40, 42, 45]",
                bars(Drawn.page(activity).in(graph)));
    }

    @Test
    public void draggingScrollsTheGraphAndIsNoTap() {
        MainActivity activity = Feed.start();
        GnssStatus.Builder many = new GnssStatus.Builder();
        for (int svid = 1; svid <= 20; svid++) {
            // Twenty GPS satellites with strengths 21 to 40, elevation 45 and azimuth 10 × svid,
            // more than the graph shows at once.
            many.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 20f + svid, 45f, 10f * svid, true, true, true, false, 0f, false, 0f);
        }
        Device.satellites(many.build());
        SnrGraph graph = Drawn.widget(activity, SnrGraph.class);
        String before = Drawn.page(activity).in(graph);
        // Before any drag, the last line lists satellites 01 to 12, the first twelve bars.
        assertTrue(before, before.endsWith("\n01 02 03 04 05 06 07 08 09 10 11 12"));

        View page = activity.currentView;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content's child count and the current page are recorded so the test can show that
        // the drag opened no view and did not navigate.
        int views = content.getChildCount();
        float y = graph.bounds.centerY();
        // A press at x 400 moved to 100 is a 300-pixel drag to the left, kept on the graph's
        // vertical centre so every event lands on the graph.
        touch(page, MotionEvent.ACTION_DOWN, 400, y);
        touch(page, MotionEvent.ACTION_MOVE, 300, y);
        touch(page, MotionEvent.ACTION_MOVE, 100, y);
        touch(page, MotionEvent.ACTION_UP, 100, y);
        String after = Drawn.page(activity).in(graph);
        assertFalse("the first satellites scrolled out: " + after, after.contains("01 02"));
        assertTrue(after, after.contains("12 13"));
        assertEquals("a drag opens nothing", views, content.getChildCount());
        assertTrue(page == activity.currentView);
    }

    @Test
    public void statusPanelNamesTheFixAndExplainsItOnALongPress() throws Exception {
        MainActivity activity = Feed.start();
        GnssStatusOverlay status = Drawn.widget(activity, GnssStatusOverlay.class);
        Drawn screen = Drawn.page(activity);
        assertEquals("GPS status\nNo fix", screen.in(status));
        assertTrue(screen.find("GPS status").visible());
        assertTrue(screen.find("No fix").visible());

        new Feed().send(activity);
        assertEquals("GPS status\n3D fix", Drawn.page(activity).in(status));

        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        View page = activity.currentView;
        touch(page, MotionEvent.ACTION_DOWN, status.bounds.centerX(), status.bounds.centerY());
        // Holding the finger down for 1000 ms of idle time before the up event makes the press a
        // long one rather than a tap.
        Device.idle(1000);
        touch(page, MotionEvent.ACTION_UP, status.bounds.centerX(), status.bounds.centerY());
        assertEquals("the status explanation opens", views + 1, content.getChildCount());
    }

    /** Counts, satellite numbers and the sorted signal strengths drawn at the tops of the bars (one line each). */
    static String bars(String shown) {
        String[] lines = shown.split("\n");
        java.util.List<String> values = new java.util.ArrayList<>(java.util.Arrays.asList(lines).subList(2, lines.length - 1));
        java.util.Collections.sort(values);
        return lines[0] + "\n" + lines[1] + "\n" + lines[lines.length - 1] + "\n" + values;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both set to now for every action, and the event is recycled
        // once dispatched, before posted work is run.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        Device.idle();
    }
}
