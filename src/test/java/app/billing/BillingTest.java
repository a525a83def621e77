/*
 * Checks purchase handling on a Robolectric device that has no billing store. The tests feed
 * answers straight into the activity's BillingManager through onPurchasesUpdated. They then read
 * the unlocked and licensed state and the stored "is.purchased" preference. Screen.idle sets the
 * timing of the BubbleView toast that each answer shows. Installing or removing the companion
 * package through the shadow package manager is how the paid state is switched on and off.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.billingclient.api.Purchase;
import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.RuntimeEnvironment;

import app.dialog.BubbleView;
import app.ui2.WidgetPage;
import core.Screen;
import l0.g_2;
import l0.o_2;
import l0.q_2;
import menu2.MenuItem2;
import zh.cytera.gpstesu.R;

/**
 * Purchases: no attempt unlocks anything (no store, no key to verify a purchase with), store
 * answers are handled by their codes, and the companion package is the one way to be paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String PLUS = "com.cytera.gpstestplus";

    /**
     * True when the current page's menu still holds the upgrade row; the cast requires the current
     * view to be a WidgetPage.
     */
    private static boolean menuOffersUpgrade(MainActivity activity) {
        for (MenuItem2 item : ((WidgetPage) activity.currentView).menu.items) {
            if (item.id == R.id.menu_upgrade) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers the package with Robolectric's package manager so the app's check finds it; it
     * stays installed for the rest of that test.
     */
    private static void installPlus() {
        PackageInfo info = new PackageInfo();
        info.packageName = PLUS;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PLUS;
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(manager).installPackage(info);
    }

    /**
     * Builds a one-item list whose JSON carries the given purchaseState. It is paired with a fixed
     * signature string that the app cannot verify.
     */
    private static List<Purchase> purchase(String state) throws Exception {
        List<Purchase> list = new ArrayList<>();
        list.add(new Purchase("{\"productId\":\"premium.upgrade\",\"purchaseToken\":\"token\",\"purchaseState\":"
                + state + "}", "c2lnbmF0dXJl"));
        return list;
    }

    @Test
    public void upgradeFromTheMenuFailsAndUnlocksNothing() {
        MainActivity activity = Feed.start();
        // No products were fetched, since no store answered.
        assertTrue(activity.storeManager.productMap.isEmpty());
        assertTrue(menuOffersUpgrade(activity));

        ((WidgetPage) activity.currentView).menu.menuClickListener.onMenuItemSelected(R.id.menu_upgrade);
        // The failure toast is not up after 900 ms but is up after another 200 ms, so it appears
        // between the two.
        Screen.idle(900);
        assertNull(Screen.top(activity, BubbleView.class));
        Screen.idle(200);
        BubbleView toast = Screen.top(activity, BubbleView.class);
        assertNotNull(toast);
        assertEquals("Purchase failed, please try again latter.", toast.text);
        // Once the toast's time has passed, the attempt has set none of the three paid flags.
        Screen.idle(3000);
        assertFalse(activity.appContext.isUnlocked());
        assertFalse(activity.appContext.isLicensed());
        assertFalse(activity.settings.preferences.getBoolean("is.purchased", false));
    }

    @Test
    public void storeAnswersNeverUnlockAndReportByCode() throws Exception {
        MainActivity activity = Feed.start();
        BillingManager store = activity.storeManager;

        // A purchase whose signature cannot be verified is dropped, and a paid flag without the
        // companion package is revoked
        activity.settings.setPurchased(true);
        // The flag is set first so the check below shows the answer cleared it. Because getBoolean
        // defaults to true there, a key that is missing rather than stored false would also fail.
        store.onPurchasesUpdated(o_2.i, purchase("0"));
        assertFalse(activity.appContext.isUnlocked());
        assertFalse(activity.settings.preferences.getBoolean("is.purchased", true));

        // A pending purchase is reported, not granted
        store.onPurchasesUpdated(o_2.i, purchase("4"));
        // Waits 2100 ms before the toast is expected.
        Screen.idle(2100);
        assertEquals("You have purchases pending, please complete them", Screen.top(activity, BubbleView.class).text);
        assertFalse(activity.appContext.isUnlocked());
        // The toast is gone within the next 6000 ms.
        Screen.idle(6000);
        assertNull(Screen.top(activity, BubbleView.class));

        // A cancelled flow says nothing; an unavailable store says so
        store.onPurchasesUpdated(new g_2(1, ""), null);
        Screen.idle(2100);
        // An empty screen after the same wait shows that this answer produced no toast.
        assertNull(Screen.top(activity, BubbleView.class));
        store.onPurchasesUpdated(o_2.c, null);
        Screen.idle(2100);
        assertEquals("Billing unavailable, please check your internet connection",
                Screen.top(activity, BubbleView.class).text);
        assertFalse(activity.appContext.isUnlocked());
    }

    @Test
    public void storeConnectionIsClosedWithTheActivity() {
        // setup() takes the activity through create, start and resume, so the store manager exists
        // and its receiver is registered.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BillingManager store = controller.get().storeManager;
        // No store on the device: the connection attempt ends at once, not ready
        assertFalse(store.billingClient.a());
        assertTrue(receiverRegistered());
        // Destroying the activity must unregister the receiver; a registration left behind would
        // still be listed.
        controller.pause().stop().destroy();
        assertFalse(receiverRegistered());
        assertEquals(3, store.billingClient.a);
    }

    /**
     * Scans every receiver registered with the application for a q_2 instance.
     */
    private static boolean receiverRegistered() {
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof q_2) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void companionPackageMakesTheAppPaid() {
        // Installed before the first start so the check made at start-up sees it.
        installPlus();
        MainActivity activity = Feed.start();
        assertTrue(activity.appContext.isUnlocked());
        assertTrue(activity.appContext.isLicensed());
        // The check runs after the first page is built; the next start shows no upgrade item
        activity = Feed.start();
        assertFalse(menuOffersUpgrade(activity));

        // An empty owned-purchases answer keeps it paid while the package is there
        activity.storeManager.onPurchasesUpdated(o_2.i, Collections.emptyList());
        assertTrue(activity.appContext.isUnlocked());

        // After the package is removed, the same empty answer revokes the paid state, so the
        // package decides it, not the answer.
        shadowOf(activity.getPackageManager()).deletePackage(PLUS);
        activity.storeManager.onPurchasesUpdated(o_2.i, Collections.emptyList());
        assertFalse(activity.appContext.isUnlocked());
    }
}
