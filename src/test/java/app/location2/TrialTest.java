package app.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dialog.BubbleView;
import app.dialog.DialogLayout;
import app.dialog.GridDialogView;
import app.dialog.ListDialogView;
import app.ui2.DashboardView;
import app.ui2.LocationEditorView;
import app.ui2.PageEntry;
import app.ui2.PanelView;
import app.ui2.WidgetPage;
import core.Screen;
import zh.cytera.gpstesu.R;

/**
 * The free trial: a locked feature offers it, its button starts it and unlocks the feature, and
 * onResume ends it once its hours have run out.
 */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void lockedFeatureOffersTrialWhoseButtonUnlocksIt() {
        MainActivity activity = Feed.start();
        assertFalse(activity.appContext.isLicensed());

        // Save location on the SNR page is locked: the "start free trial" dialog opens with the
        // remote-config trial length (4 hours)
        Screen.pressPageButton(activity, (DashboardView) activity.currentView, R.id.button_mark_location);
        DialogLayout offer = Screen.top(activity, DialogLayout.class);
        assertNotNull(offer);
        assertTrue(offer.message, offer.message.startsWith("Saving locations needs the full version."));
        assertTrue(offer.message, offer.message.endsWith("Start a free 4 hour trial?"));
        assertNotNull(Screen.button(offer, R.id.button_free_trial));
        assertTrue(activity.currentView instanceof WidgetPage);

        // Its close icon declines: nothing starts, and the next press offers it again
        Screen.pressToolbar(activity, offer, R.id.button_cancel);
        assertNull(Screen.top(activity, DialogLayout.class));
        assertFalse(prefs().getBoolean("trial.started", false));
        Screen.pressPageButton(activity, (DashboardView) activity.currentView, R.id.button_mark_location);
        offer = Screen.top(activity, DialogLayout.class);
        assertNotNull(Screen.button(offer, R.id.button_free_trial));

        Screen.pressButton(activity, offer, R.id.button_free_trial);
        Screen.idle(200);
        assertNull(Screen.top(activity, DialogLayout.class));
        assertTrue(activity.appContext.isLicensed());
        assertFalse(activity.appContext.isUnlocked());
        assertTrue(prefs().getBoolean("trial.started", false));
        assertEquals(1, prefs().getInt("trial.count", 0));
        long started = prefs().getLong("trial.start.timestamp", 0);
        assertTrue(Math.abs(System.currentTimeMillis() - started) < 60_000);

        // The feature now works: the save-location page opens
        Screen.pressPageButton(activity, (DashboardView) activity.currentView, R.id.button_mark_location);
        assertTrue(activity.currentView instanceof LocationEditorView);
    }

    @Test
    public void secondOfferIsTheUpgradeDialogAndBuyingFails() {
        prefs().edit().putInt("trial.count", 1).commit();
        MainActivity activity = Feed.start();
        assertFalse(activity.appContext.isLicensed());

        Screen.pressPageButton(activity, (DashboardView) activity.currentView, R.id.button_mark_location);
        DialogLayout offer = Screen.top(activity, DialogLayout.class);
        assertNotNull(offer);
        assertEquals("Saving locations needs the full version. Upgrade to unlock it.", offer.message);
        assertNull(Screen.button(offer, R.id.button_free_trial));

        // The upgrade button starts a purchase; the store has no products, so it fails
        Screen.pressButton(activity, offer, R.id.button_loyalty_upgrade);
        assertNull(Screen.top(activity, DialogLayout.class));
        Screen.idle(1100);
        BubbleView toast = Screen.top(activity, BubbleView.class);
        assertNotNull(toast);
        assertEquals("Purchase failed, please try again latter.", toast.text);
        assertFalse(activity.appContext.isLicensed());
        assertFalse(prefs().getBoolean("is.purchased", false));
    }

    @Test
    public void expiredTrialShowsTrialEndedOnceAndClosingEndsIt() {
        long hour = 60L * 60L * 1000L;
        // 3 h 59 min into the 4-hour trial: still running, no prompt
        prefs().edit().putBoolean("trial.started", true).putInt("trial.count", 1)
                .putLong("trial.start.timestamp", System.currentTimeMillis() - 4 * hour + 60_000).commit();
        MainActivity activity = Feed.start();
        assertTrue(activity.appContext.isLicensed());
        assertNull(Screen.top(activity, DialogLayout.class));

        // 4 h 1 min: onResume shows the trial-ended dialog and the feature is locked again
        prefs().edit().putLong("trial.start.timestamp", System.currentTimeMillis() - 4 * hour - 60_000).commit();
        activity = Feed.start();
        assertFalse(activity.appContext.isLicensed());
        DialogLayout ended = Screen.top(activity, DialogLayout.class);
        assertNotNull(ended);
        assertEquals("Your free trial has ended. Upgrade to keep using every feature.", ended.message);
        Screen.idle(6000);
        assertTrue(ended.isAttachedToWindow());

        // Its close icon ends the prompt for good
        Screen.pressToolbar(activity, ended, R.id.button_cancel);
        assertNull(Screen.top(activity, DialogLayout.class));
        assertFalse(prefs().getBoolean("trial.started", true));
        activity = Feed.start();
        assertNull(Screen.top(activity, DialogLayout.class));
        assertFalse(activity.appContext.isLicensed());
    }

    // Presses the HUD row of the settings dialog and picks the two-pane screen layout in the
    // dashboard editor; true when each opened the trial or upgrade offer instead
    private static boolean[] pressHudAndTwoPaneLayout(MainActivity activity) {
        boolean[] offered = new boolean[2];
        activity.showLocationHelp();
        ListDialogView settings = Screen.top(activity, ListDialogView.class);
        Screen.layout(activity);
        settings.list.performItemClick(null, 3, 3);
        offered[0] = Screen.top(activity, DialogLayout.class) != null;
        if (offered[0]) {
            Screen.top(activity, DialogLayout.class).dismiss();
        }
        settings.dismiss();

        activity.pushPage(new PageEntry("DashboardEditorPage", null));
        PanelView editor = (PanelView) activity.currentView;
        Screen.tap(activity, editor, Screen.toolbarItem(editor.toolbar, R.id.button_layout));
        GridDialogView layouts = Screen.top(activity, GridDialogView.class);
        Screen.layout(activity);
        layouts.grid.performItemClick(null, 1, 1);
        offered[1] = Screen.top(activity, DialogLayout.class) != null;
        if (!offered[1]) {
            assertEquals(2, editor.currentPanel.getChildren().size());
        }
        return offered;
    }

    @Test
    public void trialUnlocksHudModeAndScreenLayoutsInTheEditors() {
        // Locked: both offer the trial
        boolean[] offered = pressHudAndTwoPaneLayout(Feed.start());
        assertTrue(offered[0]);
        assertTrue(offered[1]);

        // During the trial both work, as the trial offer for them promised
        prefs().edit().putBoolean("trial.started", true).putInt("trial.count", 1)
                .putLong("trial.start.timestamp", System.currentTimeMillis()).commit();
        offered = pressHudAndTwoPaneLayout(Feed.start());
        assertFalse(offered[0]);
        assertFalse(offered[1]);
    }
}
