/*
 * Builds one dashboard page whose content and behaviour are chosen by an integer variant set at
 * construction. The constructor builds the page's context menu and loads a layout resource. The
 * menu is either a single-item HUD menu or a fuller main menu. The layout is picked by variant,
 * orientation and licence state. createOverlay lays out five widgets in equal slices, and the tap
 * and long-press handlers route a component to the settings click handler or to a full-screen
 * page, per the host settings. Every method reads the same shared state: variant, context,
 * dashboardState and the host's settings object. onCloseRequested shows the menu built by the
 * constructor.
 */
package app.ui2;

import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.FreeGroup;
import app.compass.GnssStatusOverlay;
import app.config.LayoutContext;
import app.dialog2.MessageDialog;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;
import com.cytera.gpstest.MainActivity;
import menu2.ContextMenuView;
import menu2.MenuItem2;
import org.json.JSONObject;
import zh.cytera.gpstesu.R;

public final class WidgetPage extends DashboardView
{
    /**
     * Assigned exactly once, in whichever constructor branch runs. Every branch must assign it for
     * the final field to compile. It holds either the HUD menu or the main menu, and
     * onCloseRequested relies on it being non-null.
     */
    public final ContextMenuView menu;

    /**
     * Each branch does the same two steps in the same order: build the menu, then load the layout.
     * So the menu exists even when the layout load fails.
     */
    public WidgetPage(LayoutContext ctx, ComponentRegistry registry, ActivityHost host, int variant)
    {
        // The base sets variant before it builds the overlay. createOverlay, createMainMenu and
        // createHudMenu all switch on it; a value without its own case takes the default branch.
        super(ctx, registry, host, variant);

        // 1: map, 2: satellite, 3: SNR, 4: time, anything else: dashboard
        MainActivity activity;
        // Variant 0 has no case here and loads the dashboard layout through the default branch,
        // although createOverlay and the menu builders do give 0 its own case. Variant 4 has a
        // case here but falls to the default branch in every other method.
        switch (variant) {
            case 1:
                activity = ctx.activity;
                // The && short-circuits, so host is cast to MainActivity only when the context is
                // licensed. An unlicensed page never touches settings.hudMode here. The HUD menu
                // is chosen only when both conditions hold.
                if (ctx.isLicensed() && ((MainActivity)host).settings.hudMode) {
                    menu = createHudMenu(activity);
                } else {
                    menu = createMainMenu(activity);
                }
                // Any exception from loading the layout is caught and its message shown as the
                // page title. Construction still completes with the menu in place. getMessage may
                // return null for some exceptions.
                try {
                    if (ctx.portrait) {
                        loadLayoutResource(activity, R.xml.map_layout_portrait);
                    } else {
                        loadLayoutResource(activity, R.xml.map_layout_landscape);
                    }
                } catch (Exception e) {
                    showTitle(e.getMessage());
                }
                break;
            case 2:
                activity = ctx.activity;
                if (ctx.isLicensed() && ((MainActivity)host).settings.hudMode) {
                    menu = createHudMenu(activity);
                } else {
                    menu = createMainMenu(activity);
                }
                try {
                    if (ctx.portrait) {
                        loadLayoutResource(activity, R.xml.satellite_layout_portrait);
                    } else {
                        loadLayoutResource(activity, R.xml.satellite_layout_landscape);
                    }
                } catch (Exception e) {
                    showTitle(e.getMessage());
                }
                break;
            case 3:
                activity = ctx.activity;
                if (ctx.isLicensed() && ((MainActivity)host).settings.hudMode) {
                    menu = createHudMenu(activity);
                } else {
                    menu = createMainMenu(activity);
                }
                try {
                    if (ctx.portrait) {
                        loadLayoutResource(activity, R.xml.snr_layout_portrait);
                    } else {
                        loadLayoutResource(activity, R.xml.snr_layout_landscape);
                    }
                } catch (Exception e) {
                    showTitle(e.getMessage());
                }
                break;
            case 4:
                activity = ctx.activity;
                if (ctx.isLicensed() && ((MainActivity)host).settings.hudMode) {
                    menu = createHudMenu(activity);
                } else {
                    menu = createMainMenu(activity);
                }
                try {
                    // Variants 4 and default add a third choice, the licence state, before
                    // orientation. For example, licensed and in landscape picks
                    // time_trial_layout_landscape, while unlicensed and in portrait picks
                    // time_layout_portrait.
                    if (ctx.isLicensed()) {
                        if (ctx.portrait) {
                            loadLayoutResource(activity, R.xml.time_trial_layout_portrait);
                        } else {
                            loadLayoutResource(activity, R.xml.time_trial_layout_landscape);
                        }
                    } else {
                        if (ctx.portrait) {
                            loadLayoutResource(activity, R.xml.time_layout_portrait);
                        } else {
                            loadLayoutResource(activity, R.xml.time_layout_landscape);
                        }
                    }
                } catch (Exception e) {
                    showTitle(e.getMessage());
                }
                break;
            default:
                activity = ctx.activity;
                if (ctx.isLicensed() && ((MainActivity)host).settings.hudMode) {
                    menu = createHudMenu(activity);
                } else {
                    menu = createMainMenu(activity);
                }
                try {
                    if (ctx.isLicensed()) {
                        if (ctx.portrait) {
                            // Unlike the other variants, this one goes through loadLayoutFile. It
                            // passes both a file name and the resource id for the same layout, and
                            // the names follow the same trial/plain and portrait/landscape scheme.
                            loadLayoutFile(activity, "dashboard_trial_layout_portrait.xml", R.xml.dashboard_trial_layout_portrait);
                        } else {
                            loadLayoutFile(activity, "dashboard_trial_layout_landscape.xml", R.xml.dashboard_trial_layout_landscape);
                        }
                    } else {
                        if (ctx.portrait) {
                            loadLayoutFile(activity, "dashboard_layout_portrait.xml", R.xml.dashboard_layout_portrait);
                        } else {
                            loadLayoutFile(activity, "dashboard_layout_landscape.xml", R.xml.dashboard_layout_landscape);
                        }
                    }
                } catch (Exception e) {
                    showTitle(e.getMessage());
                }
                break;
        }
    }

    /**
     * Returns a new group each call, filled with five widgets and given a listener whose class
     * depends on the variant. The fourth widget of the five-slot layout is not fixed: slot three
     * is always the compass or navigation widget, except in the landscape default branch.
     */
    @Override
    public FreeGroup createOverlay(MainActivity activity)
    {
        final FreeGroup root = new FreeGroup(dashboardState.theme);
        // Widget sets by variant. Variant 3 has satellite, map, compass or navigation, dashboard
        // and time. Variant 2 has SNR, map, compass or navigation, dashboard and time. Variant 1
        // has SNR, satellite, compass or navigation, dashboard and time. Variant 0 has SNR,
        // satellite, compass or navigation, map and time. Every other value has SNR, satellite,
        // compass or navigation, map and dashboard.
        switch (variant) {
            case 3:
                if (context.portrait) {
                    // Portrait steps the first and third arguments by 0.2 and keeps the others at
                    // 0 and 1. Landscape steps the second and fourth instead. So the five children
                    // tile the group edge to edge. For example, the third child spans 0.4 to 0.6
                    // along the stepped axis.
                    root.addChild(createSatelliteWidget(), 0.0f, 0.0f, 0.2f, 1.0f);
                    root.addChild(createMapWidget(activity), 0.2f, 0.0f, 0.4f, 1.0f);
                    // The middle slot is never left empty: the compass widget unless navigating,
                    // the navigation widget while a target is set.
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    }
                    root.addChild(createDashboardWidget(activity), 0.6f, 0.0f, 0.8f, 1.0f);
                    root.addChild(createTimeWidget(activity), 0.8f, 0.0f, 1.0f, 1.0f);
                } else {
                    root.addChild(createSatelliteWidget(), 0.0f, 0.0f, 1.0f, 0.2f);
                    root.addChild(createMapWidget(activity), 0.0f, 0.2f, 1.0f, 0.4f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    }
                    root.addChild(createDashboardWidget(activity), 0.0f, 0.6f, 1.0f, 0.8f);
                    root.addChild(createTimeWidget(activity), 0.0f, 0.8f, 1.0f, 1.0f);
                }
                // The second constructor argument differs for each place a listener class is
                // attached in this class. Here it is 0 for the overlay, and 1 to 4 for the menus
                // built below.
                root.listener = new MenuActionHandler(this, 0);
                break;
            case 2:
                if (context.portrait) {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 0.2f, 1.0f);
                    root.addChild(createMapWidget(activity), 0.2f, 0.0f, 0.4f, 1.0f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    }
                    root.addChild(createDashboardWidget(activity), 0.6f, 0.0f, 0.8f, 1.0f);
                    root.addChild(createTimeWidget(activity), 0.8f, 0.0f, 1.0f, 1.0f);
                } else {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 1.0f, 0.2f);
                    root.addChild(createMapWidget(activity), 0.0f, 0.2f, 1.0f, 0.4f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    }
                    root.addChild(createDashboardWidget(activity), 0.0f, 0.6f, 1.0f, 0.8f);
                    root.addChild(createTimeWidget(activity), 0.0f, 0.8f, 1.0f, 1.0f);
                }
                root.listener = new HelpMenuListener(this, 0);
                break;
            case 1:
                if (context.portrait) {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 0.2f, 1.0f);
                    root.addChild(createSatelliteWidget(), 0.2f, 0.0f, 0.4f, 1.0f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    }
                    root.addChild(createDashboardWidget(activity), 0.6f, 0.0f, 0.8f, 1.0f);
                    root.addChild(createTimeWidget(activity), 0.8f, 0.0f, 1.0f, 1.0f);
                } else {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 1.0f, 0.2f);
                    root.addChild(createSatelliteWidget(), 0.0f, 0.2f, 1.0f, 0.4f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    }
                    root.addChild(createDashboardWidget(activity), 0.0f, 0.6f, 1.0f, 0.8f);
                    root.addChild(createTimeWidget(activity), 0.0f, 0.8f, 1.0f, 1.0f);
                }
                root.listener = new MainMenuListener(this, 0);
                break;
            case 0:
                if (context.portrait) {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 0.2f, 1.0f);
                    root.addChild(createSatelliteWidget(), 0.2f, 0.0f, 0.4f, 1.0f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    }
                    root.addChild(createMapWidget(activity), 0.6f, 0.0f, 0.8f, 1.0f);
                    root.addChild(createTimeWidget(activity), 0.8f, 0.0f, 1.0f, 1.0f);
                } else {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 1.0f, 0.2f);
                    root.addChild(createSatelliteWidget(), 0.0f, 0.2f, 1.0f, 0.4f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.0f, 0.4f, 1.0f, 0.6f);
                    }
                    root.addChild(createMapWidget(activity), 0.0f, 0.6f, 1.0f, 0.8f);
                    root.addChild(createTimeWidget(activity), 0.0f, 0.8f, 1.0f, 1.0f);
                }
                root.listener = new DashboardMenuListener(this, 0);
                break;
            default:
                // Portrait keeps compass or navigation in the third slot, followed by map and
                // dashboard. The landscape branch below puts the map third and compass or
                // navigation fourth, so the two orientations do not list widgets in the same
                // order.
                if (context.portrait) {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 0.2f, 1.0f);
                    root.addChild(createSatelliteWidget(), 0.2f, 0.0f, 0.4f, 1.0f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.4f, 0.0f, 0.6f, 1.0f);
                    }
                    root.addChild(createMapWidget(activity), 0.6f, 0.0f, 0.8f, 1.0f);
                    root.addChild(createDashboardWidget(activity), 0.8f, 0.0f, 1.0f, 1.0f);
                } else {
                    root.addChild(createSnrWidget(activity), 0.0f, 0.0f, 1.0f, 0.2f);
                    root.addChild(createSatelliteWidget(), 0.0f, 0.2f, 1.0f, 0.4f);
                    root.addChild(createMapWidget(activity), 0.0f, 0.4f, 1.0f, 0.6f);
                    if (!((MainActivity)host).settings.isNavigating()) {
                        root.addChild(createCompassWidget(), 0.0f, 0.6f, 1.0f, 0.8f);
                    } else {
                        root.addChild(createNavigationWidget(), 0.0f, 0.6f, 1.0f, 0.8f);
                    }
                    root.addChild(createDashboardWidget(activity), 0.0f, 0.8f, 1.0f, 1.0f);
                }
                // As the last branch of the switch, it needs no break.
                root.listener = new SecondaryMenuHandler(this, 0);
        }
        return root;
    }

    /**
     * Every case runs identical code, so the result does not depend on variant. It restyles and
     * retitles the upgrade item by its id, then pops up the menu built in the constructor. It
     * anchors the menu to this view's bounds, offset by 48 dp.
     */
    @Override
    public void onCloseRequested()
    {
        switch (variant) {
            case 3: {
                // Both values switch on the same condition, either sale or offer. If neither
                // isOnSale() nor session.offerActive is true, the style is 0 and the plain upgrade
                // title is used. If either one is true, for example no sale but an active offer,
                // the style is 9 and the sale title is used.
                int upgradeStyle = !context.isOnSale() && !context.session.offerActive ? 0 : 9;
                int upgradeTitle = !context.isOnSale() && !context.session.offerActive ? R.string.menu_item_upgrade : R.string.menu_item_upgrade_sale;
                menu.setItemStyle(R.id.menu_upgrade, upgradeStyle);
                menu.setUpgradeTitle(context.activity.getResources().getString(upgradeTitle));
                // In portrait the menu is anchored at the right edge, 48 dp below the top. In
                // landscape it is anchored 48 dp right of the left edge, at the top. The full
                // width and height are passed along with either anchor.
                if (context.portrait) {
                    menu.showAt(context.activity, getRight(), getTop() + context.dpToPx(48.0f), getWidth(), getHeight());
                } else {
                    menu.showAt(context.activity, getLeft() + context.dpToPx(48.0f), getTop(), getWidth(), getHeight());
                }
                break;
            }
            case 2: {
                int upgradeStyle = !context.isOnSale() && !context.session.offerActive ? 0 : 9;
                int upgradeTitle = !context.isOnSale() && !context.session.offerActive ? R.string.menu_item_upgrade : R.string.menu_item_upgrade_sale;
                menu.setItemStyle(R.id.menu_upgrade, upgradeStyle);
                menu.setUpgradeTitle(context.activity.getResources().getString(upgradeTitle));
                if (context.portrait) {
                    menu.showAt(context.activity, getRight(), getTop() + context.dpToPx(48.0f), getWidth(), getHeight());
                } else {
                    menu.showAt(context.activity, getLeft() + context.dpToPx(48.0f), getTop(), getWidth(), getHeight());
                }
                break;
            }
            case 1: {
                int upgradeStyle = !context.isOnSale() && !context.session.offerActive ? 0 : 9;
                int upgradeTitle = !context.isOnSale() && !context.session.offerActive ? R.string.menu_item_upgrade : R.string.menu_item_upgrade_sale;
                menu.setItemStyle(R.id.menu_upgrade, upgradeStyle);
                menu.setUpgradeTitle(context.activity.getResources().getString(upgradeTitle));
                if (context.portrait) {
                    menu.showAt(context.activity, getRight(), getTop() + context.dpToPx(48.0f), getWidth(), getHeight());
                } else {
                    menu.showAt(context.activity, getLeft() + context.dpToPx(48.0f), getTop(), getWidth(), getHeight());
                }
                break;
            }
            case 0: {
                int upgradeStyle = !context.isOnSale() && !context.session.offerActive ? 0 : 9;
                int upgradeTitle = !context.isOnSale() && !context.session.offerActive ? R.string.menu_item_upgrade : R.string.menu_item_upgrade_sale;
                menu.setItemStyle(R.id.menu_upgrade, upgradeStyle);
                menu.setUpgradeTitle(context.activity.getResources().getString(upgradeTitle));
                if (context.portrait) {
                    menu.showAt(context.activity, getRight(), getTop() + context.dpToPx(48.0f), getWidth(), getHeight());
                } else {
                    menu.showAt(context.activity, getLeft() + context.dpToPx(48.0f), getTop(), getWidth(), getHeight());
                }
                break;
            }
            default: {
                int upgradeStyle = !context.isOnSale() && !context.session.offerActive ? 0 : 9;
                int upgradeTitle = !context.isOnSale() && !context.session.offerActive ? R.string.menu_item_upgrade : R.string.menu_item_upgrade_sale;
                menu.setItemStyle(R.id.menu_upgrade, upgradeStyle);
                menu.setUpgradeTitle(context.activity.getResources().getString(upgradeTitle));
                if (context.portrait) {
                    menu.showAt(context.activity, getRight(), getTop() + context.dpToPx(48.0f), getWidth(), getHeight());
                } else {
                    menu.showAt(context.activity, getLeft() + context.dpToPx(48.0f), getTop(), getWidth(), getHeight());
                }
                break;
            }
        }
    }

    /**
     * Handles a short press. Variants 1, 2, 3 and default only forward to clickHandler.g when
     * shortPressBehaviour is "settings". Variant 0 also supports "fullscreen". Any other value
     * does nothing.
     */
    @Override
    public void onButtonTapped(Component component)
    {
        MainActivity activity;
        String clickAction;
        switch (variant) {
            case 3:
                // Calling equals on the literal keeps this check false, rather than throwing, when
                // shortPressBehaviour is null.
                if ("settings".equals(((MainActivity)host).settings.shortPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
            case 2:
                if ("settings".equals(((MainActivity)host).settings.shortPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
            case 1:
                if ("settings".equals(((MainActivity)host).settings.shortPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
            case 0:
                activity = (MainActivity)host;
                clickAction = activity.settings.shortPressBehaviour;
                // A switch on a String throws NullPointerException when the value is null. So in
                // variant 0 shortPressBehaviour must be non-null, unlike in the equals checks of
                // the other variants.
                switch (clickAction) {
                    case "fullscreen":
                        // Starts as null so that a failure in the try block still leaves a defined
                        // value to push.
                        String widgetName = null;
                        try {
                            JSONObject data = new JSONObject();
                            // The widget's "name" argument is wrapped as a one-key JSON object.
                            // For example, a name abc gives the string {"widget_name":"abc"}. With
                            // org.json, putting a null value removes the key, so a missing name
                            // yields {}.
                            data.put("widget_name", ((BaseComponent)component).args.getString("name"));
                            widgetName = data.toString();
                        } catch (Exception e) {}
                        // Returning here, and in the settings case, skips the trailing break.
                        // Unmatched values fall out of the inner switch and reach that break with
                        // no effect.
                        activity.pushPage(new PageEntry("FullScreenPage", widgetName));
                        return;
                    case "settings":
                        clickHandler.g(component);
                        return;
                }
                break;
            default:
                if ("settings".equals(((MainActivity)host).settings.shortPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
        }
    }

    /**
     * Same routing as onButtonTapped, but keyed on longPressBehaviour, with one addition in
     * variant 3: a GNSS status panel opens a message dialog instead of following the long-press
     * setting.
     */
    @Override
    public void onButtonLongPressed(Component component)
    {
        MainActivity activity;
        String longPressAction;
        Bundle args;
        String name;
        switch (variant) {
            case 3:
                // Only variant 3 reads args and name before dispatching. Either one missing ends
                // the call silently, before the long-press setting is consulted.
                args = ((BaseComponent)component).args;
                if (args == null) {
                    return;
                }
                name = args.getString("name");
                if (name == null) {
                    return;
                }
                // This name is tested before the setting, so the panel always opens its dialog on
                // a long press. The cast assumes a component carrying this name is a
                // GnssStatusOverlay. The dialog is given that overlay's lastStatus.
                if (name.equals("com.cytera.widget.gnss.status.panel")) {
                    new MessageDialog(context, dashboardState, ((GnssStatusOverlay)component).lastStatus).show();
                } else if ("settings".equals(((MainActivity)host).settings.longPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
            case 2:
                if ("settings".equals(((MainActivity)host).settings.longPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
            case 1:
                if ("settings".equals(((MainActivity)host).settings.longPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
            case 0:
                activity = (MainActivity)host;
                longPressAction = activity.settings.longPressBehaviour;
                // As in onButtonTapped, switching on the String requires longPressBehaviour to be
                // non-null in variant 0.
                switch (longPressAction) {
                    case "fullscreen":
                        String widgetName = null;
                        try {
                            JSONObject data = new JSONObject();
                            // The same wrapping as the tap path. A missing name gives {}, and any
                            // exception leaves widgetName null, but the full-screen page is still
                            // pushed.
                            data.put("widget_name", ((BaseComponent)component).args.getString("name"));
                            widgetName = data.toString();
                        } catch (Exception e) {}
                        activity.pushPage(new PageEntry("FullScreenPage", widgetName));
                        return;
                    case "settings":
                        clickHandler.g(component);
                        return;
                }
                break;
            default:
                if ("settings".equals(((MainActivity)host).settings.longPressBehaviour)) {
                    clickHandler.g(component);
                }
                break;
        }
    }

    /**
     * Builds the main menu for the current variant and attaches a variant-specific listener. Items
     * appear in the order they are added. Variants 3 and 2 nest a GNSS submenu and an A-GPS
     * submenu first. Variant 0 adds screen editor and HUD entries. Variant 1 and default have only
     * the common tail: saved locations, settings, help and, when not unlocked, upgrade.
     */
    public ContextMenuView createMainMenu(MainActivity activity)
    {
        ContextMenuView primaryRoot;
        switch (variant) {
            case 3: {
                // The two submenus are complete, each with its own listener, before they are added
                // to the root as nested items. The GNSS submenu gets two items and the A-GPS
                // submenu three. Each submenu listener uses its own index, 1 or 2, distinct from
                // the root's 3.
                final ContextMenuView gnssMenu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                gnssMenu.addItem(new MenuItem2(R.id.menu_location_services, 0, activity.getResources().getString(R.string.menu_item_location_services)));
                gnssMenu.addItem(new MenuItem2(R.id.menu_satellite_filter, 0, activity.getResources().getString(R.string.menu_item_satellite_filter)));
                gnssMenu.setMenuClickListener(new MenuActionHandler(this, 1));
                final ContextMenuView agpsMenu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                agpsMenu.addItem(new MenuItem2(R.id.menu_clear_update_agps, 0, activity.getResources().getString(R.string.menu_item_clear_update_agps)));
                agpsMenu.addItem(new MenuItem2(R.id.menu_clear_agps, 0, activity.getResources().getString(R.string.menu_item_clear_agps)));
                agpsMenu.addItem(new MenuItem2(R.id.menu_update_agps, 0, activity.getResources().getString(R.string.menu_item_update_agps)));
                agpsMenu.setMenuClickListener(new MenuActionHandler(this, 2));
                primaryRoot = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                primaryRoot.addItem(new MenuItem2(gnssMenu, activity.getResources().getString(R.string.menu_item_gnss)));
                primaryRoot.addItem(new MenuItem2(agpsMenu, activity.getResources().getString(R.string.menu_item_agps)));
                // The item is always present. Only its style changes with the licence: 0 when
                // licensed, 6 otherwise.
                if (context.isLicensed()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 0, activity.getResources().getString(R.string.menu_item_saved_locations)));
                } else {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 6, activity.getResources().getString(R.string.menu_item_saved_locations)));
                }
                primaryRoot.addItem(new MenuItem2(R.id.menu_settings, 0, activity.getResources().getString(R.string.menu_item_settings)));
                primaryRoot.addItem(new MenuItem2(R.id.menu_help, 0, activity.getResources().getString(R.string.menu_item_help)));
                // This tests isUnlocked, a separate check from isLicensed above. So the upgrade
                // item's presence and the saved-locations style can differ. When it is added,
                // onCloseRequested later resets its style to 0 or 9 each time the menu is shown.
                if (!context.isUnlocked()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_upgrade, 0, activity.getResources().getString(R.string.menu_item_upgrade)));
                }
                primaryRoot.setMenuClickListener(new MenuActionHandler(this, 3));
                break;
            }
            case 2: {
                final ContextMenuView gnssMenu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                gnssMenu.addItem(new MenuItem2(R.id.menu_location_services, 0, activity.getResources().getString(R.string.menu_item_location_services)));
                gnssMenu.addItem(new MenuItem2(R.id.menu_satellite_filter, 0, activity.getResources().getString(R.string.menu_item_satellite_filter)));
                gnssMenu.setMenuClickListener(new HelpMenuListener(this, 1));
                final ContextMenuView agpsMenu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                agpsMenu.addItem(new MenuItem2(R.id.menu_clear_update_agps, 0, activity.getResources().getString(R.string.menu_item_clear_update_agps)));
                agpsMenu.addItem(new MenuItem2(R.id.menu_clear_agps, 0, activity.getResources().getString(R.string.menu_item_clear_agps)));
                agpsMenu.addItem(new MenuItem2(R.id.menu_update_agps, 0, activity.getResources().getString(R.string.menu_item_update_agps)));
                agpsMenu.setMenuClickListener(new HelpMenuListener(this, 2));
                primaryRoot = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                primaryRoot.addItem(new MenuItem2(gnssMenu, activity.getResources().getString(R.string.menu_item_gnss)));
                primaryRoot.addItem(new MenuItem2(agpsMenu, activity.getResources().getString(R.string.menu_item_agps)));
                if (context.isLicensed()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 0, activity.getResources().getString(R.string.menu_item_saved_locations)));
                } else {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 6, activity.getResources().getString(R.string.menu_item_saved_locations)));
                }
                primaryRoot.addItem(new MenuItem2(R.id.menu_settings, 0, activity.getResources().getString(R.string.menu_item_settings)));
                primaryRoot.addItem(new MenuItem2(R.id.menu_help, 0, activity.getResources().getString(R.string.menu_item_help)));
                if (!context.isUnlocked()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_upgrade, 0, activity.getResources().getString(R.string.menu_item_upgrade)));
                }
                primaryRoot.setMenuClickListener(new HelpMenuListener(this, 3));
                break;
            }
            case 1:
                primaryRoot = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                if (context.isLicensed()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 0, activity.getResources().getString(R.string.menu_item_saved_locations)));
                } else {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 6, activity.getResources().getString(R.string.menu_item_saved_locations)));
                }
                primaryRoot.addItem(new MenuItem2(R.id.menu_settings, 0, activity.getResources().getString(R.string.menu_item_settings)));
                primaryRoot.addItem(new MenuItem2(R.id.menu_help, 0, activity.getResources().getString(R.string.menu_item_help)));
                if (!context.isUnlocked()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_upgrade, 0, activity.getResources().getString(R.string.menu_item_upgrade)));
                }
                primaryRoot.setMenuClickListener(new MainMenuListener(this, 1));
                break;
            case 0:
                primaryRoot = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                // Only variant 0 offers the screen editor and the HUD entry. Without a licence,
                // both the HUD and saved-locations items get style 6, while the screen editor
                // stays at 0.
                primaryRoot.addItem(new MenuItem2(R.id.menu_screen_editor, 0, activity.getResources().getString(R.string.menu_item_screen_editor)));
                if (context.isLicensed()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_hud, 0, activity.getResources().getString(R.string.menu_item_start_hud_mode)));
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 0, activity.getResources().getString(R.string.menu_item_saved_locations)));
                } else {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_hud, 6, activity.getResources().getString(R.string.menu_item_start_hud_mode)));
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 6, activity.getResources().getString(R.string.menu_item_saved_locations)));
                }
                primaryRoot.addItem(new MenuItem2(R.id.menu_settings, 0, activity.getResources().getString(R.string.menu_item_settings)));
                primaryRoot.addItem(new MenuItem2(R.id.menu_help, 0, activity.getResources().getString(R.string.menu_item_help)));
                if (!context.isUnlocked()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_upgrade, 0, activity.getResources().getString(R.string.menu_item_upgrade)));
                }
                // Variants 1, 0 and default use index 1 for the root menu, because they have no
                // submenus. Variants 3 and 2 use 3, after their two submenus.
                primaryRoot.setMenuClickListener(new DashboardMenuListener(this, 1));
                break;
            default:
                primaryRoot = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                if (context.isLicensed()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 0, activity.getResources().getString(R.string.menu_item_saved_locations)));
                } else {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_my_locations, 6, activity.getResources().getString(R.string.menu_item_saved_locations)));
                }
                primaryRoot.addItem(new MenuItem2(R.id.menu_settings, 0, activity.getResources().getString(R.string.menu_item_settings)));
                primaryRoot.addItem(new MenuItem2(R.id.menu_help, 0, activity.getResources().getString(R.string.menu_item_help)));
                if (!context.isUnlocked()) {
                    primaryRoot.addItem(new MenuItem2(R.id.menu_upgrade, 0, activity.getResources().getString(R.string.menu_item_upgrade)));
                }
                primaryRoot.setMenuClickListener(new SecondaryMenuHandler(this, 1));
        }
        return primaryRoot;
    }

    /**
     * Builds the one-item HUD menu holding only the exit-HUD entry. Only the listener class and
     * index vary with variant: 4 for variants 3 and 2, and 2 for the rest, matching the index
     * following each variant's main-menu indices.
     */
    public ContextMenuView createHudMenu(MainActivity activity)
    {
        // This local shadows the menu field. The method runs from the constructor before that
        // field is assigned and returns a fresh view, which the constructor stores.
        ContextMenuView menu;
        switch (variant) {
            case 3:
                menu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                menu.addItem(new MenuItem2(R.id.menu_exit_hud_mode, 0, activity.getResources().getString(R.string.menu_item_exit_hud_mode)));
                menu.setMenuClickListener(new MenuActionHandler(this, 4));
                break;
            case 2:
                menu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                menu.addItem(new MenuItem2(R.id.menu_exit_hud_mode, 0, activity.getResources().getString(R.string.menu_item_exit_hud_mode)));
                menu.setMenuClickListener(new HelpMenuListener(this, 4));
                break;
            case 1:
                menu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                menu.addItem(new MenuItem2(R.id.menu_exit_hud_mode, 0, activity.getResources().getString(R.string.menu_item_exit_hud_mode)));
                menu.setMenuClickListener(new MainMenuListener(this, 2));
                break;
            case 0:
                menu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                menu.addItem(new MenuItem2(R.id.menu_exit_hud_mode, 0, activity.getResources().getString(R.string.menu_item_exit_hud_mode)));
                menu.setMenuClickListener(new DashboardMenuListener(this, 2));
                break;
            default:
                menu = new ContextMenuView(activity, context, dashboardState.shadowConfig, dashboardState.layoutConfig);
                menu.addItem(new MenuItem2(R.id.menu_exit_hud_mode, 0, activity.getResources().getString(R.string.menu_item_exit_hud_mode)));
                menu.setMenuClickListener(new SecondaryMenuHandler(this, 2));
                break;
        }
        return menu;
    }
}
