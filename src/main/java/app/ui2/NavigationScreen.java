/*
 * Builds and drives a dashboard-style screen in two variants that share one class, and every
 * overridden method branches on variant. Each constructor builds one context menu, either a HUD
 * menu holding only an exit item or the full main menu, and then loads the XML layout for the
 * current orientation. The second constructor also parses its JSON arguments into a Session and
 * feeds it through matches. matches watches OrientationState events and keeps calibrationState,
 * which drives the menu button's selected flag and the calibration item's style. The overlay, main
 * menu and HUD menu hand their clicks to CompassMenuListener or NavigationMenuListener with kinds
 * 0, 1 and 2.
 */
package app.ui2;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.FreeGroup;
import app.chart.IconButton;
import app.chart.PositionedComponent;
import app.config.LayoutContext;
import app.location.Session;
import menu2.ContextMenuView;
import menu2.MenuItem2;
import app.options.OrientationState;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import java.util.List;

import zh.cytera.gpstesu.R;

public final class NavigationScreen extends DashboardView {
    /**
     * Holds the last value from GpsUtils.computeFixQuality. A value of 0 clears the menu button's
     * selection and gives the calibration item style 0, and any other value selects the button and
     * uses style 7. Because it starts at 0, the first non-zero reading counts as a change.
     */
    public int calibrationState = 0;
    /**
     * Built once in each constructor. Which menu it holds depends on the licence and hudMode at
     * construction time, and it is not replaced later.
     */
    public final ContextMenuView menu;
    /**
     * Set by highlightMenuButton. Once it is true, updateMenuButtons returns early and leaves the
     * menu button's selected flag as it is.
     */
    public boolean ready;

    public NavigationScreen(LayoutContext context, ComponentRegistry widgetState, ActivityHost host) {
        // variant 0: compass layout, 1: navigation layout. The base sets it before the overlay and
        // the menu are built, because createOverlay, createHudMenu and createMainMenu switch on it
        // to choose the listener class.
        super(context, widgetState, host, 0);

        // The HUD menu needs both a licence and hudMode, so an unlicensed user with hudMode set
        // still gets the main menu.
        if (context.isLicensed() && ((MainActivity) this.host).settings.hudMode) {
            this.menu = createHudMenu(context.activity);
        } else {
            this.menu = createMainMenu(context.activity);
        }

        // Each loadLayoutFile call pairs a layout file name with the bundled resource for the same
        // orientation; licensed users get the trial-named files.
        try {
            if (context.isLicensed()) {
                if (context.portrait) {
                    loadLayoutFile(context.activity, "compass_trial_layout_portrait.xml", R.xml.compass_layout_portrait);
                } else {
                    loadLayoutFile(context.activity, "compass_trial_layout_landscape.xml", R.xml.compass_layout_landscape);
                }
            } else if (context.portrait) {
                loadLayoutFile(context.activity, "compass_layout_portrait.xml", R.xml.compass_layout_portrait);
            } else {
                loadLayoutFile(context.activity, "compass_layout_landscape.xml", R.xml.compass_layout_landscape);
            }
        } catch (Exception e) {
            // A layout failure does not abort construction: the exception message is shown as the
            // title, and the screen is still created with its menu already in place.
            showTitle(e.getMessage());
        }
    }

    public NavigationScreen(LayoutContext context, ComponentRegistry widgetState, ActivityHost host, String jsonArgs) {
        // Passing 1 makes every variant switch below take its default branch.
        super(context, widgetState, host, 1);

        if (context.isLicensed() && ((MainActivity) this.host).settings.hudMode) {
            this.menu = createHudMenu(context.activity);
        } else {
            this.menu = createMainMenu(context.activity);
        }

        try {
            if (context.portrait) {
                loadLayoutFile(context.activity, "navigation_layout_portrait.xml", R.xml.navigation_layout_portrait);
            } else {
                loadLayoutFile(context.activity, "navigation_layout_landscape.xml", R.xml.navigation_layout_landscape);
            }
        } catch (Exception e) {
            showTitle(e.getMessage());
        }

        // The JSON arguments are parsed into a Session before they go down the event path below.
        Session session = new Session(jsonArgs);

        // Routing the Session through matches lets the base class handle it like any other event;
        // the returned change flag is not used here.
        matches(session);
    }

    /**
     * Both variants call the base version first and only then set ready, so from then on
     * updateMenuButtons stops changing the menu button.
     */
    @Override
    public final void highlightMenuButton() {
        switch (this.variant) {
            case 0: {
                super.highlightMenuButton();
                this.ready = true;
                return;
            }
            default: {
                super.highlightMenuButton();
                this.ready = true;
            }
        }
    }

    /**
     * Builds the strip of five view widgets shown over the screen. The variants differ only in the
     * listener, which is kind 0 of CompassMenuListener for variant 0 and kind 0 of
     * NavigationMenuListener otherwise.
     */
    @Override
    public final FreeGroup createOverlay(MainActivity activity) {
        switch (this.variant) {
            case 0: {
                FreeGroup overlay = new FreeGroup(this.dashboardState.theme);

                // In portrait the first and third numbers step in fifths (0.0 to 0.2, then 0.2 to
                // 0.4, and so on) while the second and fourth stay at 0 and 1. Landscape swaps the
                // two pairs, so the five widgets split the other axis into equal fifths.
                if (this.context.portrait) {
                    overlay.addChild(createSnrWidget(activity), 0.0f, 0.0f, 0.2f, 1.0f);
                    overlay.addChild(createSatelliteWidget(),          0.2f, 0.0f, 0.4f, 1.0f);
                    overlay.addChild(createTimeWidget(activity),    0.4f, 0.0f, 0.6f, 1.0f);
                    overlay.addChild(createDashboardWidget(activity),  0.6f, 0.0f, 0.8f, 1.0f);
                    overlay.addChild(createMapWidget(activity),     0.8f, 0.0f, 1.0f, 1.0f);
                } else {
                    overlay.addChild(createSnrWidget(activity), 0.0f, 0.0f, 1.0f, 0.2f);
                    overlay.addChild(createSatelliteWidget(),          0.0f, 0.2f, 1.0f, 0.4f);
                    overlay.addChild(createTimeWidget(activity),    0.0f, 0.4f, 1.0f, 0.6f);
                    overlay.addChild(createDashboardWidget(activity),  0.0f, 0.6f, 1.0f, 0.8f);
                    overlay.addChild(createMapWidget(activity),     0.0f, 0.8f, 1.0f, 1.0f);
                }

                overlay.listener = new CompassMenuListener(this, 0);
                return overlay;
            }
            default: {
                FreeGroup overlay = new FreeGroup(this.dashboardState.theme);

                if (this.context.portrait) {
                    overlay.addChild(createSnrWidget(activity), 0.0f, 0.0f, 0.2f, 1.0f);
                    overlay.addChild(createSatelliteWidget(),          0.2f, 0.0f, 0.4f, 1.0f);
                    overlay.addChild(createTimeWidget(activity),    0.4f, 0.0f, 0.6f, 1.0f);
                    overlay.addChild(createDashboardWidget(activity),  0.6f, 0.0f, 0.8f, 1.0f);
                    overlay.addChild(createMapWidget(activity),     0.8f, 0.0f, 1.0f, 1.0f);
                } else {
                    overlay.addChild(createSnrWidget(activity), 0.0f, 0.0f, 1.0f, 0.2f);
                    overlay.addChild(createSatelliteWidget(),          0.0f, 0.2f, 1.0f, 0.4f);
                    overlay.addChild(createTimeWidget(activity),    0.0f, 0.4f, 1.0f, 0.6f);
                    overlay.addChild(createDashboardWidget(activity),  0.0f, 0.6f, 1.0f, 0.8f);
                    overlay.addChild(createMapWidget(activity),     0.0f, 0.8f, 1.0f, 1.0f);
                }

                overlay.listener = new NavigationMenuListener(this, 0);
                return overlay;
            }
        }
    }

    /**
     * Returns true when the base class reports a change or the fix quality takes a new value.
     * Example: with calibrationState 0 and a reading of 1, calibrationState becomes 1, the menu
     * button is selected if ready is still false, the calibration item takes style 7, and true is
     * returned even if the base returned false. A repeated reading returns only the base result.
     */
    @Override
    public final boolean matches(Object event) {
        switch (this.variant) {
            case 0: {
                boolean changed = super.matches(event);

                if (event instanceof OrientationState) {
                    OrientationState state = (OrientationState) event;

                    if (GpsUtils.computeFixQuality(state) != this.calibrationState) {
                        // calibrationState is stored before the two updates because both read it
                        // to choose their state.
                        this.calibrationState = GpsUtils.computeFixQuality(state);
                        updateMenuButtons();
                        updateCalibrationItem();
                        changed = true;
                    }
                }

                return changed;
            }
            default: {
                boolean changed = super.matches(event);

                if (event instanceof OrientationState) {
                    OrientationState state = (OrientationState) event;

                    if (GpsUtils.computeFixQuality(state) != this.calibrationState) {
                        this.calibrationState = GpsUtils.computeFixQuality(state);
                        updateMenuButtons();
                        updateCalibrationItem();
                        changed = true;
                    }
                }

                return changed;
            }
        }
    }

    /**
     * Refreshes the upgrade item's title and style each time, before the menu is shown. Variant 0
     * uses the sale title and style 9 when a sale is on or an offer is active; variant 1
     * checks only the sale. In portrait the menu is anchored at the right edge, 48 dp below the
     * top. In landscape it sits 48 dp right of the left edge, at the top.
     */
    @Override
    public final void onCloseRequested() {
        switch (this.variant) {
            case 0: {
                // Example: variant 0 with no sale but an active offer gets the sale title and
                // style 9, while variant 1 in the same state gets the plain title and style 0.
                int titleId = (this.context.isOnSale() || this.context.session.offerActive)?R.string.menu_item_upgrade_sale:R.string.menu_item_upgrade;
                int style   = (this.context.isOnSale() || this.context.session.offerActive)?9:0;

                // The style and title are set before showAt, so the menu opens already showing
                // them.
                this.menu.setItemStyle(R.id.menu_upgrade, style);
                this.menu.setUpgradeTitle(this.context.activity.getResources().getString(titleId));

                if (this.context.portrait) {
                    this.menu.showAt(this.context.activity, getRight(), getTop() + this.context.dpToPx(48.0f), getWidth(), getHeight());
                } else {
                    this.menu.showAt(this.context.activity, getLeft() + this.context.dpToPx(48.0f), getTop(), getWidth(), getHeight());
                }

                return;
            }
            default: {
                int titleId = this.context.isOnSale()?R.string.menu_item_upgrade_sale:R.string.menu_item_upgrade;
                int style   = this.context.isOnSale()?9:0;

                this.menu.setItemStyle(R.id.menu_upgrade, style);
                this.menu.setUpgradeTitle(this.context.activity.getResources().getString(titleId));

                if (this.context.portrait) {
                    this.menu.showAt(this.context.activity, getRight(), getTop() + this.context.dpToPx(48.0f), getWidth(), getHeight());
                } else {
                    this.menu.showAt(this.context.activity, getLeft() + this.context.dpToPx(48.0f), getTop(), getWidth(), getHeight());
                }
            }
        }
    }

    /**
     * Taps reach clickHandler only when shortPressBehaviour is "settings". Because equals is called
     * on the literal, a null setting just does nothing.
     */
    @Override
    public final void onButtonTapped(Component component) {
        switch (this.variant) {
            case 0: {
                if ("settings".equals(((MainActivity) this.host).settings.shortPressBehaviour)) {
                    this.clickHandler.g(component);
                }

                return;
            }
            default: {
                if ("settings".equals(((MainActivity) this.host).settings.shortPressBehaviour)) {
                    this.clickHandler.g(component);
                }
            }
        }
    }

    /**
     * Long presses use longPressBehaviour rather than shortPressBehaviour, with the same "settings" test.
     */
    @Override
    public final void onButtonLongPressed(Component component) {
        switch (this.variant) {
            case 0: {
                if ("settings".equals(((MainActivity) this.host).settings.longPressBehaviour)) {
                    this.clickHandler.g(component);
                }

                return;
            }
            default: {
                if ("settings".equals(((MainActivity) this.host).settings.longPressBehaviour)) {
                    this.clickHandler.g(component);
                }
            }
        }
    }

    /**
     * Restyles only the calibration item from calibrationState, then invalidates the menu so the
     * new style is drawn. matches calls it after each change of calibrationState.
     */
    public final void updateCalibrationItem() {
        switch (this.variant) {
            case 0: {
                if (this.calibrationState == 0) {
                    this.menu.setItemStyle(R.id.menu_calibration, 0);
                } else {
                    this.menu.setItemStyle(R.id.menu_calibration, 7);
                }

                this.menu.invalidate();
                return;
            }
            default: {
                if (this.calibrationState == 0) {
                    this.menu.setItemStyle(R.id.menu_calibration, 0);
                } else {
                    this.menu.setItemStyle(R.id.menu_calibration, 7);
                }

                this.menu.invalidate();
            }
        }
    }

    /**
     * Every IconButton in buttonPanel with the id button_menu gets the same selected flag, and
     * other children are skipped. The flag is only assigned here; no invalidate is issued.
     */
    public final void updateMenuButtons() {
        switch (this.variant) {
            case 0: {
                if (this.ready) {
                    return;
                }

                List<PositionedComponent> components = this.buttonPanel.getChildren();

                for (PositionedComponent positioned : components) {
                    Component component = positioned.component;

                    // The instanceof test is checked first, so only icon buttons have their id
                    // read and are cast.
                    if (component instanceof IconButton && ((BaseComponent)component).id == R.id.button_menu) {
                        IconButton button = (IconButton) component;

                        if (this.calibrationState == 0) {
                            button.selected = false;
                        } else {
                            button.selected = true;
                        }
                    }
                }
                return;
            }
            default: {
                if (this.ready) {
                    return;
                }

                List<PositionedComponent> components = this.buttonPanel.getChildren();

                for (PositionedComponent positioned : components) {
                    Component component = positioned.component;

                    if (component instanceof IconButton && ((BaseComponent)component).id == R.id.button_menu) {
                        IconButton button = (IconButton) component;

                        if (this.calibrationState == 0) {
                            button.selected = false;
                        } else {
                            button.selected = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * The HUD menu holds only the exit-HUD item and uses listener kind 2, handled by
     * CompassMenuListener or NavigationMenuListener depending on variant.
     */
    public final ContextMenuView createHudMenu(MainActivity activity) {
        switch (this.variant) {
            case 0: {
                ContextMenuView menu = new ContextMenuView(activity, this.context, this.dashboardState.shadowConfig, this.dashboardState.layoutConfig);

                menu.addItem(new MenuItem2(R.id.menu_exit_hud_mode, 0, activity.getResources().getString(R.string.menu_item_exit_hud_mode)));

                menu.setMenuClickListener(new CompassMenuListener(this, 2));

                return menu;
            }
            default: {
                ContextMenuView menu = new ContextMenuView(activity, this.context, this.dashboardState.shadowConfig, this.dashboardState.layoutConfig);

                menu.addItem(new MenuItem2(R.id.menu_exit_hud_mode, 0, activity.getResources().getString(R.string.menu_item_exit_hud_mode)));

                menu.setMenuClickListener(new NavigationMenuListener(this, 2));

                return menu;
            }
        }
    }

    /**
     * Items are added in this order: calibration, screen editor, saved locations, settings, help,
     * and then upgrade when it is included. The listener gets kind 1.
     */
    public final ContextMenuView createMainMenu(MainActivity activity) {
        switch (this.variant) {
            case 0: {
                ContextMenuView menu = new ContextMenuView(activity, this.context, this.dashboardState.shadowConfig, this.dashboardState.layoutConfig);

                menu.addItem(new MenuItem2(R.id.menu_calibration, 0, activity.getResources().getString(R.string.menu_item_calibration)));
                menu.addItem(new MenuItem2(R.id.menu_screen_editor, 0, activity.getResources().getString(R.string.menu_item_screen_editor)));

                if (this.context.isLicensed()) {
                    menu.addItem(new MenuItem2(R.id.menu_my_locations, 0, activity.getResources().getString(R.string.menu_item_saved_locations)));
                } else {
                    // Variant 0 still lists saved locations for unlicensed users, but with style
                    // 6; variant 1 always uses style 0.
                    menu.addItem(new MenuItem2(R.id.menu_my_locations, 6, activity.getResources().getString(R.string.menu_item_saved_locations)));
                }

                menu.addItem(new MenuItem2(R.id.menu_settings, 0, activity.getResources().getString(R.string.menu_item_settings)));
                menu.addItem(new MenuItem2(R.id.menu_help, 0, activity.getResources().getString(R.string.menu_item_help)));

                // Variant 0 includes upgrade only when isUnlocked is false. Variant 1 tests
                // isLicensed instead and gives the item style 8.
                if (!this.context.isUnlocked()) {
                    menu.addItem(new MenuItem2(R.id.menu_upgrade, 0, activity.getResources().getString(R.string.menu_item_upgrade)));
                }

                menu.setMenuClickListener(new CompassMenuListener(this, 1));

                return menu;
            }
            default: {
                ContextMenuView menu = new ContextMenuView(activity, this.context, this.dashboardState.shadowConfig, this.dashboardState.layoutConfig);

                menu.addItem(new MenuItem2(R.id.menu_calibration, 0, activity.getResources().getString(R.string.menu_item_calibration)));
                menu.addItem(new MenuItem2(R.id.menu_screen_editor, 0, activity.getResources().getString(R.string.menu_item_screen_editor)));
                menu.addItem(new MenuItem2(R.id.menu_my_locations, 0, activity.getResources().getString(R.string.menu_item_saved_locations)));
                menu.addItem(new MenuItem2(R.id.menu_settings, 0, activity.getResources().getString(R.string.menu_item_settings)));
                menu.addItem(new MenuItem2(R.id.menu_help, 0, activity.getResources().getString(R.string.menu_item_help)));

                if (!this.context.isLicensed()) {
                    menu.addItem(new MenuItem2(R.id.menu_upgrade, 8, activity.getResources().getString(R.string.menu_item_upgrade)));
                }

                menu.setMenuClickListener(new NavigationMenuListener(this, 1));

                return menu;
            }
        }
    }
}
