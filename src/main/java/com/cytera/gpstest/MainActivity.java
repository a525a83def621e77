/*
 * Hosts the app's page-based screen: a page stack held in navigator is turned into views by
 * showPage, and GPS fix, satellite and orientation data are pushed into any page that implements
 * Matcher. onCreate builds the settings, trial, offer and usage managers, the theme and the first
 * page. onResume starts GPS and sensors and may show a trial-expired or loyalty dialog. onPause
 * stops them and saves usage counters and the root page name. Purchase, trial-offer and sale-badge
 * helpers read remote config numbers and fall back to fixed defaults while no config is loaded.
 * Delayed work goes through one MainHandler, chosen by message code.
 */
package com.cytera.gpstest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.b0_2;
import androidx.emoji2.text.x_2;

import com.google.android.gms.internal.measurement.k_2;
import com.google.android.gms.internal.measurement.v_2;
import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.about.AboutView;
import app.location2.OfferManager;
import app.location2.RemoteConfigManager;
import app.location2.TrialManager;
import app.location2.AppUsage;
import l0.b_2;
import l0.c_2;
import l0.f_2;
import l0.j_2;
import l0.n_2;
import app.config.LayoutContext;
import core.CoordinateListener;
import core.LoyaltyListener;
import core.MainHandler;
import core.PurchaseDialogListener;
import core.ToastCloseListener;
import core.TrialExpiredListener;
import app.dialog2.MessageDialog;
import app.dialog2.LoyaltyDialog;
import app.options.FixStatus;
import app.options.GnssCallback;
import app.options.ActivityContainer;
import app.options.GpsTracker;
import app.options.GpsStatusListener;
import app.options.OrientationTracker;
import app.options.SatelliteStatus;
import app.options.FixListenerNotifier;
import app.ui.AttributeHelper;
import intent.IntentData;
import app.compat.LayoutCompat;
import app.location.Session;
import app.location.Place;
import menu2.ContextMenuView;
import app.draw.TypedHolder;
import app.ui2.CalibrationView;
import app.ui2.NavigationScreen;
import app.ui2.LocationEditorView;
import app.ui2.PanelView;
import app.ui2.FullscreenWidgetView;
import app.ui2.HelpPageView;
import app.ui2.WidgetPage;
import app.ui2.LocationDetailsView;
import app.ui2.LocationsView;
import app.ui2.PageEntry;
import app.ui2.DashboardView;
import app.settings.SettingsPicker;
import app.settings.PreferencesPage;
import app.runtime.AppSettings;
import app.runtime.ComponentRegistry;
import app.runtime.ActivityHost;
import app.billing.BillingManager;
import app.chart.IconButton;
import app.chart.Matcher;
import app.util.GpsUtils;
import app.util.GeometryUtil;
import app.dialog.ContentHost;
import app.dialog.BubbleView;

import zh.cytera.gpstesu.R;

/**
 * The activity passes itself to every page it builds (as the ActivityHost inside pageFactory), so
 * the public fields and methods here are what pages call back into.
 */
public class MainActivity extends Activity implements ActivityContainer, ActivityHost {

	public static final int NONE = 0;

	public FirebaseAnalytics analytics;
	/**
	 * Rebuilt on every startGps, so it stays null until the first onResume; its source holds the
	 * GpsTracker and its extra an OrientationTracker, both read by refreshPageData.
	 */
	public AttributeHelper gpsHolder;
	public LayoutContext appContext;
	/**
	 * Its value is the ViewGroup that onBackPressed asks to dismiss an overlay before it touches
	 * the page stack.
	 */
	public TypedHolder overlays;
	public IntentData intentInfo;
	public TrialManager trialManager;
	/**
	 * offerActive and offerType decide which upgrade launchPurchaseFlow buys and whether the
	 * dashboard menu button is highlighted.
	 */
	public OfferManager purchaseState;
	public BillingManager storeManager;
	public AppSettings settings;
	public ComponentRegistry theme;
	public AppUsage usageTracker;
	/**
	 * Carries the LayoutContext (value), the theme (source) and this activity (extra), which
	 * showPage casts back and passes to each page constructor; reloadConfig replaces it when the
	 * theme changes.
	 */
	public AttributeHelper pageFactory;
	/**
	 * Its value is the ArrayList of PageEntry forming the page stack; element 0 is the root, which
	 * onPause stores as the starting page and navigateTo compares against.
	 */
	public TypedHolder navigator;
	/**
	 * The page last built by showPage; it becomes null if showPage gets a name it does not know.
	 */
	public View currentView;
	/**
	 * Receives every delayed message posted here: code 1 from onCreate, 3 from postMessage and 6
	 * from scheduleRedraw.
	 */
	public final MainHandler handler = new MainHandler(this);


	/**
	 * Sends the text as a plain-text SEND intent through a chooser titled with the share-location
	 * string.
	 */
	public static void shareText(MainActivity activity, String text) {
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType("text/plain");
		intent.putExtra("android.intent.extra.TEXT", text);
		activity.startActivity(Intent.createChooser(intent,
				activity.getResources().getString(R.string.title_share_location)));
	}


	/**
	 * Walks children from last to first, closing each ContentHost and recursing into nested
	 * groups, so popups at any depth are closed; going backwards keeps the remaining indices valid
	 * if close() takes a child out of its group.
	 */
	public static void closePopups(ViewGroup group) {
		int index = group.getChildCount();
		while (--index >= 0) {
			View child = group.getChildAt(index);
			if (child != null) {
				if (child instanceof ContentHost) {
					((ContentHost) child).close();
				}
				if (child instanceof ViewGroup) {
					closePopups((ViewGroup) child);
				}
			}
		}
	}


	public final void toggleDisplayMirrored() {
		AppSettings appSettings = settings;
		// Flips hudMode in place and keeps the new value; for example false becomes true, and true
		// is then written under "is.display.mirrored".
		boolean mirrored = appSettings.hudMode ^= true;
		SharedPreferences.Editor editor = appSettings.preferences.edit();
		editor.putBoolean("is.display.mirrored", mirrored);
		editor.apply();
		// The view is not redrawn here; a code 6 message is queued instead.
		scheduleRedraw();
	}


	public final void requestAgpsUpdate() {
		logActionEvent("agps_request", "update");
		// Clears the current page's fix and satellite data before the request, so stale positions
		// are not shown while fresh assistance data arrives.
		clearGpsData();
		if (GpsUtils.requestAgpsData(this)) {
			showMessage(getResources().getString(R.string.msg_update_agps_request), 5000);
		} else {
			showMessage(getResources().getString(R.string.msg_agps_request_failed), 5000);
		}
	}


	// Pushes the latest location, fix status and secondary location data into the current page
	public final void refreshPageData() {
		AttributeHelper holder = gpsHolder;
		if (holder != null) {
			View view = currentView;
			// Only Matcher pages take data; satellites, the fix and the orientation state are each
			// sent only when present, so a page can get one, two or all three.
			if (view instanceof Matcher) {
				GpsTracker tracker = (GpsTracker) holder.source;
				if (tracker != null && tracker.satellites != null) {
					((Matcher) view).matches(tracker.satellites);
				}
				if (gpsHolder.getListener() != null) {
					((Matcher) currentView).matches(gpsHolder.getListener());
				}
				OrientationTracker source = (OrientationTracker) gpsHolder.extra;
				if (source != null && source.state != null) {
					((Matcher) currentView).matches(source.state);
				}
			}
		}
	}


	@Override
	public final void attachBaseContext(Context context) {
		// An empty value, the default, keeps the system locale and leaves the context untouched.
		String language = PreferenceManager.getDefaultSharedPreferences(context).getString("language", "");
		if (!TextUtils.isEmpty(language)) {
			Locale locale = new Locale(language);
			Locale.setDefault(locale);
			// On API 24 and later a new configured context replaces the one passed in; older
			// versions update the shared Resources configuration in place.
			if (Build.VERSION.SDK_INT >= 24) {
				Configuration configuration = context.getResources().getConfiguration();
				LayoutCompat.setConfigurationLocale(configuration, locale);
				context = LayoutCompat.createConfigurationContext(context, configuration);
			} else {
				Resources resources = context.getResources();
				Configuration configuration = resources.getConfiguration();
				configuration.locale = locale;
				resources.updateConfiguration(configuration, resources.getDisplayMetrics());
			}
		}
		// Must get the possibly replaced context, or the chosen language would not reach this
		// activity's resources.
		super.attachBaseContext(context);
	}


	public final void logEvent(String name) {
		FirebaseAnalytics firebase = analytics;
		if (firebase != null) {
			// Events are dropped while analytics is null; logEvent sends only the name, while
			// logActionEvent also attaches a Bundle holding "action".
			zzag measurement = firebase.a;
			measurement.c(new k_2(measurement, null, name, null, false));
		}
	}


	public final void logActionEvent(String name, String action) {
		if (analytics != null) {
			Bundle params = new Bundle();
			params.putString("action", action);
			zzag measurement = analytics.a;
			k_2 event = new k_2(measurement, null, name, params, false);
			measurement.c(event);
		}
	}


	public final void updateSaleBadge(View view) {
		// Only locked users on the dashboard are affected; "gpstest_on_sale" counts as 0 without
		// config, so for example a value of 1, or any active offer, highlights the menu button.
		if (!appContext.isUnlocked() && view instanceof DashboardView) {
			b3.b_2 values = RemoteConfigManager.getInstance2().config;
			if ((values != null ? (int) values.getNumber("gpstest_on_sale") : 0) > 0 || purchaseState.offerActive) {
				((DashboardView) view).highlightMenuButton();
			}
		}
	}


	public final void showUpgradeDialog(boolean flag) {
		// Dialog kind 2; the flag only reaches PurchaseDialogListener, which handles the button
		// press.
		MessageDialog dialog = new MessageDialog(appContext, theme, 2, 0);
		PurchaseDialogListener listener = new PurchaseDialogListener(this, dialog, flag);
		dialog.dialog.setOnButtonPressListener(listener);
		dialog.show();
	}


	public final void clearGpsData() {
		View view = currentView;
		if (view instanceof Matcher) {
			((Matcher) view).matches(new FixStatus());
			((Matcher) currentView).matches(new SatelliteStatus(null));
			currentView.invalidate();
		}
	}


	public final boolean isPageOnTop() {
		// Only the last child of the content frame counts: a Matcher there means the page is not
		// covered by anything added after it.
		ViewGroup group = (ViewGroup) GeometryUtil.findView(this, android.R.id.content);
		if (group != null && group.getChildCount() != 0) {
			return group.getChildAt(group.getChildCount() - 1) instanceof Matcher;
		}
		return false;
	}


	public final boolean isPopupOnTop() {
		ViewGroup group = (ViewGroup) GeometryUtil.findView(this, android.R.id.content);
		boolean onTop = false;
		if (group != null && group.getChildCount() != 0) {
			View child = group.getChildAt(group.getChildCount() - 1);
			// Either a message bubble or a context menu on top counts as a popup.
			if (child instanceof BubbleView || child instanceof ContextMenuView) {
				onTop = true;
			}
		}
		return onTop;
	}


	public final void applyDisplaySettings() {
		// Reloads AppSettings into the settings field on every call, so anything holding the old
		// object keeps stale values.
		setRequestedOrientation((settings = new AppSettings(this)).screenOrientation);
		// In multi-window mode the status bar is always kept (FLAG_FORCE_NOT_FULLSCREEN, 2048)
		// whatever the setting; otherwise statusBarHidden picks FLAG_FULLSCREEN (1024), and each
		// branch clears the other flag so the two never both stay set.
		if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
			getWindow().addFlags(2048);
			getWindow().clearFlags(1024);
		} else if (settings.statusBarHidden) {
			getWindow().addFlags(1024);
			getWindow().clearFlags(2048);
		} else {
			getWindow().addFlags(2048);
			getWindow().clearFlags(1024);
		}
	}


	/**
	 * Null until startGps has run once.
	 */
	public final FixStatus getCurrentFix() {
		AttributeHelper holder = gpsHolder;
		return holder == null ? null : holder.getListener();
	}


	public final void openSavedLocation(int index) {
		// Steps back in the stack before reading, so even a failed read leaves the earlier page
		// showing.
		showTopPage();
		long currentTimeMillis = System.currentTimeMillis();
		LayoutContext context = appContext;
		x_2 database = new x_2(context.appDataPath, "MyLocations");
		String json;
		// Builds the navigation target as JSON from the stored Place plus start_time, the moment
		// navigation was opened; any failure shows its message with duration 0 and returns before
		// the target is saved.
		try {
			database.e();
			Place location = database.f(index);
			JSONObject object = new JSONObject();
			object.put("name", location.name);
			object.put("latitude", location.latitude);
			object.put("longitude", location.longitude);
			object.put("elevation", location.elevation);
			object.put("accuracy", location.accuracy);
			object.put("timestamp", location.timestamp);
			object.put("notes", location.notes);
			object.put("start_time", currentTimeMillis);
			json = object.toString();
		} catch (Exception e) {
			showMessage(e.getMessage(), 0);
			return;
		} finally {
			// Runs on success and on failure; an IOException while closing is ignored so it cannot
			// hide the result.
			try {
				database.b();
			} catch (IOException e) {}
		}
		// The target is saved in settings first, so onCreate can rebuild NavigationPage from it on
		// a later launch, and then NavigationPage becomes the new root.
		settings.setNavigationTarget(new Session(json));
		navigateTo(new PageEntry("NavigationPage", json));
	}


	public final void showTrialOffer(String feature) {
		logEvent("offer_trial");
		b3.b_2 values = RemoteConfigManager.getInstance2().config;
		int featureIndex = 4;
		// Without remote config the offer quotes 4 trial days.
		int trialDays = values != null ? (int) values.getNumber("gpstest_trial_duration") : 4;
		// Maps the feature key to a text index from 0 to 8; "save.location" keeps the preset 4,
		// and an unknown key gives -1, which leaves title and message empty so no dialog appears.
		switch (feature) {
			case "change.widget":
				featureIndex = 0;
				break;
			case "share.exported.locations":
				featureIndex = 1;
				break;
			case "share.position":
				featureIndex = 2;
				break;
			case "hud.mode":
				featureIndex = 3;
				break;
			case "save.location":
				break;
			case "screen.layout":
				featureIndex = 5;
				break;
			case "my.locations":
				featureIndex = 6;
				break;
			case "share.address":
				featureIndex = 7;
				break;
			case "navigation":
				featureIndex = 8;
				break;
			default:
				featureIndex = -1;
				break;
		}
		String message;
		String title;
		switch (featureIndex) {
			case 0:
				title = getResources().getString(R.string.title_change_widget);
				message = getResources().getString(R.string.msg_trial_change_widget);
				break;
			case 1:
				title = getResources().getString(R.string.title_share);
				message = getResources().getString(R.string.msg_trial_share_exported_locations);
				break;
			case 2:
				title = getResources().getString(R.string.title_share);
				message = getResources().getString(R.string.msg_trial_share_position);
				break;
			case 3:
				title = getResources().getString(R.string.title_hud_mode);
				message = getResources().getString(R.string.msg_trial_hud_mode);
				break;
			case 4:
				title = getResources().getString(R.string.title_save_location);
				message = getResources().getString(R.string.msg_trial_save_Location);
				break;
			case 5:
				title = getResources().getString(R.string.title_screen_layout);
				message = getResources().getString(R.string.msg_trial_screen_layout);
				break;
			case 6:
				title = getResources().getString(R.string.title_my_locations);
				message = getResources().getString(R.string.msg_trial_my_locations);
				break;
			case 7:
				title = getResources().getString(R.string.title_share);
				message = getResources().getString(R.string.msg_trial_share_address);
				break;
			case 8:
				title = getResources().getString(R.string.title_navigate_to);
				message = getResources().getString(R.string.msg_trial_navigation);
				break;
			default:
				message = "";
				title = "";
				break;
		}
		// A trialCount of 0 means a trial can still be offered, and the day count goes into
		// msg_trial_offer with Locale.UK so digits are always Western; otherwise the same feature
		// text ends with the upgrade message in a kind 0 dialog. For example "hud.mode" with 4
		// days shows title_hud_mode followed by the trial text.
		if (settings.trialCount == 0) {
			if (title.length() > 0 && message.length() > 0) {
				String text = message + " " + String.format(Locale.UK, getResources().getString(R.string.msg_trial_offer),
						Integer.valueOf(trialDays));
				MessageDialog dialog = new MessageDialog(appContext, theme, this, title, text, 1);
				dialog.show();
			}
		} else if (title.length() > 0 && message.length() > 0) {
			String text = message + " " + getResources().getString(R.string.msg_trial_upgrade);
			new MessageDialog(appContext, theme, this, title, text, 0).show();
		}
	}


	public final void launchPurchaseFlow() {
		b3.b_2 values = RemoteConfigManager.getInstance2().config;
		boolean launched = false;
		// A sale takes priority over any personal offer; the "general.sale" product is used only
		// if productMap already holds it.
		if ((values != null ? (int) values.getNumber("gpstest_on_sale") : 0) > 0) {
			BillingManager store = storeManager;
			HashMap products = store.productMap;
			if (products.get("general.sale") != null) {
				ArrayList list = new ArrayList<>();
				v_2 productParams = new v_2(8, (byte[]) null);
				j_2 product = (j_2) products.get("general.sale");
				productParams.m(product);
				list.add(productParams.a());
				c_2 builder = new c_2();
				builder.a = new ArrayList<>(list);
				f_2 params = builder.a();
				store.billingClient.b(this, params);
				launched = true;
			}
		} else {
			// With no sale, an active offer of type 1 buys the loyalty upgrade and type 2 the
			// trial upgrade; any other type launches nothing and counts as a failure.
			OfferManager state = purchaseState;
			if (state.offerActive) {
				int offerType = state.offerType;
				if (offerType != 1) {
					if (offerType == 2) {
						launched = storeManager.purchaseTrialUpgrade(this);
					}
				} else {
					launched = storeManager.purchaseLoyaltyUpgrade(this);
				}
			} else {
				// The plain path uses "premium.upgrade", again only when productMap has that
				// entry.
				BillingManager store = storeManager;
				HashMap products = store.productMap;
				if (products.get("premium.upgrade") != null) {
					ArrayList list = new ArrayList<>();
					v_2 productParams = new v_2(8, (byte[]) null);
					j_2 product = (j_2) products.get("premium.upgrade");
					productParams.m(product);
					list.add(productParams.a());
					c_2 builder = new c_2();
					builder.a = new ArrayList<>(list);
					f_2 params = builder.a();
					store.billingClient.b(this, params);
					launched = true;
				}
			}
		}
		// Every path that did not reach the billing client ends here: the event is logged and a
		// notice is posted 1000 ms later.
		if (!launched) {
			logEvent("purchase_failed");
			postMessage(1000, "Purchase failed, please try again latter.");
		}
	}


	public final void showTopPage() {
		// Uses the same navigator.back() step as onBackPressed and shows the entry it returns.
		showPage(navigator.back());
	}


	@Override
	public final void onBackPressed() {
		// Back first closes an overlay if one is open; only then does it move through the stack,
		// and with a single page left it finishes the activity.
		if (!TypedHolder.dismissOverlay((ViewGroup) overlays.value)) {
			if (((ArrayList) navigator.value).size() == 1) {
				logEvent("back_pressed");
				finish();
			} else {
				showPage(navigator.back());
			}
		}
	}


	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		analytics = FirebaseAnalytics.getInstance(this);
		Message message = Message.obtain();
		message.what = 1;
		// Code 1 is delivered 5 seconds after creation.
		handler.sendMessageDelayed(message, 5000L);
		// Must come first: it creates the settings object read below.
		applyDisplaySettings();
		b3.b_2 trialValues = RemoteConfigManager.getInstance2().config;
		// The remote config falls back to 4 trial days and to 30 for both loyalty triggers while
		// no config is loaded.
		int trialDays = trialValues != null ? (int) trialValues.getNumber("gpstest_trial_duration") : 4;
		b3.b_2 daysValues = RemoteConfigManager.getInstance2().config;
		int loyaltyDays = daysValues != null ? (int) daysValues.getNumber("gpstest_loyalty_days_trigger") : 30;
		b3.b_2 countValues = RemoteConfigManager.getInstance2().config;
		int loyaltyCount = countValues != null ? (int) countValues.getNumber("gpstest_loyalty_count_trigger") : 30;
		AppSettings appSettings = settings;
		String themeName = appSettings.dayMode ? appSettings.dayTheme : appSettings.nightTheme;
		usageTracker = new AppUsage(this, loyaltyDays, loyaltyCount);
		trialManager = new TrialManager(this, trialDays);
		// The order matters: appContext needs the trial and offer managers, the theme needs
		// appContext, and pageFactory needs both.
		OfferManager state = purchaseState = new OfferManager(this);
		appContext = new LayoutContext(this, trialManager, state);
		overlays = new TypedHolder(this);
		ComponentRegistry newTheme = theme = GpsUtils.createTheme(appContext, themeName);
		pageFactory = new AttributeHelper(appContext, newTheme, this);
		intentInfo = new IntentData(getIntent());
		try {
			// Creates the MyLocations store when its .dbf file is missing; errors are swallowed so
			// startup goes on without it.
			x_2 database = new x_2(appContext.appDataPath, "MyLocations");
			if (!new File((String) database.a + "MyLocations.dbf").exists()) {
				database.d();
			}
		} catch (Exception e) {}
		// A fresh start opens the saved starting page, but NavigationPage with no stored target
		// falls back to SnrPage; a restore rebuilds the whole stack from the bundle written by
		// onSaveInstanceState.
		if (bundle == null) {
			if (settings.startingPage.equals("NavigationPage")) {
				Session target = settings.navigationTarget;
				if (target == null) {
					navigator = new TypedHolder(new PageEntry("SnrPage", null));
				} else {
					String targetJson = target.toString();
					navigator = new TypedHolder(new PageEntry(settings.startingPage, targetJson));
				}
			} else {
				navigator = new TypedHolder(new PageEntry(settings.startingPage, null));
			}
		} else {
			navigator = new TypedHolder(bundle);
		}
		showPage(navigator.current());
		boolean plusInstalled = false;
		// On API 23 and later, fine location is requested with request code 1 whenever it is not
		// granted (0 means granted).
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
			requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
		}
		storeManager = new BillingManager(this, new app.draw.TypedHolder(18, this));
		try {
			// If the companion package is installed, the purchased flag is set once and then kept,
			// since it is only written while still false.
			getPackageManager().getApplicationInfo("com.cytera.gpstestplus", 0);
			plusInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {}
		if (plusInstalled) {
			AppSettings currentSettings = settings;
			if (!currentSettings.isPurchased) {
				currentSettings.setPurchased(true);
			}
		}
	}


	// Ends the billing client connection
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Each step sits in one try, so a failure is logged and the rest is skipped, but the
		// finally block still sets the client state to 3.
		b_2 client = storeManager.billingClient;
		client.f.t(app.util.GpsUtils.billingSuccessEvent(12));
		try {
			client.d.unregister();
			if (client.h != null) {
				n_2 connection = client.h;
				// The connection's listener is cleared and it is marked disconnected under its own
				// lock before any unbinding.
				synchronized (connection.lock) {
					connection.listener = null;
					connection.disconnected = true;
				}
			}
			// Unbinds only when both the connection and the service are present, then drops the
			// connection.
			if (client.h != null && client.service != null) {
				zzb.d("BillingClient", "Unbinding from service.");
				client.e.unbindService(client.h);
				client.h = null;
			}
			client.service = null;
			ExecutorService executor = client.executor;
			if (executor != null) {
				// Pending executor tasks are interrupted, and the field is cleared so the executor
				// is not reused.
				executor.shutdownNow();
				client.executor = null;
			}
		} catch (Exception e) {
			zzb.f("BillingClient", "There was an exception while ending connection!", e);
		} finally {
			client.a = 3;
		}
	}


	@Override
	public final void onPause() {
		// GPS and sensors stop whenever the activity leaves the foreground; onResume starts them
		// again.
		stopGps();
		AppUsage tracker = usageTracker;
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		// Usage count and install timestamp go to the default preferences, so AppUsage can pick
		// them up on the next launch.
		editor.putInt("property_app_usage_count", tracker.usageCount);
		editor.putLong("property_install_timestamp", tracker.installTimestamp);
		editor.apply();
		AppSettings appSettings = settings;
		// The stack root, not the visible page, becomes starting.page; for example a stack of
		// DashboardPage then HelpPage reopens on DashboardPage.
		String startingPage = appSettings.startingPage = ((PageEntry) ((ArrayList) navigator.value).get(0)).name;
		SharedPreferences.Editor settingsEditor = appSettings.preferences.edit();
		settingsEditor.putString("starting.page", startingPage);
		settingsEditor.apply();
		// Starts from the decor view's root, so popups anywhere in the window are closed before
		// the pause.
		closePopups((ViewGroup) getWindow().getDecorView().getRootView());
		super.onPause();
	}


	@Override
	public final void onResume() {
		// Must come before refreshPageData, which does nothing while gpsHolder is null.
		startGps();
		refreshPageData();
		if (!appContext.isUnlocked()) {
			TrialManager trial = trialManager;
			// Elapsed time is in milliseconds since startTimestamp and must strictly exceed
			// trialLength; an expired trial shows dialog kind 1 and skips the loyalty check.
			if (trial.started && System.currentTimeMillis() - trial.startTimestamp > trial.trialLength) {
				// The same listener type handles the button, back press and toolbar, so every way
				// of closing goes through it.
				LoyaltyDialog dialog = new LoyaltyDialog(appContext, theme, 1);
				dialog.dialog.setOnButtonPressListener(new TrialExpiredListener(this, dialog));
				dialog.dialog.setOnBackPressListener(new TrialExpiredListener(this, dialog));
				dialog.toolbar.listener = new TrialExpiredListener(this, dialog);
				dialog.show();
			} else {
				AppUsage tracker = usageTracker;
				// Both limits must be strictly exceeded: more days since install than
				// firstPromptCount and more uses than promptCount.
				if (tracker.daysSinceInstall > tracker.firstPromptCount && tracker.usageCount > tracker.promptCount) {
					logEvent("loyal_user");
					LoyaltyDialog dialog = new LoyaltyDialog(appContext, theme, 0);
					dialog.dialog.setOnButtonPressListener(new LoyaltyListener(this, dialog));
					dialog.dialog.setOnBackPressListener(new LoyaltyListener(this, dialog));
					dialog.toolbar.listener = new LoyaltyListener(this, dialog);
					dialog.show();
				}
			}
		}
		super.onResume();
	}


	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// The stack list is saved whole under "page.navigator", the bundle onCreate hands to
		// TypedHolder on restore.
		bundle.putSerializable("page.navigator", (ArrayList) navigator.value);
	}


	@Override
	public final void onStart() {
		super.onStart();
	}


	@Override
	public final void onStop() {
		super.onStop();
	}


	public final void pushPage(PageEntry entry) {
		((ArrayList) navigator.value).add(entry);
		showPage(navigator.current());
	}


	public final void scheduleRedraw() {
		// Each call queues its own code 6 message 100 ms ahead; calls are not merged.
		Message message = Message.obtain();
		message.what = 6;
		handler.sendMessageDelayed(message, 100L);
	}


	public final void reloadConfig(String themeName) {
		// Pages built after this use the new theme; the page now showing is not rebuilt here.
		ComponentRegistry newTheme = theme = GpsUtils.createTheme(appContext, themeName);
		pageFactory = new AttributeHelper(appContext, newTheme, this);
		scheduleRedraw();
	}


	public final void showPage(PageEntry entry) {
		AttributeHelper factory = pageFactory;
		View view = null;
		String argument = entry.argument;
		View page;
		// Several names share one view class with a different mode number, such as WidgetPage with
		// 0 to 4 and PanelView with 0 to 2; only some pages take the entry's argument.
		switch (entry.name) {
			case "TimePage":
				page = new WidgetPage((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 4);
				break;
			case "MapView":
				page = new WidgetPage((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 1);
				break;
			case "NavigationEditorPage":
				page = new PanelView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 1);
				break;
			case "EditLocationPage":
				page = new LocationEditorView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, argument);
				break;
			case "SatellitesPage":
				page = new WidgetPage((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 2);
				break;
			case "Calibration":
				page = new CalibrationView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra);
				break;
			case "LocationsPage":
				page = new LocationsView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, argument);
				break;
			case "NavigationPage":
				page = new NavigationScreen((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, argument);
				break;
			case "CompassEditorPage":
				page = new PanelView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 0);
				break;
			case "HelpPage":
				page = new HelpPageView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, argument);
				break;
			case "SnrPage":
				page = new WidgetPage((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 3);
				break;
			case "LocationDetailsPage":
				page = new LocationDetailsView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, argument);
				break;
			case "DashboardPage":
				page = new WidgetPage((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 0);
				break;
			case "FullScreenPage":
				page = new FullscreenWidgetView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, argument);
				break;
			case "CompassPage":
				page = new NavigationScreen((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra);
				break;
			case "DashboardEditorPage":
				page = new PanelView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra, 2);
				break;
			default:
				page = null;
				break;
		}
		if (page != null) {
			view = page;
		} else if ("AboutPage".equals(entry.name)) {
			view = new AboutView((LayoutContext) factory.value, (ComponentRegistry) factory.source, (ActivityHost) factory.extra);
		}
		// currentView is set even when null; the old content stays on screen but later calls that
		// use currentView may then find nothing.
		currentView = view;
		if (view != null) {
			// Data is pushed before setContentView, so the page has the fix and satellites before
			// its first draw.
			refreshPageData();
			setContentView(currentView);
			updateSaleBadge(currentView);
			// Keep-screen-on follows settings and is set again for every new page.
			currentView.setKeepScreenOn(settings.screenKeptOn);
			currentView.requestFocus();
			currentView.invalidate();
		}
	}


	public final void navigateTo(PageEntry entry) {
		if (analytics != null) {
			// The screen is reported to analytics only when it differs from the present root page.
			String firstPage = ((PageEntry) ((ArrayList) navigator.value).get(0)).name;
			String pageName = entry.name;
			if (!pageName.equals(firstPage)) {
				analytics.setCurrentScreen(this, pageName, null);
			}
		}
		// The entry replaces the stack root before being shown.
		navigator.setRoot(entry);
		showPage(navigator.current());
	}


	public final void lookupAddress(double latitude, double longitude) {
		SettingsPicker popup = new SettingsPicker(appContext, theme);
		// The coordinates go to CoordinateListener, which works with the picker; onSelected starts
		// it right away.
		popup.setListener(new CoordinateListener(this, popup, latitude, longitude));
		popup.onSelected();
	}


	public final void showLocationHelp() {
		new PreferencesPage(appContext, theme, this).resizeToContent();
	}


	public final void showMessage(String text, int duration) {
		// The bubble gets a close button and fills the current page's width and height, so
		// currentView must not be null here.
		BubbleView toast = new BubbleView(appContext, theme.shadowStyle, text);
		IconButton closeButton = new IconButton(this, theme.speedTracker, R.id.button_close, R.drawable.img_close_small, false);
		toast.items.add(closeButton);
		toast.setOnShortPressListener(new ToastCloseListener(this, toast));
		toast.show(this, currentView.getWidth(), currentView.getHeight(), duration);
	}


	public final void postMessage(int delay, String text) {
		Bundle data = new Bundle();
		data.putString("message", text);
		// Whatever the delay, the shown duration is fixed at 5000.
		data.putInt("duration", 5000);
		Message message = Message.obtain();
		message.what = 3;
		message.setData(data);
		// The delay is in milliseconds, and the handler receives the text and duration as code 3.
		handler.sendMessageDelayed(message, delay);
	}


	public final void startGps() {
		try {
			// A new holder replaces gpsHolder on every call, so its source starts null and a new
			// GpsTracker is created each time.
			AttributeHelper holder = new AttributeHelper(5);
			gpsHolder = holder;
			holder.value = this;
			if (holder.source == null) {
				GpsTracker newTracker = new GpsTracker(this);
				holder.source = newTracker;
				newTracker.listener = new FixListenerNotifier(holder);
			}
			GpsTracker tracker = (GpsTracker) holder.source;
			FixStatus status = tracker.fixState;
			// The fix flag is cleared before listeners are registered, so pages show no fix until
			// a location arrives.
			status.hasFix = false;
			LocationManager manager = tracker.locationManager;
			try {
				// Provider state: 3 enabled, 2 disabled, 1 missing, 0 no permission
				if (manager != null) {
					if (manager.isProviderEnabled("gps")) {
						status.state = 3;
					} else if (manager.getProvider("gps") != null) {
						status.state = 2;
					} else {
						status.state = 1;
					}
				}
				// On API 24 and later a GnssCallback is registered, earlier a GpsStatusListener;
				// then gps updates are requested with 0 ms and 0 m minimums so each fix is
				// delivered.
				if (manager.getProvider("gps") != null) {
					if (Build.VERSION.SDK_INT >= 24) {
						b0_2.l(manager, tracker.gnssCallback = new GnssCallback(tracker));
					} else {
						manager.addGpsStatusListener(tracker.gpsListener = new GpsStatusListener(tracker));
					}
					tracker.locationManager.requestLocationUpdates("gps", 0L, 0.0F, tracker.locationListener);
				}
			} catch (SecurityException e) {
				// A missing location permission shows up as state 0 instead of an error.
				status.state = 0;
			}
			// Listeners are told the provider state at once, even when no provider was registered.
			tracker.listener.notifyFixChanged(status);
			gpsHolder.startSensors(this, settings.compassSensor);
		} catch (Throwable thrown) {
			// Any throwable, checked or not, leaves unchanged through rethrow.
			throw rethrow(thrown);
		}
	}


	public final void stopGps() {
		GpsTracker tracker = (GpsTracker) gpsHolder.source;
		if (tracker != null) {
			LocationManager manager = tracker.locationManager;
			try {
				// Removes the same callback kind that startGps registered for this API level; a
				// SecurityException is ignored.
				manager.removeUpdates(tracker.locationListener);
				if (Build.VERSION.SDK_INT >= 24) {
					b0_2.v(manager, tracker.gnssCallback);
				} else {
					manager.removeGpsStatusListener(tracker.gpsListener);
				}
			} catch (SecurityException e) {}
			FixStatus status = tracker.fixState;
			// The fix is marked lost and listeners are told, so pages do not keep showing a live
			// fix while paused.
			status.hasFix = false;
			tracker.listener.notifyFixChanged(status);
		}
		gpsHolder.stopSensors();
	}


	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred at the call, so the unchecked cast lets a checked exception pass without
		// being declared; the RuntimeException return type only lets callers write throw
		// rethrow(...).
		throw (T) thrown;
	}

}
