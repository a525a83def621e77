/*
 * Drives the message dialogs through UiDriver: the stop-navigation question is raised from the
 * navigation page's toolbar with a target stored in settings, and the GPS status explanation from
 * a long press on the status widget of the SNR page. Each test presses a dialog button and checks
 * that the dialog left the window. It then checks what followed: the navigation kept, nothing
 * started, or the location settings started.
 */
package app.dialog;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chart.BaseComponent;
import app.chart.PositionedComponent;
import app.location.Session;
import app.ui2.DashboardView;
import app.ui2.PageEntry;
import zh.cytera.gpstesu.R;

/** The buttons of the message dialogs: the stop-navigation question and the GPS status explanation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = QUALIFIERS)
public class MessageDialogsTest {

    /**
     * The target carries a name, position and elevation but no start_time.
     */
    static final String TARGET = "{\"name\":\"Summit\",\"latitude\":46.5,\"longitude\":7.9,\"elevation\":4158}";

    /** Long-presses the GNSS status widget of the SNR page. */
    static DialogLayout pressStatusWidget(MainActivity activity) {
        DashboardView page = (DashboardView) activity.currentView;
        // Every component whose args name the GNSS status panel is long-pressed; components
        // without args are skipped.
        for (Object child : page.contentPanel.getChildren()) {
            BaseComponent c = (BaseComponent) ((PositionedComponent) child).component;
            if (c.args != null && "com.cytera.widget.gnss.status.panel".equals(c.args.getString("name"))) {
                longPress(activity, page, c);
            }
        }
        return (DialogLayout) top(activity);
    }

    @Test
    public void cancelKeepsTheNavigation() {
        MainActivity activity = Feed.start();
        // The target is both stored in the settings and passed to the page; the later checks read
        // the settings' navigating state and the navigator's current page.
        activity.settings.setNavigationTarget(new Session(TARGET));
        activity.navigateTo(new PageEntry("NavigationPage", TARGET));
        layout(activity);
        tapToolbar(activity, R.id.button_stop_navigation);
        DialogLayout dialog = (DialogLayout) top(activity);
        pressButton(activity, dialog, R.id.button_cancel);
        assertFalse(dialog.isAttachedToWindow());
        assertTrue(activity.settings.isNavigating());

        assertEquals("NavigationPage", activity.navigator.current().name);
    }

    @Test
    public void gpsStatusDialogClosesOrOpensTheLocationSettings() throws Exception {
        MainActivity activity = Feed.start();
        new Feed().send(activity);
        layout(activity);
        // getNextStartedActivity removes each intent it returns, so the loop drains those started
        // at launch and the later null check sees only what the Close button started.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the start's permission request
        }
        DialogLayout dialog = pressStatusWidget(activity);
        pressButton(activity, dialog, R.id.button_close);
        assertFalse(dialog.isAttachedToWindow());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog = pressStatusWidget(activity);
        pressButton(activity, dialog, R.id.button_location_services);
        assertFalse(dialog.isAttachedToWindow());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
    }
}
