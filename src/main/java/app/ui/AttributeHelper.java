/*
 * Wraps three untyped slots (value, source, extra) whose meaning depends on which constructor made
 * the instance, and every method casts them back to the types its role needs. Calling a method
 * meant for another role fails with a ClassCastException. One role wraps a styled-attribute
 * TypedArray (extractAttributes, then the getters and getFont, then recycle2). Others build the
 * satellite-filter dialog and handle its buttons in handleFilterButton, act as builders (setters,
 * then build, buildDelta or buildToken), or start and stop orientation sensors through a lazily
 * created OrientationTracker kept in extra. It also serves as a preferences callback and as a
 * snapshot encoder.
 */
package app.ui;

import android.util.LruCache;

import app.content.TypefaceCompat;
import privodex.FontFamily;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.AutoCompleteTextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import app.billing.EventDispatcher;
import app.chart.ActionButton;
import app.chart.GridGroup;
import app.chart.Panel;
import app.chart.cell.BarSeries;
import app.config.LayoutContext;
import app.dialog.CellData;
import app.dialog.ItemListener;
import app.dialog.ListDialogView;
import app.dialog.StringCallback;
import app.dialog.TextItem;
import app.graphics.Indicator;
import app.options.FixListenerNotifier;
import app.options.FixStatus;
import app.options.GpsTracker;
import app.options.OrientationTracker;
import app.options.SensorStopTask;
import app.runtime.ActivityHost;
import app.runtime.AppSettings;
import app.runtime.ComponentRegistry;
import app.settings.PreferencesPage;
import app.units.ThemePalette;
import app.util.GeometryUtil;

import zh.cytera.gpstesu.R;

public final class AttributeHelper implements StringCallback {
    public Object value;
    public Object source;
    public Object extra;

    public AttributeHelper(Object value, Object source, Object extra) {
        this.value = value;
        this.source = source;
        this.extra = extra;
    }

    /**
     * The key is stored in value, the JSON text in source and the page in extra, and
     * onValueChanged reads them back in exactly that arrangement.
     */
    public AttributeHelper(PreferencesPage owner, String key, String json) {
        this.extra = owner;
        this.value = key;
        this.source = json;
    }

    public AttributeHelper(LayoutContext ctx, ComponentRegistry reg, ActivityHost host) {
        this.value = ctx;
        this.source = reg;
        this.extra = host;
    }

    /**
     * extra starts null here; getFont fills it on first use with a TypedValue that later calls
     * reuse.
     */
    public AttributeHelper(Context context, TypedArray attributes) {
        this.value = context;
        this.source = attributes;
    }

    /**
     * Types 5, 9, 11, 13 and 14 leave all three slots null. Type 15 fills them with a JSONObject,
     * a shared constant and a JSONArray. Any other type throws on API 29 and above, and otherwise
     * does reflective lookups. A method that isn't found leaves its slot null, so the constructor
     * never actually throws NoSuchMethodException.
     */
    public AttributeHelper(int type) throws NoSuchMethodException {
        if (type != 5) {
            if (type != 9) {
                if (type != 11) {
                    if (type != 13) {
                        if (type != 14) {
                            if (type == 15) {
                                this.value = new JSONObject();
                                this.source = c3.e_2.e;
                                this.extra = new JSONArray();
                            } else {
                                this.value = null;
                                this.source = null;
                                this.extra = null;
                                // The API check comes first, so on newer platforms the constructor
                                // fails with an Error before any reflection runs; a catch of
                                // Exception will not stop it.
                                assertBelowApi29();
                                // Hidden AutoCompleteTextView methods, looked up reflectively.
                                try {
                                    Method m = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged");
                                    this.value = m;
                                    m.setAccessible(true);
                                } catch (NoSuchMethodException e) {
                                }
                                try {
                                    Method m = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
                                    this.source = m;
                                    m.setAccessible(true);
                                } catch (NoSuchMethodException e) {
                                }
                                try {
                                    // Unlike the two lookups above, getMethod finds only public
                                    // methods, though it includes inherited ones.
                                    Method m = AutoCompleteTextView.class.getMethod("ensureImeVisible", boolean.class);
                                    this.extra = m;
                                    m.setAccessible(true);
                                } catch (NoSuchMethodException e) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The host goes in value, an empty CopyOnWriteArrayList in source and an empty HashMap in
     * extra.
     */
    public AttributeHelper(CallbackHost host) {
        this.source = new CopyOnWriteArrayList();
        this.extra = new HashMap();
        this.value = host;
    }

    /**
     * Builds the satellite-filter dialog in value and keeps the Android context in source. extra
     * is left null, so handleFilterButton forwards button ids only if a caller later assigns an
     * ItemListener to extra.
     */
    public AttributeHelper(LayoutContext ctx, ComponentRegistry reg, AppSettings settings) {
        TextItem titleItem;
        TextItem titleItem2;
        TextItem titleItem3;
        TextItem titleItem4;
        TextItem titleItem5;
        TextItem titleItem6;
        this.source = ctx.context;
        Resources res = ctx.context.getResources();
        this.value = new ListDialogView(ctx, reg.spacing);
        ((ListDialogView) value).setToolbar(new Panel(reg.rightPanel, res.getString(R.string.title_satellite_filter)));
        ((ListDialogView) value).setPreferredWidth(350);
        ListDialogView dialog = (ListDialogView) value;
        BarSeries barSeries = reg.barSeries;
        ThemePalette themePalette = new ThemePalette(5);
        String string = res.getString(R.string.lookup_satellites_gps);
        boolean showGps = settings.showGpsSatellites;
        // The items are added in a fixed order: GPS, GLONASS, Galileo, BeiDou, QZSS, SBAS,
        // unknown. handleFilterButton reads them back by index 0 to 6, so reordering here means
        // changing those indices too.
        dialog.addItem(new TextItem(barSeries, themePalette, string, showGps));
        ListDialogView dialog2 = (ListDialogView) value;
        titleItem = new TextItem(barSeries, new Indicator(4), res.getString(R.string.lookup_satellites_glonass), settings.showGlonassSatellites);
        dialog2.addItem(titleItem);
        ListDialogView dialog3 = (ListDialogView) value;
        titleItem2 = new TextItem(barSeries, new Indicator(2), res.getString(R.string.lookup_satellites_galileo), settings.showGalileoSatellites);
        dialog3.addItem(titleItem2);
        ListDialogView dialog4 = (ListDialogView) value;
        titleItem3 = new TextItem(barSeries, new Indicator(1), res.getString(R.string.lookup_satellites_beidou), settings.showBeidouSatellites);
        dialog4.addItem(titleItem3);
        ListDialogView dialog5 = (ListDialogView) value;
        titleItem4 = new TextItem(barSeries, new Indicator(3), res.getString(R.string.lookup_satellites_qzss), settings.showQzssSatellites);
        dialog5.addItem(titleItem4);
        ListDialogView dialog6 = (ListDialogView) value;
        titleItem5 = new TextItem(barSeries, new Indicator(0), res.getString(R.string.lookup_satellites_sbas), settings.showSbasSatellites);
        dialog6.addItem(titleItem5);
        ListDialogView dialog7 = (ListDialogView) value;
        titleItem6 = new TextItem(barSeries, new ThemePalette(6), res.getString(R.string.lookup_satellites_unknown), settings.showUnknownSatellites);
        dialog7.addItem(titleItem6);
        GridGroup gridGroup = new GridGroup(reg.cellSize);
        // The button ids R.id.button_cancel and R.id.button_save are the ids handleFilterButton
        // compares against.
        gridGroup.addCell(new ActionButton(reg.leftToggle, R.id.button_cancel, res.getString(R.string.button_cancel)), 0, 1);
        gridGroup.addCell(new ActionButton(reg.rightToggle, R.id.button_save, res.getString(R.string.button_save)), 1, 1);
        ((ListDialogView) value).setButtonContainer(gridGroup);
        // The dispatcher receives this helper and the settings, and button presses reach it
        // through the dialog's listener.
        EventDispatcher dispatcher = new EventDispatcher(2, this, settings);
        ((ListDialogView) value).setOnButtonPressListener(dispatcher);
    }

    /**
     * On the save id, each dialog item's Boolean value is copied into the matching settings flag
     * and written to shared preferences under its key. Any other id, such as cancel, leaves
     * settings unchanged. In both cases the dialog is dismissed and the id is passed on to an
     * ItemListener in extra, if there is one.
     */
    public static void handleFilterButton(AttributeHelper attributeHelper, AppSettings appSettings, int i) {
        if (i == R.id.button_save) {
            // Index 0 is the GPS item because the constructor added it first. A non-Boolean item
            // value would throw ClassCastException here.
            appSettings.showGpsSatellites = ((Boolean) ((CellData) ((ListDialogView) attributeHelper.value).getDialogItems().get(0)).value()).booleanValue();
            SharedPreferences sharedPreferences = appSettings.preferences;
            GeometryUtil.putBoolean(sharedPreferences, "show.gps.satellites", appSettings.showGpsSatellites);
            appSettings.showGlonassSatellites = ((Boolean) ((CellData) ((ListDialogView) attributeHelper.value).getDialogItems().get(1)).value()).booleanValue();
            GeometryUtil.putBoolean(sharedPreferences, "show.glonass.satellites", appSettings.showGlonassSatellites);
            appSettings.showGalileoSatellites = ((Boolean) ((CellData) ((ListDialogView) attributeHelper.value).getDialogItems().get(2)).value()).booleanValue();
            GeometryUtil.putBoolean(sharedPreferences, "show.galileo.satellites", appSettings.showGalileoSatellites);
            appSettings.showBeidouSatellites = ((Boolean) ((CellData) ((ListDialogView) attributeHelper.value).getDialogItems().get(3)).value()).booleanValue();
            GeometryUtil.putBoolean(sharedPreferences, "show.beidou.satellites", appSettings.showBeidouSatellites);
            appSettings.showQzssSatellites = ((Boolean) ((CellData) ((ListDialogView) attributeHelper.value).getDialogItems().get(4)).value()).booleanValue();
            GeometryUtil.putBoolean(sharedPreferences, "show.qzss.satellites", appSettings.showQzssSatellites);
            appSettings.showSbasSatellites = ((Boolean) ((CellData) ((ListDialogView) attributeHelper.value).getDialogItems().get(5)).value()).booleanValue();
            GeometryUtil.putBoolean(sharedPreferences, "show.sbas.satellites", appSettings.showSbasSatellites);
            appSettings.showUnknownSatellites = ((Boolean) ((CellData) ((ListDialogView) attributeHelper.value).getDialogItems().get(6)).value()).booleanValue();
            GeometryUtil.putBoolean(sharedPreferences, "show.unknown.satellites", appSettings.showUnknownSatellites);
        }
        ((ListDialogView) attributeHelper.value).dismiss();
        ItemListener itemListener = (ItemListener) attributeHelper.extra;
        if (itemListener != null) {
            itemListener.onButtonClick(i);
        }
    }

    /**
     * value must be the Set of supported encodings. An unsupported encoding throws
     * IllegalArgumentException, and the message lists the whole set.
     */
    public final app.ui2.IndicatorPainter forEncoding(app.encoding.PayloadBytes encoding) {
        if (!((Set) value).contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", encoding, (Set) value));
        }
        return new app.ui2.IndicatorPainter((app.transport.TransportContext) source, encoding, (runtime.TransportInternal) extra);
    }

    /**
     * defStyleRes is passed as 0, so defaults come only from the attributes, the theme's
     * defStyleAttr and the theme itself. The caller owns the returned helper and should finish
     * with recycle2.
     */
    public static AttributeHelper extractAttributes(Context ctx, AttributeSet attributes, int[] set, int defStyleAttr) {
        TypedArray arr = ctx.obtainStyledAttributes(attributes, set, defStyleAttr, 0);
        return new AttributeHelper(ctx, arr);
    }

    /**
     * Throws an Error rather than an Exception when SDK_INT is 29 or higher, and returns normally
     * below that.
     */
    public static void assertBelowApi29() {
        if (Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    public final boolean getBoolean2(int i, boolean z) {
        return ((TypedArray) source).getBoolean(i, z);
    }

    /**
     * When the attribute holds a resource reference, the color list is resolved through the i2.a_2
     * helper using the context in value.
     */
    public final ColorStateList getColorStateList2(int i) {
        if (((TypedArray) source).hasValue(i)) {
            int resId = ((TypedArray) source).getResourceId(i, 0);
            if (resId != 0) {
                ColorStateList csl = i2.a_2.i0((Context) value, resId);
                if (csl != null) {
                    return csl;
                }
            }
        }
        // Reached when the attribute is absent, its resource id is 0 (for example an inline color
        // literal), or the helper returned null.
        return ((TypedArray) source).getColorStateList(i);
    }

    public final int getDimensionPixelOffset2(int i, int defValue) {
        return ((TypedArray) source).getDimensionPixelOffset(i, defValue);
    }

    public final int getDimensionPixelSize2(int i, int defValue) {
        return ((TypedArray) source).getDimensionPixelSize(i, defValue);
    }

    /**
     * Resource references go through the i2.a_2 helper. Absent attributes and inline values fall
     * back to TypedArray.getDrawable, which returns null when the attribute is absent.
     */
    public final Drawable getDrawable2(int i) {
        if (((TypedArray) source).hasValue(i)) {
            int resId = ((TypedArray) source).getResourceId(i, 0);
            if (resId != 0) {
                return i2.a_2.k0((Context) value, resId);
            }
        }
        return ((TypedArray) source).getDrawable(i);
    }

    /**
     * Resolves a font attribute to a Typeface and also reports the outcome to the presenter on
     * most paths. It returns null without calling the presenter when the attribute has no resource
     * id or the context is restricted. It also returns null on failures that it reports through
     * onFailed.
     */
    public final Typeface getFont(int resId, int style, Presenter presenter) {
        int resourceId = ((TypedArray) source).getResourceId(resId, 0);
        Typeface typeface = null;
        if (resourceId == 0) {
            return null;
        }
        // Lazily allocates the TypedValue and keeps it in extra, so one TypedValue is shared
        // across calls on the same instance.
        if (((TypedValue) extra) == null) {
            extra = new TypedValue();
        }
        Context context = (Context) value;
        TypedValue typedValue = (TypedValue) extra;
        if (!context.isRestricted()) {
            Resources resources = context.getResources();
            resources.getValue(resourceId, typedValue, true);
            CharSequence string = typedValue.string;
            // A font resource resolves to a file path string. A null string means the id names
            // some other resource type, which throws NotFoundException instead of calling the
            // presenter.
            if (string == null) {
                throw new Resources.NotFoundException("Resource \"" + resources.getResourceName(resourceId) + "\" ("
                        + Integer.toHexString(resourceId) + ") is not a Font: " + typedValue);
            }
            String file = string.toString();
            // Only paths under res/ are loaded. Anything else fails through the presenter, and
            // null is returned.
            if (!file.startsWith("res/")) {
                presenter.onFailed();
            } else {
                int cookie = typedValue.assetCookie;
                // Cached typefaces are looked up before the resource is loaded.
                LruCache<String, Typeface> cache = TypefaceCompat.cache;
                // The cache key combines resources, id, path, asset cookie and style, so the same
                // file at style 0 and at style 1 is cached twice.
                Typeface cached = cache.get(TypefaceCompat.createCacheKey(resources, resourceId, file, cookie, style));
                load: {
                    if (cached == null) {
                        try {
                            // XML fonts are font families. The result of createFromResourcesFamilyXml is returned
                            // directly, skipping the cache write and presenter calls made below.
                            if (file.toLowerCase().endsWith(".xml")) {
                                FontFamily family = i2.a_2.N0(resources.getXml(resourceId), resources);
                                if (family == null) {
                                    Log.e("ResourcesCompat", "Failed to find font-family tag");
                                    presenter.onFailed();
                                    // typeface is still null here.
                                    return typeface;
                                }
                                return TypefaceCompat.createFromResourcesFamilyXml(context, family, resources, resourceId, file, typedValue.assetCookie, style, presenter);
                            }
                            int fileCookie = typedValue.assetCookie;
                            // For a non-XML path such as res/font/a.ttf, the typeface is built
                            // directly. A non-null result is cached, so the next call with the
                            // same key takes the cache-hit path.
                            cached = TypefaceCompat.impl.createFromResources(context, resources, resourceId, file, style);
                            if (cached != null) {
                                cache.put(TypefaceCompat.createCacheKey(resources, resourceId, file, fileCookie, style), cached);
                            }
                            if (cached != null) {
                                presenter.onLoaded(cached);
                                break load;
                            }
                            presenter.onFailed();
                            break load;
                        } catch (XmlPullParserException e) {
                            Log.e("ResourcesCompat", "Failed to parse xml resource ".concat(file), e);
                        } catch (IOException e) {
                            Log.e("ResourcesCompat", "Failed to read xml resource ".concat(file), e);
                        }
                        presenter.onFailed();
                        return typeface;
                    }
                    presenter.onLoaded(cached);
                }
                typeface = cached;
            }
        }
        return typeface;
    }

    public final int getInt2(int i, int defValue) {
        return ((TypedArray) source).getInt(i, defValue);
    }

    /**
     * Returns null when no tracker is held in source; otherwise returns the tracker's fixState.
     */
    public final FixStatus getListener() {
        Object object = source;
        return object == null ? null : ((GpsTracker) object).fixState;
    }

    public final int getResourceId2(int i, int defValue) {
        return ((TypedArray) source).getResourceId(i, defValue);
    }

    public final String getString2(int i) {
        return ((TypedArray) source).getString(i);
    }

    public final CharSequence getText2(int i) {
        return ((TypedArray) source).getText(i);
    }

    public final boolean hasValue2(int i) {
        return ((TypedArray) source).hasValue(i);
    }

    /**
     * Android forbids reading a TypedArray after it is recycled, so this must be the last call on
     * an attribute-reading instance.
     */
    public final void recycle2() {
        ((TypedArray) source).recycle();
    }

    /**
     * A setter for the builder role that build consumes. A null name throws NullPointerException
     * immediately instead of being reported later by build.
     */
    public final void setBackendName(String str) {
        if (str == null) {
            throw new NullPointerException("Null backendName");
        }
        this.value = str;
    }

    public final void setPriority(app.transport.Priority priority) {
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.extra = priority;
    }

    /**
     * Creates the tracker once and attaches a notifier bound to this helper. The tracker is reused
     * until stopSensors clears it. A null output throws NullPointerException at hashCode.
     */
    public final void startSensors(Context ctx, String output) {
        if (((OrientationTracker) extra) == null) {
            extra = new OrientationTracker(ctx);
            ((OrientationTracker) extra).notifier = new FixListenerNotifier(this);
        }
        int c;
        // Switching on the hash first and then confirming with equals keeps a string whose hash
        // collides from being taken for one of the three names.
        switch (output.hashCode()) {
            case -684413517:
                if (output.equals("rotation.vector")) {
                    c = 2;
                    break;
                } else {
                    c = -1;
                    break;
                }
            case 3005871:
                if (output.equals("auto")) {
                    c = 1;
                    break;
                } else {
                    c = -1;
                    break;
                }
            case 697872463:
                if (output.equals("accelerometer")) {
                    c = 3;
                    break;
                } else {
                    c = -1;
                    break;
                }
            // Unrecognized names map to -1 and share the auto path below.
            default:
                c = -1;
                break;
        }
        switch (c) {
            case 2:
                ((OrientationTracker) extra).reset();
                ((OrientationTracker) extra).startRotationVector();
                break;
            case 3:
                ((OrientationTracker) extra).reset();
                ((OrientationTracker) extra).startAccelerometer();
                break;
            // For auto and any unknown name, the rotation-vector sensor is started and a
            // SensorStopTask is posted to the main looper to run 500 ms later.
            default:
                ((OrientationTracker) extra).reset();
                ((OrientationTracker) extra).startRotationVector();
                new Handler(Looper.getMainLooper()).postDelayed(new SensorStopTask(this), 500L);
                break;
        }
    }

    /**
     * Looks up the changed item's current string value on the page's screen, then applies it with
     * the key and JSON stored by the PreferencesPage constructor. Finally it refreshes the screen
     * so the new format shows.
     */
    @Override
    public final void onValueChanged(String filter) {
        String value = (String) ((PreferencesPage) extra).screen.findItem(filter).value();
        ((PreferencesPage) extra).applyPositionFormat(value, (String) this.value, (String) source);
        ((PreferencesPage) extra).screen.refresh();
    }

    /**
     * Collects the names of all missing required fields before failing. If both are missing, the
     * message ends in " backendName priority". The byte array in source is optional and may be
     * null.
     */
    public final app.transport.TransportContext build() {
        String strConcat = value == null ? " backendName" : "";
        if (extra == null) {
            strConcat = strConcat.concat(" priority");
        }
        if (strConcat.isEmpty()) {
            return new app.transport.TransportContext((String) value, (byte[]) source, (app.transport.Priority) extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(strConcat));
    }

    /**
     * Requires all three slots. With only flags set, the exception message ends in " delta
     * maxAllowedDelay".
     */
    public final w1.d_2 buildDelta() {
        String strConcat = value == null ? " delta" : "";
        if (source == null) {
            strConcat = strConcat.concat(" maxAllowedDelay");
        }
        if (extra == null) {
            strConcat = strConcat + " flags";
        }
        if (!strConcat.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(strConcat));
        }
        w1.d_2 delta = new w1.d_2((Long) value, (Long) source, (Set) extra);
        return delta;
    }

    /**
     * Only source, the expiration timestamp, is required, so value and extra may be null when the
     * token is built.
     */
    public final y2.b_2 buildToken() {
        String strConcat = source == null ? " tokenExpirationTimestamp" : "";
        if (!strConcat.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(strConcat));
        }
        y2.b_2 token = new y2.b_2((String) value, (Long) source, (y2.e_2) extra);
        return token;
    }

    public final void encode(app.metrics.StoreSnapshot snapshot, ByteArrayOutputStream arg2) throws IOException {
        // The encoder is chosen by the snapshot's class in the value map. If none is registered,
        // EncodingException is thrown before anything is written.
        s2.f_2 encoderContext = new s2.f_2(arg2, (Map) value, (Map) source, (p2.d_2) extra);
        // The lookup key is always the StoreSnapshot class literal, not snapshot.getClass(). A
        // subclass instance therefore uses the StoreSnapshot encoder.
        p2.a_2 encoder = (p2.d_2) ((Map) value)
                .get(app.metrics.StoreSnapshot.class);
        if (encoder == null) {
            throw new app.codec.EncodingException("No encoder for " + String.valueOf(app.metrics.StoreSnapshot.class));
        }
        encoder.a(snapshot, encoderContext);
    }

    /**
     * Each of the three sensors is unregistered separately and only if it is registered, and its
     * ready flag is cleared. This does nothing when no tracker exists, so repeated calls are
     * harmless.
     */
    public final void stopSensors() {
        OrientationTracker tracker = (OrientationTracker) extra;
        if (tracker != null) {
            SensorManager sensorManager = tracker.sensorManager;
            if (sensorManager != null && tracker.tertiarySensor != null) {
                sensorManager.unregisterListener(tracker.sensorListener, tracker.tertiarySensor);
                tracker.state.rotationVectorReady = 0;
                tracker.tertiarySensor = null;
            }
            OrientationTracker tracker2 = (OrientationTracker) extra;
            SensorManager sensorManager2 = tracker2.sensorManager;
            if (sensorManager2 != null && tracker2.secondarySensor != null) {
                sensorManager2.unregisterListener(tracker2.sensorListener, tracker2.secondarySensor);
                tracker2.state.accelerometerReady = 0;
                tracker2.secondarySensor = null;
            }
            OrientationTracker tracker3 = (OrientationTracker) extra;
            SensorManager sensorManager3 = tracker3.sensorManager;
            if (sensorManager3 != null && tracker3.primarySensor != null) {
                sensorManager3.unregisterListener(tracker3.sensorListener, tracker3.primarySensor);
                tracker3.state.magneticReady = 0;
                tracker3.primarySensor = null;
            }
            ((OrientationTracker) extra).notifier = null;
            // Dropping the tracker makes the next startSensors build a fresh one.
            extra = null;
        }
    }
}
