/*
 * Editor view for a screen layout: a toolbar with cancel and save buttons, an editable group of
 * widget slots (currentPanel) and a strip of five placeholder indicators. The mode picks the
 * widget factory, the layout files, the listener class and the picker kinds. The constructor
 * builds the factory and parser, then the strip and toolbar, then inflates a layout: a user file
 * under the app data path first, then a bundled XML resource, and an error label if both fail.
 * Sizes flow through layoutPanels from onSizeChanged or forceLayout, and each touch event is
 * offered to the toolbar before currentPanel. currentPanel is the one piece of mutable shared
 * state; every load, showError and populatePanels replaces or rebuilds it.
 */
package app.ui2;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.FreeGroup;
import app.chart.IconButton;
import app.chart.LayoutParser;
import app.chart.Padding;
import app.chart.Panel;
import app.chart.PositionedComponent;
import app.chart.TextLabel;
import app.compass.RoundRectIndicator;
import app.config.LayoutContext;
import app.options.FixStatus;
import app.runtime.ActivityHost;
import app.runtime.BundleWidgetFactory;
import app.runtime.ComponentRegistry;
import app.runtime.PanelFactory;
import app.tasks.WidgetPicker;

import zh.cytera.gpstesu.R;

/**
 * PanelView: screen editor for the compass (mode 0), navigation (mode 1) and dashboard (mode 2) layouts.
 */
public final class PanelView extends View
{
    // ── Modes ─────────────────────────────────────────────────────────────────
    public static final int DEFAULT_MODE = 0;

    /**
     * Values other than 0, 1 and 2 reach the default branch of each switch, and most default
     * branches hold the mode 2 behaviour.
     */
    public final int mode;

    // ── Shared fields ─────────────────────────────────────────────────────────
    public final LayoutContext      settings;
    /**
     * Supplies the theme, screenSource (border width and background fill), toolbar styling and
     * indicator drawables used throughout.
     */
    public final ComponentRegistry  resources;
    /**
     * Cast to MainActivity wherever its settings are needed, so it must be a MainActivity
     * instance.
     */
    public final ActivityHost       host;
    /**
     * Strip of five placeholder indicators, laid out below currentPanel in portrait and to its
     * right in landscape.
     */
    public final FreeGroup          gridPanel;
    public final Panel              toolbar;
    /**
     * Not final because loadLayout, loadDefaultLayout and showError all reassign or rebuild it.
     */
    public FreeGroup                currentPanel;
    // ── Layout inflation ──────────────────────────────────────────────────────
    public final BundleWidgetFactory widgetFactory;
    /**
     * Turns XML, from a file or a resource, into a FreeGroup whose widgets are created by
     * widgetFactory.
     */
    public final LayoutParser        widgetParser;

    // ─────────────────────────────────────────────────────────────────────────
    public PanelView(LayoutContext layoutContext, ComponentRegistry componentRegistry, ActivityHost activityHost, int mode)
    {
        // The activity becomes the view's Context, which buildToolbar later reads through
        // getContext() for strings and icons.
        super(layoutContext.activity);
        this.mode = mode;
        this.settings  = layoutContext;
        this.resources = componentRegistry;
        this.host      = activityHost;

        // Mode 2 gets a PanelFactory, which populatePanels casts widgetFactory to; every other
        // mode gets a BundleWidgetFactory.
        switch(mode)
        {
            case 2:
            {
                widgetFactory = new PanelFactory(settings, resources, ((MainActivity)host).settings);
                break;
            }

            default:
            {
                widgetFactory = new BundleWidgetFactory(settings, resources, ((MainActivity)host).settings);
                break;
            }
        }
        // Created after the switch because it needs the chosen factory.
        widgetParser  = new LayoutParser(widgetFactory, resources.theme);

        // Both builders read mode, settings.portrait and resources, so they run only after those
        // fields are set. currentPanel starts as an empty group so that showError has a group to
        // clear if loading throws before any layout is assigned.
        gridPanel    = buildGridPanel();
        currentPanel = new FreeGroup(resources.theme);
        toolbar      = buildToolbar();

        // Each branch passes a custom file name and a bundled resource id, chosen by mode, licence
        // state and orientation. loadLayout handles failures of the file itself, so only a failure
        // of the bundled resource reaches the catch below.
        try {
            switch (mode) {
                case 1:
                    if (settings.portrait) {
                        loadLayout(settings.activity, "navigation_layout_portrait.xml", R.xml.navigation_layout_portrait);
                    } else {
                        loadLayout(settings.activity, "navigation_layout_landscape.xml", R.xml.navigation_layout_landscape);
                    }
                    break;

                case 2:
                    // The licence check selects between two sets of dashboard file names and
                    // resources.
                    if(settings.isLicensed()) {
                        if (settings.portrait) {
                            loadLayout(settings.activity, "dashboard_trial_layout_portrait.xml", R.xml.dashboard_trial_layout_portrait);
                        } else {
                            loadLayout(settings.activity, "dashboard_trial_layout_landscape.xml", R.xml.dashboard_trial_layout_landscape);
                        }
                    } else {
                        if (settings.portrait) {
                            loadLayout(settings.activity, "dashboard_layout_portrait.xml", R.xml.dashboard_layout_portrait);
                        } else {
                            loadLayout(settings.activity, "dashboard_layout_landscape.xml", R.xml.dashboard_layout_landscape);
                        }
                    }
                    break;

                default:
                    if(settings.isLicensed()) {
                        if (settings.portrait) {
                            loadLayout(settings.activity, "compass_trial_layout_portrait.xml", R.xml.compass_layout_portrait);
                        } else {
                            loadLayout(settings.activity, "compass_trial_layout_landscape.xml", R.xml.compass_layout_landscape);
                        }
                    } else {
                        if (settings.portrait) {
                            loadLayout(settings.activity, "compass_layout_portrait.xml", R.xml.compass_layout_portrait);
                        } else {
                            loadLayout(settings.activity, "compass_layout_landscape.xml", R.xml.compass_layout_landscape);
                        }
                    }
                    break;
            }
        } catch(Exception e) {
            // Replaces whatever currentPanel holds with one label that shows the exception's
            // message.
            showError(e.getMessage());
        }

        // Runs on every path, including after showError, so it always sees the final currentPanel.
        applyDefaultOptions();
    }

    /**
     * Both branches build a FixStatus with hasFix and hasLocation set to true and pass it to
     * currentPanel.hasMatchingChild; the returned value is not stored.
     */
    public final void applyDefaultOptions() {
        switch (mode) {
            case DEFAULT_MODE: {
                FixStatus fixStatus = new FixStatus();
                fixStatus.hasFix = true;
                fixStatus.hasLocation = true;
                currentPanel.hasMatchingChild(fixStatus);
                break;
            }

            default: {
                FixStatus fixStatus = new FixStatus();
                fixStatus.hasFix = true;
                fixStatus.hasLocation = true;
                currentPanel.hasMatchingChild(fixStatus);
                break;
            }
        }
    }

    // ── Layout inflation ──────────────────────────────────────────────────────

    public final void loadLayout(MainActivity activity, String customFile, int defaultResId)
            throws IOException, XmlPullParserException
    {
        // Every branch tries the file under settings.appDataPath and treats any exception from it,
        // such as a missing file or a parse error, as a reason to load the bundled resource. Only
        // the listener class differs by mode: DialogSaveListener for 0, NavigationSaveListener for
        // 1, SettingsButtonListener otherwise. Those listeners get 1 here, 2 in loadDefaultLayout,
        // 3 in populatePanels and 0 in buildToolbar.
        switch (mode) {

            case DEFAULT_MODE:
                try {
                    File file = new File(settings.appDataPath, customFile);
                    currentPanel = widgetParser.inflateFile(activity, file);
                    currentPanel.listener = new DialogSaveListener(this, 1);
                    // During construction the width and height are still 0, so forceLayout does
                    // nothing and the first real layout happens in onSizeChanged.
                    forceLayout();
                    invalidate();
                } catch (Exception e) {
                    // An exception thrown by the fallback is not caught here and leaves loadLayout
                    // for the caller to handle.
                    loadDefaultLayout(activity, defaultResId);
                }
                break;

            case 1:
                try {
                    File file = new File(settings.appDataPath, customFile);
                    currentPanel = widgetParser.inflateFile(activity, file);
                    currentPanel.listener = new NavigationSaveListener(this, 1);
                    forceLayout();
                    invalidate();
                } catch (Exception e) {
                    loadDefaultLayout(activity, defaultResId);
                }
                break;

            default:
                try {
                    File file = new File(settings.appDataPath, customFile);
                    currentPanel = widgetParser.inflateFile(activity, file);
                    currentPanel.listener = new SettingsButtonListener(this, 1);
                    forceLayout();
                    invalidate();
                } catch (Exception e) {
                    loadDefaultLayout(activity, defaultResId);
                }
                break;
        }
    }

    /**
     * Has no catch, so inflation errors pass straight to the caller. It uses the same listener
     * classes per mode as loadLayout, built with 2 instead of 1.
     */
    public final void loadDefaultLayout(MainActivity activity, int resId) throws IOException, XmlPullParserException
    {
        switch (mode) {

            case DEFAULT_MODE:
                currentPanel = widgetParser.inflate(activity, resId);
                currentPanel.listener = new DialogSaveListener(this, 2);
                forceLayout();
                invalidate();
                break;

            case 1:
                currentPanel = widgetParser.inflate(activity, resId);
                currentPanel.listener = new NavigationSaveListener(this, 2);
                forceLayout();
                invalidate();
                break;

            default:
                currentPanel = widgetParser.inflate(activity, resId);
                currentPanel.listener = new SettingsButtonListener(this, 2);
                forceLayout();
                invalidate();
                break;
        }
    }

    /**
     * Both branches take the same steps.
     */
    public final void showError(String message)
    {
        FreeGroup panel;
        switch(mode)
        {
            case DEFAULT_MODE:
                currentPanel.children.clear();
                panel = currentPanel;
                // Bounds 0,0 to 1,1 use the same fractional range as buildGridPanel's children, so
                // the label covers the whole group.
                panel.addChild(new TextLabel(settings, message),
                        0, 0, 1, 1);
                forceLayout();
                invalidate();
                break;

            default:
                currentPanel.children.clear();
                panel = currentPanel;
                panel.addChild(new TextLabel(settings, message),
                        0, 0, 1, 1);
                forceLayout();
                invalidate();
                break;
        }
    }

    // ── Panel slot population ─────────────────────────────────────────────────
    // Rebuilds the current panel from the given slot bounds, keeping each
    // slot's existing widget name by index.

    public final void populatePanels(Padding[] dimensions) {
        // First pass captures each slot's widget name by index before the children are cleared.
        // With 3 existing children and 5 bounds, slots 0 to 2 keep their names and slots 3 and 4
        // get the blank-panel name. With 5 children and 3 bounds, the last two names are dropped.
        // Every existing child must be a PositionedComponent wrapping a BaseComponent, or the
        // casts throw.
        int newSlots = dimensions.length;
        String[] savedNames = new String[newSlots];
        for (int i = 0; i < newSlots; i++) {
            String defaultName = "com.cytera.widget.blank.panel";
            if (i < currentPanel.getChildren().size()) {
                BaseComponent existing = (BaseComponent) ((PositionedComponent) currentPanel.getChildren().get(i)).component;
                String name = (existing.args != null)
                        ? existing.args.getString("name")
                        : null;
                savedNames[i] = (name != null) ? name : defaultName;
            } else {
                savedNames[i] = defaultName;
            }
        }
        // Cleared only after the names are saved, since clearing discards the components that hold
        // them.
        currentPanel.children.clear();
        for (int i = 0; i < dimensions.length; i++) {
            Padding d = dimensions[i];
            Bundle args = new Bundle();
            // Ids are 1-based, so slot i gets id i+1; getPanelId returns 0 only when a widget has
            // no id.
            args.putInt("id", i + 1);
            args.putString("name", savedNames[i]);
            // The slot's gap value is stored as the alignment that getAlignment reads back later.
            args.putInt("alignment", d.gap);
            // The cast holds only when the constructor built a PanelFactory, which happens in mode
            // 2.
            BaseComponent panel = ((PanelFactory) widgetFactory).create(settings.activity, args);
            currentPanel.addChild(panel, d.left, d.top, d.right, d.bottom);
        }
        currentPanel.listener = new SettingsButtonListener(this, 3);
        forceLayout();
        invalidate();
    }

    // ── Layout ────────────────────────────────────────────────────────────────

    public final void layoutPanels(int w, int h)
    {
        // The border insets all four sides. The toolbar receives the whole inner rectangle, and
        // both content areas begin one toolbar item height below the top inset.
        float border = resources.screenSource.borderWidth;
        float xmin = border, ymin = border, xmax = w - border, ymax = h - border;
        toolbar.layout(xmin, ymin, xmax, ymax);

        switch(mode) {
            case DEFAULT_MODE:
                if (settings.portrait) {
                    // In portrait the strip is w/5 tall at the bottom. For w=1000, h=1600 and
                    // border 10: gridBottom=1590 and gridTop=1390, so currentPanel runs from
                    // 10+itemHeight down to 1390.
                    float gridBottom = h - resources.screenSource.borderWidth;
                    float gridTop = gridBottom -  w / 5.0f;
                    currentPanel.layout(xmin, ymin + toolbar.itemHeight(), xmax, gridTop);
                    gridPanel   .layout(xmin, gridTop, xmax, gridBottom);
                } else {
                    // In landscape the strip is h/3.5 wide on the right. For w=1600, h=700 and
                    // border 10: gridRight=1590 and gridLeft=1390, so currentPanel ends at x=1390.
                    float gridRight = w - resources.screenSource.borderWidth;
                    float gridLeft  = gridRight - h / 3.5f;
                    currentPanel.layout(xmin, ymin + toolbar.itemHeight(), gridLeft, ymax);
                    gridPanel   .layout(gridLeft, ymin + toolbar.itemHeight(), gridRight, ymax);
                }
                break;

            default:
                if (settings.portrait) {
                    float gridBottom = h - resources.screenSource.borderWidth;
                    float gridTop = gridBottom -  w / 5.0f;
                    currentPanel.layout(xmin, ymin + toolbar.itemHeight(), xmax, gridTop);
                    gridPanel   .layout(xmin, gridTop, xmax, gridBottom);
                } else {
                    float gridRight = w - resources.screenSource.borderWidth;
                    float gridLeft  = gridRight - h / 3.5f;
                    currentPanel.layout(xmin, ymin + toolbar.itemHeight(), gridLeft, ymax);
                    gridPanel   .layout(gridLeft, ymin + toolbar.itemHeight(), gridRight, ymax);
                }
                break;
        }
    }

    // ── Drawing ───────────────────────────────────────────────────────────────

    @Override
    public final void draw(Canvas canvas)
    {
        // Painting order is background fill, then toolbar, currentPanel and the strip. Later draws
        // cover earlier ones wherever they overlap.
        switch(mode) {
            case DEFAULT_MODE:
                super.draw(canvas);
                resources.screenSource.fillRect(canvas, settings, getWidth(), getHeight());
                toolbar.draw(canvas, settings);
                currentPanel.draw(canvas, settings);
                gridPanel   .draw(canvas, settings);
                break;

            default:
                super.draw(canvas);
                resources.screenSource.fillRect(canvas, settings, getWidth(), getHeight());
                toolbar.draw(canvas, settings);
                currentPanel.draw(canvas, settings);
                gridPanel   .draw(canvas, settings);
                break;
        }
    }

    /**
     * Cancel goes on the left and save on the right. Only the default branch, used by mode 2, adds
     * a third layout button, handled by a SettingsButtonListener. The toolbar's listeners are
     * built with 0.
     */
    public final Panel buildToolbar()
    {
        Panel panel;
        switch(mode)
        {
            case DEFAULT_MODE:
                panel = new Panel(resources.leftPanel, getContext().getString(R.string.title_screen_editor));
                panel.addLeftItem (new IconButton(getContext(), resources.speedTracker, R.id.button_cancel, R.drawable.img_close_small, false));
                panel.addRightItem(new IconButton(getContext(), resources.speedTracker, R.id.button_save,   R.drawable.img_tick_small,  false));
                panel.listener = new DialogSaveListener(this, 0);
                break;

            case 1:
                panel = new Panel(resources.leftPanel, getContext().getString(R.string.title_screen_editor));
                panel.addLeftItem (new IconButton(getContext(), resources.speedTracker, R.id.button_cancel, R.drawable.img_close_small, false));
                panel.addRightItem(new IconButton(getContext(), resources.speedTracker, R.id.button_save,   R.drawable.img_tick_small,  false));
                panel.listener = new NavigationSaveListener(this, 0);
                break;

            default:
                panel = new Panel(resources.leftPanel, getContext().getString(R.string.title_screen_editor));
                panel.addLeftItem (new IconButton(getContext(), resources.speedTracker, R.id.button_cancel, R.drawable.img_close_small, false));
                panel.addRightItem(new IconButton(getContext(), resources.speedTracker, R.id.button_save,   R.drawable.img_tick_small,  false));
                panel.addRightItem(new IconButton(getContext(), resources.speedTracker, R.id.button_layout, R.drawable.img_layout_small, false));
                panel.listener = new SettingsButtonListener(this, 0);
                break;
        }
        return panel;
    }

    /**
     * Five equal strips of 0.2 each: side by side across the strip in portrait, where the strip
     * sits below the content, and stacked in landscape, where it sits to the right.
     */
    public final FreeGroup buildGridPanel()
    {
        FreeGroup panel;
        switch(mode) {

            case DEFAULT_MODE:
                panel = new FreeGroup(resources.theme);
                if (settings.portrait) {
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.0f, 0.2f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.2f, 0.0f, 0.4f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.4f, 0.0f, 0.6f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.6f, 0.0f, 0.8f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.8f, 0.0f, 1.0f, 1.0f);

                } else {
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.0f, 1.0f, 0.2f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.2f, 1.0f, 0.4f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.4f, 1.0f, 0.6f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.6f, 1.0f, 0.8f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.8f, 1.0f, 1.0f);
                }
                break;

            default:
                panel = new FreeGroup(resources.theme);
                if (settings.portrait) {
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.0f, 0.2f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.2f, 0.0f, 0.4f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.4f, 0.0f, 0.6f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.6f, 0.0f, 0.8f, 1.0f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.8f, 0.0f, 1.0f, 1.0f);

                } else {
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.0f, 1.0f, 0.2f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.2f, 1.0f, 0.4f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.4f, 1.0f, 0.6f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.6f, 1.0f, 0.8f);
                    panel.addChild(new RoundRectIndicator(resources.blankLeft), 0.0f, 0.8f, 1.0f, 1.0f);
                }
                break;
        }
        return panel;
    }

    // ── Panel lookup helpers ──────────────────────────────────────────────────
    // Return the slot id and alignment stored in a widget's args.

    public final int getAlignment(Component w) {
        // Returns 4 when the widget has no args or no alignment key. Casting w to BaseComponent
        // throws for any other component type.
        switch(mode) {
            case DEFAULT_MODE:
                return (((BaseComponent) w).args != null)
                        ? ((BaseComponent) w).args.getInt("alignment", 4)
                        : 4;
            default:
                return (((BaseComponent) w).args != null)
                        ? ((BaseComponent) w).args.getInt("alignment", 4)
                        : 4;
        }
    }

    /**
     * Returns 0 when the id is absent. In modes 0 and 1, editPanel opens no picker for id 0.
     */
    public final int getPanelId(Component w) {
        switch(mode) {
            case DEFAULT_MODE:
                return (((BaseComponent) w).args != null)
                        ? ((BaseComponent) w).args.getInt("id", 0)
                        : 0;
            default:
                return (((BaseComponent) w).args != null)
                        ? ((BaseComponent) w).args.getInt("id", 0)
                        : 0;
        }
    }

    /** Returns the 'name' arg for a slot, or the accuracy-panel default. */
    public final String getPanelName(Component w) {
        // Both branches give the same result; the fallback name applies when args is null or holds
        // no name.
        switch(mode) {
            case DEFAULT_MODE:
                if (((BaseComponent) w).args != null) {
                    String name = ((BaseComponent) w).args.getString("name");
                    return (name != null) ? name : "com.cytera.widget.accuracy.panel";
                }
                return "com.cytera.widget.accuracy.panel";
            default:
                if (((BaseComponent) w).args != null) {
                    String name = ((BaseComponent) w).args.getString("name");
                    return (name != null) ? name : "com.cytera.widget.accuracy.panel";
                }
                return "com.cytera.widget.accuracy.panel";
        }
    }

    // ── Widget selection ──────────────────────────────────────────────────────
    // Opens a widget picker for the given slot, if the slot can be edited in this mode.

    public final void editPanel(Component w) {
        // In mode 0 only the slot with id 1 can be edited, and it opens picker kind 0.
        switch(mode) {
            case DEFAULT_MODE:
            {
                int id = getPanelId(w);
                int alignment = getAlignment(w);
                String name = getPanelName(w);
                WidgetPicker picker;
                // Any other id leaves picker null, so the tap does nothing.
                if (id == 1) {
                    picker = new WidgetPicker(settings, resources, ((MainActivity)host).settings, name, 0);
                } else {
                    picker = null;
                }
                if (picker != null) {
                    // The listener is attached before onSelected runs, so it is already in place
                    // at that point.
                    picker.setSelectionListener(new WidgetChangeListener(this, picker, id, alignment, w, 0));
                    picker.onSelected();
                }
                break;
            }

            // In mode 1, slots 1 and 2 open picker kind 2, slot 4 opens kind 1, and any other id,
            // 3 or 0 for example, opens nothing.
            case 1:
            {
                int id = getPanelId(w);
                int alignment = getAlignment(w);
                String name = getPanelName(w);
                WidgetPicker picker;
                if (id == 1 || id == 2) {
                    picker = new WidgetPicker(settings, resources, ((MainActivity)host).settings, name, 2);
                } else if (id == 4) {
                    picker = new WidgetPicker(settings, resources, ((MainActivity)host).settings, name, 1);
                } else {
                    picker = null;
                }
                if (picker != null) {
                    picker.setSelectionListener(new WidgetChangeListener(this, picker, id, alignment, w, 2));
                    picker.onSelected();
                }
                break;
            }

            // In the default mode every slot opens picker kind 3. The fallback name here is the
            // blank panel rather than getPanelName's default, matching what populatePanels
            // assigns.
            default:
            {
                int id = getPanelId(w);
                int alignment = getAlignment(w);
                Bundle args = ((BaseComponent) w).args;
                String name = "com.cytera.widget.blank.panel";
                if (args != null) {
                    String stored = args.getString("name");
                    if (stored != null)
                        name = stored;
                }
                WidgetPicker picker = new WidgetPicker(settings, resources, ((MainActivity)host).settings, name, 3);
                picker.setSelectionListener(new WidgetChangeListener(this, picker, id, alignment, w, 1));
                picker.onSelected();
                break;
            }
        }
    }

    // ── Touch handling ────────────────────────────────────────────────────────

    public final void dispatchTouchDown(float x, float y)
    {
        // The toolbar reports whether it took the press; currentPanel sees the press only when the
        // toolbar did not.
        switch(mode) {
            case DEFAULT_MODE:
                if (!toolbar.onTouchDown(x, y))
                    currentPanel.onTouchDown(x, y);
                break;

            default:
                if (!toolbar.onTouchDown(x, y))
                    currentPanel.onTouchDown(x, y);
                break;
        }
    }

    /**
     * Whichever side claims the move clears the other side's pressed state, so sliding between
     * toolbar and panel leaves only one element pressed.
     */
    public final void dispatchTouchMove(float x, float y)
    {
        switch(mode) {

            case DEFAULT_MODE:
                if (toolbar.onTouchMove(x, y)) {
                    currentPanel.clearChildPressed();
                } else {
                    if (currentPanel.onTouchMove(x, y))
                        toolbar.clearPressed();
                }
                break;

            default:
                if (toolbar.onTouchMove(x, y)) {
                    currentPanel.clearChildPressed();
                } else {
                    if (currentPanel.onTouchMove(x, y))
                        toolbar.clearPressed();
                }
                break;
        }
    }

    /**
     * Same priority as touch down: a release the toolbar takes never reaches currentPanel.
     */
    public final void dispatchTouchUp(float x, float y)
    {
        switch(mode) {
            case DEFAULT_MODE:
                if (!toolbar.onRelease(x, y))
                    currentPanel.onRelease(x, y);
                break;

            default:
                if (!toolbar.onRelease(x, y))
                    currentPanel.onRelease(x, y);
                break;
        }
    }

    // ── Overrides ─────────────────────────────────────────────────────────────

    /**
     * Lays out the toolbar and panels for the new size.
     */
    @Override public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // Panels are laid out before the superclass call, so they already fit the new size by the
        // next draw.
        switch (mode) {

            case DEFAULT_MODE:
                layoutPanels(w, h);
                super.onSizeChanged(w, h, oldw, oldh);
                break;

            default:
                layoutPanels(w, h);
                super.onSizeChanged(w, h, oldw, oldh);
                break;
        }
    }

    /**
     * Overrides View.forceLayout without calling super: it lays the panels out at once from the
     * current size instead of marking the view for a later layout pass. Before the view has a
     * non-zero size it does nothing.
     */
    @Override public final void forceLayout()
    {
        switch (mode) {

            case DEFAULT_MODE:
                if (getWidth() > 0 && getHeight() > 0)
                    layoutPanels(getWidth(), getHeight());
                break;

            default:
                if (getWidth() > 0 && getHeight() > 0)
                    layoutPanels(getWidth(), getHeight());
                break;
        }
    }

    /**
     * Routes touches to the toolbar first, then to the current panel, and repaints.
     */
    @Override public final boolean onTouchEvent(MotionEvent event)
    {
        // getAction() is compared unmasked, so secondary-pointer events match no case and go only
        // to super. Returning true keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        switch (mode) {

            case DEFAULT_MODE:
            {
                float xc = event.getX();
                float yc = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dispatchTouchDown(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        dispatchTouchMove(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        dispatchTouchUp(xc, yc);
                        invalidate();
                        break;

                    // A cancelled or outside touch clears only the toolbar's pressed state;
                    // currentPanel's children are left as they were.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        toolbar.clearPressed();
                        invalidate();
                        break;
                }

                // super.onTouchEvent still runs for View's own handling, but its result is
                // ignored.
                super.onTouchEvent(event);
                return true;
            }

            // Same handling as mode 0; kept as a separate branch.
            case 1:
            {
                float xc = event.getX();
                float yc = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dispatchTouchDown(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        dispatchTouchMove(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        dispatchTouchUp(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        toolbar.clearPressed();
                        invalidate();
                        break;
                }

                super.onTouchEvent(event);
                return true;
            }

            // Same handling as the other modes, used for mode 2 and any other value.
            default:
            {
                float xc = event.getX();
                float yc = event.getY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dispatchTouchDown(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        dispatchTouchMove(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_UP:
                        dispatchTouchUp(xc, yc);
                        invalidate();
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        toolbar.clearPressed();
                        invalidate();
                        break;
                }

                super.onTouchEvent(event);
                return true;
            }
        }
    }
}
