/*
 * Abstract full-screen Android view that splits its area into three panels (a five-button toolbar,
 * a content panel inflated from an XML layout, and an overlay the subclass supplies) and lays out,
 * draws and routes touches to them. The constructor builds the toolbar from the current settings,
 * asks the subclass for the overlay, and runs matches against the navigation target while
 * navigating. onSizeChanged and forceLayout both lead to layoutPanels, which must run again
 * whenever contentPanel is replaced, as the load methods and showTitle do. With HUD mode on and a
 * licence, draw mirrors the content and overlay vertically, and onTouchEvent applies the same
 * mirror to touch coordinates so hits line up. The create…Widget methods pack the current settings
 * into a Bundle for each widget.
 */
package app.ui2;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.FreeGroup;
import app.chart.IconButton;
import app.chart.LayoutParser;
import app.chart.Matcher;
import app.chart.PositionedComponent;
import app.chart.TextLabel;
import app.chart.cell.ToggleSwitch;
import app.compass.CompassWidget;
import app.compass.ClockElement;
import app.compass.GnssStatusOverlay;
import app.compass.RotatingIconWidget;
import app.compass.SatelliteSkyPlot;
import app.compass.SpeedPanel;
import app.compass.SunMapView;
import app.config.LayoutContext;
import app.location.Session;
import app.runtime.ActivityHost;
import app.runtime.BundleWidgetFactory;
import app.runtime.ComponentRegistry;
import app.util.GeometryUtil;

import org.xmlpull.v1.XmlPullParserException;

import zh.cytera.gpstesu.R;

/**
 * Subclasses supply the overlay and react to taps, long presses and close requests through the
 * abstract hooks, while measuring, layout, touch handling and drawing are final here.
 */
public abstract class DashboardView extends View implements Matcher {

    // Layout constants
    private static final float TOOLBAR_SIZE_DP = 48f;
    /**
     * These are divisors, not fractions: the portrait overlay is width / 5 tall and the landscape
     * overlay is height / 3.5 wide, so a 1080 px wide portrait screen gets a 216 px overlay.
     */
    private static final float OVERLAY_FRACTION_PORTRAIT = 5f;
    private static final float OVERLAY_FRACTION_LANDSCAPE = 3.5f;

    // Shared infrastructure
    public final ComponentRegistry dashboardState;
    public final ActivityHost host;
    public final LayoutContext context;

    // Shared UI elements
    public final FreeGroup buttonPanel;
    /**
     * Built by the subclass's createOverlay during construction and laid out after the content
     * panel, at the bottom in portrait and at the right in landscape.
     */
    public final FreeGroup overlayPanel;
    /**
     * Not final because the load methods swap in the inflated root; until then it is an empty
     * group, so layout, drawing and touch code can already use it.
     */
    public FreeGroup contentPanel;

    public final LayoutParser layoutLoader;
    public final androidx.emoji2.text.x_2 clickHandler;
    /**
     * Chosen by the subclass and passed to this constructor, so createOverlay can read it.
     */
    public final int variant;


    /**
     * The overlay comes from the abstract createOverlay, called inside this constructor. A
     * subclass's own field initializers have not yet run at that point, so its createOverlay must
     * not rely on them; it switches on variant, which is set here first.
     */
    public DashboardView(LayoutContext context, ComponentRegistry state, ActivityHost host, int variant) {
        super(context.activity);
        this.variant = variant;
        this.context = context;
        this.dashboardState = state;
        this.host = host;
        this.clickHandler = new androidx.emoji2.text.x_2(context, state, host);
        // Layouts inflated later through this parser build their widgets with this context, the
        // registry and the activity's settings, and use the registry's theme.
        this.layoutLoader = new LayoutParser(new BundleWidgetFactory(context, dashboardState, ((MainActivity)host).settings), state.theme);
        this.contentPanel = new FreeGroup(state.theme);

        MainActivity activity = context.activity;
        // Licence, day mode and navigation state are read only during construction, so the toolbar
        // reflects them as they were when the view was built.
        boolean isLicensed = context.isLicensed();

        // --- Toolbar buttons ---
        FreeGroup buttons = new FreeGroup(dashboardState.theme);
        ToggleSwitch sw = dashboardState.headingTracker;

        // The four floats after each button are positions from 0 to 1 within the panel. Portrait
        // splits the width into fifths and landscape splits the height, with the landscape order
        // being the portrait order reversed.
        if (context.portrait) {
            // Portrait: single row of five evenly-spaced icon buttons.
            if (((MainActivity)host).settings.dayMode) {
                buttons.addChild(new IconButton(activity, sw, R.id.button_night_mode, R.drawable.img_night_small, false), 0f, 0f, 0.2f, 1f);
            } else {
                buttons.addChild(new IconButton(activity, sw, R.id.button_day_mode, R.drawable.img_day_small, false), 0f, 0f, 0.2f, 1f);
            }
            buttons.addChild(new IconButton(activity, sw, R.id.button_mark_location, R.drawable.img_mark_small, !isLicensed),0.2f, 0f, 0.4f, 1f);
            if (((MainActivity)host).settings.isNavigating()) {
                buttons.addChild(new IconButton(activity, sw, R.id.button_stop_navigation, R.drawable.img_stop_small, false),0.4f, 0f, 0.6f, 1f);
            } else {
                buttons.addChild(new IconButton(activity, sw, R.id.button_navigate, R.drawable.img_goto_small, !isLicensed),0.4f, 0f, 0.6f, 1f);
            }
            buttons.addChild(new IconButton(activity, sw, R.id.button_share, R.drawable.img_share_small, false),0.6f, 0f, 0.8f, 1f);
            buttons.addChild(new IconButton(activity, sw, R.id.button_menu, R.drawable.img_menu_small, false),0.8f, 0f, 1f, 1f);
        } else {
            // Landscape: single column of five evenly-spaced icon buttons.
            buttons.addChild(new IconButton(activity, sw, R.id.button_menu, R.drawable.img_menu_small, false),0f, 0f, 1f, 0.2f);
            buttons.addChild(new IconButton(activity, sw, R.id.button_share, R.drawable.img_share_small, false),0f, 0.2f, 1f, 0.4f);
            if (((MainActivity)host).settings.isNavigating()) {
                buttons.addChild(new IconButton(activity, sw, R.id.button_stop_navigation, R.drawable.img_stop_small, false),0f, 0.4f, 1f, 0.6f);
            } else {
                buttons.addChild(new IconButton(activity, sw, R.id.button_navigate, R.drawable.img_goto_small, !isLicensed),0f, 0.4f, 1f, 0.6f);
            }
            buttons.addChild(new IconButton(activity, sw, R.id.button_mark_location, R.drawable.img_mark_small, !isLicensed),0f, 0.6f, 1f, 0.8f);
            if (((MainActivity)host).settings.dayMode) {
                buttons.addChild(new IconButton(activity, sw, R.id.button_night_mode, R.drawable.img_night_small, false),0f, 0.8f, 1f, 1f);
            } else {
                buttons.addChild(new IconButton(activity, sw, R.id.button_day_mode, R.drawable.img_day_small, false),0f, 0.8f, 1f, 1f);
            }
        }
        // Kind 2 marks toolbar clicks. Content layouts use kind 1 when loaded from a file and kind
        // 0 when loaded from a resource.
        buttons.listener = new ToolbarClickListener(this, 2);
        this.buttonPanel = buttons;

        // --- Overlay (subclass-provided) ---
        this.overlayPanel = createOverlay(context.activity);

        // --- Common event listeners ---
        setLongClickable(true);
        setOnLongClickListener(new WidgetLongClickListener(this, 1));

        if (((MainActivity)host).settings.isNavigating()) {
            // overlayPanel must already be assigned here because matches queries it. The boolean
            // result is not used.
            matches(new Session(((MainActivity)host).settings.navigationTarget.toString()));
        }
    }

    /**
     * Marks the menu button of the toolbar as highlighted and redraws.
     */
    public void highlightMenuButton() {
        // Only sets selected. Nothing in this method clears it on other buttons or on a later
        // call.
        for (PositionedComponent child : (List<PositionedComponent>) buttonPanel.getChildren()) {
            Component component = child.component;
            if (component instanceof IconButton && ((BaseComponent) component).id == R.id.button_menu) {
                ((IconButton) component).selected = true;
            }
        }
        invalidate();
    }

    // Measurement

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        setMeasuredDimension(finalSize(widthMode, widthSize), finalSize(heightMode, heightSize));
    }

    /**
     * EXACTLY returns the parent's size, AT_MOST returns at most 1 px, and UNSPECIFIED returns 1
     * px, so the view only fills space when given an exact size.
     */
    private int finalSize(int mode, int size) {
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.AT_MOST:
                return Math.min(1, size);
        }
        return 1;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Each resize, such as a rotation, re-splits the area among the three panels.
        layoutPanels(w, h);
    }

    // Touch handling

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Undoes the mirror that draw applies, and the toolbar is never mirrored. In portrait, a
        // touch below the toolbar at y maps to toolbar height + (view height − y); with height
        // 1000 and toolbar 48, a tap at 900 maps to 148. In landscape, touches right of the
        // toolbar map y to height − y.
        boolean overlayMirrored = ((MainActivity)host).settings.hudMode && context.isLicensed();
        if (!context.portrait) {
            if (overlayMirrored && x > buttonPanel.bounds.width()) {
                y = getHeight() - y;
            }
        } else if (overlayMirrored && y > buttonPanel.bounds.height()) {
            y = buttonPanel.bounds.height() + (getHeight() - y);
        }
        // Each phase offers the event to the toolbar, then the content, then the overlay, and the
        // first panel that returns true takes it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!buttonPanel.onTouchDown(x, y)) {
                    if (!contentPanel.onTouchDown(x, y)) {
                        overlayPanel.onTouchDown(x, y);
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // During a move, only the panel that accepts the move keeps a pressed child, so
                // dragging across panels never leaves buttons pressed in two of them.
                if (buttonPanel.onTouchMove(x, y)) {
                    // Clear pressed state on the panels not handling the touch.
                    contentPanel.clearChildPressed();
                    overlayPanel.clearChildPressed();
                } else if (contentPanel.onTouchMove(x, y)) {
                    buttonPanel.clearChildPressed();
                    overlayPanel.clearChildPressed();
                } else {
                    overlayPanel.onTouchMove(x, y);
                    buttonPanel.clearChildPressed();
                    contentPanel.clearChildPressed();
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                if (!buttonPanel.onRelease(x, y)) {
                    if (!contentPanel.onRelease(x, y)) {
                        overlayPanel.onRelease(x, y);
                    }
                }
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Clear pressed state on all panels when the touch is interrupted.
                buttonPanel.clearChildPressed();
                contentPanel.clearChildPressed();
                overlayPanel.clearChildPressed();
                invalidate();
                break;
        }
        // The superclass call runs the platform's long-press detection for the listener set in the
        // constructor. Returning true keeps the rest of the gesture coming to this view even when
        // no panel took the down event.
        super.onTouchEvent(event);
        return true;
    }

    // Drawing

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        // The background is filled first, and the toolbar is drawn outside the mirror transform.
        dashboardState.screenSource.fillRect(canvas, context, getWidth(), getHeight());
        buttonPanel.draw(canvas, context);
        // Restoring to the count taken before the optional save undoes the mirror, and it changes
        // nothing when no save was made.
        int saveCount = canvas.getSaveCount();
        if (((MainActivity)host).settings.hudMode && context.isLicensed()) {
            canvas.save();
            if (context.portrait) {
                // Translating by height (plus toolbar height in portrait) and then scaling y by −1
                // maps a point drawn at y to that offset minus y, matching the touch mapping in
                // onTouchEvent.
                canvas.translate(0, getHeight() + buttonPanel.bounds.height());
            } else {
                canvas.translate(0, getHeight());
            }
            canvas.scale(1f, -1f); // Mirror the content and overlay panels vertically.
        }
        contentPanel.draw(canvas, context);
        overlayPanel.draw(canvas, context);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final void forceLayout() {
        // Re-lays out the panels only when the view already has a size; before that, onSizeChanged
        // does it.
        if (getWidth() > 0 && getHeight() > 0) layoutPanels(getWidth(), getHeight());
    }

    // Layout

    public final void layoutPanels(int w, int h) {
        // The screen source's border width insets all three panels from the view edges.
        float border = dashboardState.screenSource.borderWidth;
        float x1 = (float)w - border;
        float y1 = (float)h - border;
        if (!context.portrait) {
            float x0 = context.dpToPx(TOOLBAR_SIZE_DP) + border;
            // With w 1920, h 1080, border 0 and a toolbar of 144 px, the toolbar spans x 0 to 144,
            // the content 144 to about 1611.4, and the overlay the last 1080 / 3.5 ≈ 308.6 px.
            float x2 = (float)w - border - ((float)h / DashboardView.OVERLAY_FRACTION_LANDSCAPE);
            buttonPanel.layout(border, border, x0, y1);
            contentPanel.layout(x0, border, x2, y1);
            overlayPanel.layout(x2, border, x1, y1);
        } else {
            float y0 = context.dpToPx(TOOLBAR_SIZE_DP) + border;
            // With w 1080, h 1920, border 0 and a toolbar of 144 px, the content spans y 144 to
            // 1704 and the overlay 1704 to 1920.
            float y2 = (float)h - border - ((float)w / DashboardView.OVERLAY_FRACTION_PORTRAIT);
            buttonPanel.layout(border, border, x1, y0);
            contentPanel.layout(border, y0, x1, y2);
            overlayPanel.layout(border, y2, x1, y1);
        }
    }

    // Content panel — layout and page loading

    public final void loadLayoutFile(MainActivity activity, String name, int fallbackLayout) throws IOException, XmlPullParserException {
        // Any exception while inflating the file from the app data folder falls through to the
        // bundled layout, so only errors from that fallback reach the caller.
        try {
            FreeGroup root = layoutLoader.inflateFile(activity, new File(context.appDataPath, name));
            // The new root replaces the content panel before forceLayout, so it gets bounds at
            // once when the view already has a size.
            contentPanel = root;
            root.listener = new ToolbarClickListener(this, 1);
            forceLayout();
            invalidate();
            return;
        } catch (Exception ignored) {
            // Fall through to load the bundled fallback resource.
        }
        loadLayoutResource(activity, fallbackLayout);
    }

    public final void loadLayoutResource(MainActivity activity, int resId) throws IOException, XmlPullParserException {
        // Unlike loadLayoutFile, errors from inflating the resource propagate to the caller.
        FreeGroup root = layoutLoader.inflate(activity, resId);
        contentPanel = root;
        root.listener = new ToolbarClickListener(this, 0);
        forceLayout();
        invalidate();
    }

    // Widget factories

    public final CompassWidget createCompassWidget() {
        // The Bundle carries the current display rotation and settings under string keys, plus the
        // id of the button that shows this widget's view. The values are copied at call time.
        int rotation = GeometryUtil.getDisplayRotation(context.activity);
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.id.button_show_compass_view);
        MainActivity mainActivity = (MainActivity) host;
        bundle.putInt("accent.colour.index", mainActivity.settings.accentColourIndex);
        bundle.putString("angle.units", mainActivity.settings.angleUnits);
        bundle.putString("north.reference", mainActivity.settings.northReference);
        bundle.putString("heading.device", mainActivity.settings.headingDevice);
        bundle.putInt("display.rotation", rotation);
        return new CompassWidget(dashboardState.compassDial, bundle);
    }

    public final SpeedPanel createDashboardWidget(MainActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.id.button_show_dashboard_view);
        MainActivity mainActivity = (MainActivity) host;
        bundle.putInt("accent.colour.index", mainActivity.settings.accentColourIndex);
        bundle.putString("display.font", mainActivity.settings.displayFont);
        bundle.putString("speed.units", mainActivity.settings.speedUnits);
        return new SpeedPanel(dashboardState.swatchCell, activity, bundle);
    }

    public final RotatingIconWidget createNavigationWidget() {
        int rotation = GeometryUtil.getDisplayRotation(context.activity);
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.id.button_show_navigation_view);
        MainActivity mainActivity = (MainActivity) host;
        bundle.putInt("accent.colour.index", mainActivity.settings.accentColourIndex);
        bundle.putString("angle.units", mainActivity.settings.angleUnits);
        bundle.putString("north.reference", mainActivity.settings.northReference);
        bundle.putString("heading.device", mainActivity.settings.headingDevice);
        bundle.putInt("display.rotation", rotation);
        return new RotatingIconWidget(dashboardState.indicatorCell, bundle);
    }

    public final SatelliteSkyPlot createSatelliteWidget() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.id.button_show_satellite_view);
        // The satellite plot also receives the set of hidden satellite ids from the settings.
        return new SatelliteSkyPlot(dashboardState.scaleBarStyle, bundle, ((MainActivity) host).settings.hiddenSatelliteIds());
    }

    public final GnssStatusOverlay createSnrWidget(MainActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.id.button_show_snr_view);
        return new GnssStatusOverlay(dashboardState.coloredLabel, activity, bundle);
    }

    public final ClockElement createTimeWidget(MainActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.id.button_show_time_view);
        MainActivity mainActivity = (MainActivity) host;
        bundle.putInt("accent.colour.index", mainActivity.settings.accentColourIndex);
        bundle.putString("display.font", mainActivity.settings.displayFont);
        bundle.putString("time.format", mainActivity.settings.timeFormat);
        return new ClockElement(dashboardState.swatchCell2, activity, bundle, 0);
    }

    public final SunMapView createMapWidget(MainActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", R.id.button_show_map_view);
        return new SunMapView(dashboardState.clockDot, activity, bundle);
    }

    @Override
    public boolean matches(Object target) {
        boolean contentMatched = contentPanel.hasMatchingChild(target);
        boolean overlayMatched = overlayPanel.hasMatchingChild(target);
        return contentMatched || overlayMatched;
    }

    // Overlay hooks

    /**
     * Called once during construction to build the panel laid out after the content panel.
     */
    public abstract FreeGroup createOverlay(MainActivity activity);

    /**
     * Replaces the content panel's children with a single text label and redraws.
     */
    public final void showTitle(String text) {
        // Clearing the children and adding one full-size label discards any loaded layout, and
        // forceLayout then gives the label its bounds.
        contentPanel.children.clear();
        contentPanel.addChild(new TextLabel(context, text), 0f, 0f, 1f, 1f);
        forceLayout();
        invalidate();
    }

    public abstract void onCloseRequested();

    // Button-action hooks

    /** A tap on a content widget (ToolbarClickListener kinds 0 and 1). */
    public abstract void onButtonTapped(Component button);

    /** A long press on a content widget (WidgetLongClickListener). */
    public abstract void onButtonLongPressed(Component button);
}
