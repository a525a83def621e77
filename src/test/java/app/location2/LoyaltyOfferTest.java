/*
 * Drives MainActivity under Robolectric to check the remote-config defaults, the loyalty prompt
 * that opens once both the launch count and the days since install pass their triggers, and the
 * timed discount offer that its upgrade button and the trial-ended upgrade button start. Each test
 * seeds the default SharedPreferences before Feed.start(), so the launch sees the counters,
 * install timestamp, trial and offer keys written here. The tests then read the same keys back to
 * see what the activity stored. Both upgrade paths here end in a failure bubble with the app still
 * locked.
 */
package app.location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chart.BaseComponent;
import app.chart.IconButton;
import app.chart.PositionedComponent;
import app.dialog.BubbleView;
import app.dialog.DialogLayout;
import app.ui2.DashboardView;
import core.Screen;
import zh.cytera.gpstesu.R;

/**
 * The loyalty prompt after the remote-config day and launch triggers, the discount offer it starts,
 * and the remote-config values these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyOfferTest {
    /**
     * Milliseconds in a day, 24 × 60 × 60 × 1000 = 86,400,000, kept long so products such as 40 *
     * DAY cannot overflow int.
     */
    private static final long DAY = 24L * 60L * 60L * 1000L;

    /**
     * The tests write keys here before a launch and read back what the activity stored, so both
     * sides must use this same default preferences file.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Unwraps each PositionedComponent in the dashboard's button panel to its BaseComponent and
     * returns the selected flag of the one with the menu id, which the tests treat as the sale
     * badge. It throws instead of returning false so that a missing button cannot pass as "not
     * highlighted". It also assumes currentView is a DashboardView.
     */
    private static boolean menuHighlighted(MainActivity activity) {
        for (Object child : ((DashboardView) activity.currentView).buttonPanel.getChildren()) {
            BaseComponent component = (BaseComponent) ((PositionedComponent) child).component;
            if (component.id == R.id.button_menu) {
                return ((IconButton) component).selected;
            }
        }
        throw new AssertionError("no menu button");
    }

    @Test
    public void remoteConfigServesTheBundledDefaults() {
        MainActivity activity = Feed.start();
        b3.b_2 values = RemoteConfigManager.getInstance2().config;
        assertEquals(0, (int) values.getNumber("gpstest_on_sale"));
        assertEquals(4, (int) values.getNumber("gpstest_trial_duration"));
        assertEquals(30, (int) values.getNumber("gpstest_loyalty_days_trigger"));
        assertEquals(30, (int) values.getNumber("gpstest_loyalty_count_trigger"));
        // A key the defaults lack is refused, never served as 0
        assertThrows(IllegalArgumentException.class, () -> values.getNumber("gpstest_no_such_key"));
        // The trial duration of 4 is read as hours: 4 × 3,600,000 = 14,400,000 ms.
        assertEquals(4L * 60L * 60L * 1000L, activity.trialManager.trialLength);
        // An on_sale value of 0 means no sale, so with no offer running the menu carries no badge.
        assertFalse(activity.appContext.isOnSale());
        assertFalse(menuHighlighted(activity));
    }

    @Test
    public void loyaltyPromptNeedsMoreThanThirtyDaysAndLaunches() {
        // First launch: counters start, no prompt; onPause stores them
        MainActivity activity = Feed.start();
        assertNull(Screen.top(activity, DialogLayout.class));
        activity.onPause();
        assertEquals(1, prefs().getInt("property_app_usage_count", 0));
        assertTrue(prefs().contains("property_install_timestamp"));

        // 31 days but only the 30th launch: no prompt
        prefs().edit().putInt("property_app_usage_count", 29)
                .putLong("property_install_timestamp", System.currentTimeMillis() - 31 * DAY).commit();
        // The stored 29 becomes 30 on this launch, which does not exceed the trigger of 30, so 31
        // days alone are not enough.
        assertNull(Screen.top(Feed.start(), DialogLayout.class));
        // 31st launch but 29.9 days: no prompt
        prefs().edit().putInt("property_app_usage_count", 30)
                .putLong("property_install_timestamp", System.currentTimeMillis() - 30 * DAY + DAY / 10).commit();
        // 30 * DAY - DAY / 10 is 2,592,000,000 − 8,640,000 ms, or 29.9 days. The count 30 becomes
        // 31 and passes, but the days fail.
        assertNull(Screen.top(Feed.start(), DialogLayout.class));

        // 31st launch after 31 days: the loyalty offer
        prefs().edit().putLong("property_install_timestamp", System.currentTimeMillis() - 31 * DAY).commit();
        // Count 30 becomes 31 after 31 days, so both triggers are strictly exceeded.
        activity = Feed.start();
        DialogLayout loyalty = Screen.top(activity, DialogLayout.class);
        assertNotNull(loyalty);
        assertEquals("Thank you for using this app so often. Upgrade now to unlock every feature.", loyalty.message);

        // Closing it starts the counters afresh, so the next launch shows nothing
        Screen.pressToolbar(activity, loyalty, R.id.button_cancel);
        assertNull(Screen.top(activity, DialogLayout.class));
        // The default of -1 proves the key was written as 0 rather than left absent.
        assertEquals(0, prefs().getInt("property_app_usage_count", -1));
        activity.onPause();
        // The second onPause stores the reset count, so this launch starts from it and stays below
        // the trigger.
        assertNull(Screen.top(Feed.start(), DialogLayout.class));
    }

    @Test
    public void loyaltyUpgradeStartsTheFirstOfferButUnlocksNothing() {
        // Forty launches and forty days clear both triggers with room to spare.
        prefs().edit().putInt("property_app_usage_count", 40)
                .putLong("property_install_timestamp", System.currentTimeMillis() - 40 * DAY).commit();
        MainActivity activity = Feed.start();
        DialogLayout loyalty = Screen.top(activity, DialogLayout.class);
        assertNotNull(loyalty);

        Screen.pressButton(activity, loyalty, R.id.button_loyalty_upgrade);
        // An offer.type of 1 marks the offer begun from the loyalty prompt; the trial-ended path
        // below writes 2.
        assertEquals(1, prefs().getInt("offer.type", 0));
        assertTrue(activity.purchaseState.offerActive);
        Screen.idle(1100);
        BubbleView toast = Screen.top(activity, BubbleView.class);
        assertNotNull(toast);
        assertEquals("Purchase failed, please try again latter.", toast.text);
        // The offer itself grants nothing: the app is neither unlocked nor licensed.
        assertFalse(activity.appContext.isUnlocked());
        assertFalse(activity.appContext.isLicensed());

        // While the offer runs (24 h) the page's menu button carries the sale badge
        activity = Feed.start();
        assertTrue(menuHighlighted(activity));
        // Back-dating the start by a day and a minute puts it just past the 24-hour window, so the
        // next launch finds the offer expired and the badge gone.
        prefs().edit().putLong("offer.start.timestamp", System.currentTimeMillis() - DAY - 60_000).commit();
        activity = Feed.start();
        assertFalse(activity.purchaseState.offerActive);
        assertFalse(menuHighlighted(activity));
    }

    @Test
    public void trialEndedUpgradeStartsTheSecondOffer() {
        // The trial started 5 hours ago against a 4-hour length, so it has expired and this launch
        // opens the trial-ended dialog.
        prefs().edit().putBoolean("trial.started", true).putInt("trial.count", 1)
                .putLong("trial.start.timestamp", System.currentTimeMillis() - 5L * 60L * 60L * 1000L).commit();
        MainActivity activity = Feed.start();
        DialogLayout ended = Screen.top(activity, DialogLayout.class);
        assertNotNull(ended);
        Screen.pressButton(activity, ended, R.id.button_loyalty_upgrade);
        assertEquals(2, prefs().getInt("offer.type", 0));
        assertTrue(activity.purchaseState.offerActive);
        Screen.idle(1100);
        assertEquals("Purchase failed, please try again latter.", Screen.top(activity, BubbleView.class).text);
        assertFalse(activity.appContext.isLicensed());

        // The back key closes the offer and ends the trial prompt
        assertTrue(ended.isAttachedToWindow());
        // Back is sent as a full down/up pair and then idled for 100 ms before the dialog is
        // checked.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screen.idle(100);
        assertNull(Screen.top(activity, DialogLayout.class));
        // With true as the default, this passes only if the key was written false.
        assertFalse(prefs().getBoolean("trial.started", true));
        assertTrue(activity.currentView instanceof DashboardView);
    }
}
