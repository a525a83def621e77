/*
 * Packs many unrelated roles into one class: an integer type code set by the constructor picks the
 * role, and one Object field holds that role's state. Constructors build the state, which can be a
 * sorted waypoint array loaded from a paired record file and coordinate file, a page back-stack
 * list, a six-byte grid locator, a big-endian ByteBuffer reader, a pre-rendered marker bitmap,
 * typeface helpers, or plain sets and maps. Each instance method casts value to the type its role
 * needs, so calling it on an instance built for another role throws at that cast. Menu and
 * component callbacks forward to the wrapped menu, view or dialog objects. Font methods pick the
 * closest weight and italic match and load the chosen typeface through a temporary file.
 */
package app.draw;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.emoji2.text.n_2;
import androidx.emoji2.text.x_2;

import com.cytera.gpstest.MainActivity;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzco;

import app.dialog.BubbleView;
import app.dialog.RadialMenu;
import app.dialog.ContentHost;
import app.dialog.ItemListener;
import app.dialog.PopupController;

import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuBuilder2;
import menu.MenuView;
import menu.MenuPresenterCallback;
import menu.SubMenuBuilder;
import menu.SubMenuOpener;
import menu.MenuEntry;

import app.ui.ViewHost;
import app.ui.MenuBuilderImpl;
import app.ui.MenuPresenter;
import app.ui.MenuNavigator;
import app.ui.MenuViewWrapper;
import app.ui.Presenter;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;

import app.dialog2.MessageDialog;

import app.about.AboutView;

import app.config.LayoutContext;

import app.runtime.ActivityHost;
import app.runtime.AppSettings;

import app.theme.ThemeColors;

import app.location.Waypoint;

import app.util.GeometryUtil;
import app.util.GpsUtils;

import app.content.TypefaceCompat;

import app.ui2.PageEntry;
import app.ui2.CalibrationView;
import app.ui2.LocationEditorView;

import privodex.FontFamily;
import privodex.FontEntry;

import dbf.DbfFile;
import dbf.SpatialFile;
import dbf.GeoHeader;

import text.TextViewHelper;


import tables.ColorTables;

import maps.CompactMap;

import privodex.FontProviderEntry;

import panel.OverlayPanel;

import compat.TypefaceImplApi20;
import compat.TypefaceImplApi29;
import compat.TypefaceImplApi30;
import compat.TypefaceImplBase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import zh.cytera.gpstesu.R;

/**
 * Implements several menu, view, component and border callback interfaces at once, but each
 * callback works only on an instance whose value holds the object that callback casts to.
 */
public class TypedHolder implements MenuPresenter, MenuPresenterCallback, MenuCallback, ViewHost, ComponentListener, BorderStyle, zzco {
    public static volatile TypedHolder instance;

    // Selects the role this instance plays; each role keeps its own kind of object in value.
    public final int type;

    /**
     * Role state whose runtime type follows from type: Waypoint[] for 23, an ArrayList of
     * PageEntry for 21, byte[6] for 22, ByteBuffer for 12, Bitmap for 26; it is null for 28 and
     * after an empty or failed waypoint load.
     */
    public Object value;

    /**
     * Maps the code to starting state: 7 gets a ConcurrentHashMap, 8 a typeface implementation
     * chosen by SDK level, 14 a HashMap, 22 a six-byte buffer for setGridLocator, 28 null, and any
     * other code a HashSet.
     */
    public TypedHolder(int i) {
        this.type = i;
        if (i != 7) {
            if (i != 8) {
                if (i != 14) {
                    if (i != 22) {
                        if (i != 28) {
                            this.value = new HashSet();
                            return;
                        } else {
                            this.value = null;
                            return;
                        }
                    }
                    this.value = new byte[6];
                    return;
                }
                this.value = new HashMap();
                return;
            }
            // SDK levels are tested from highest to lowest so the newest matching implementation
            // wins; for example API 29 fails the first test and gets the Api29 variant.
            if (Build.VERSION.SDK_INT >= 30) {
                this.value = new TypefaceImplApi30();
                return;
            } else if (Build.VERSION.SDK_INT >= 29) {
                this.value = new TypefaceImplApi29();
                return;
            } else if (Build.VERSION.SDK_INT >= 20) {
                this.value = new TypefaceImplApi20();
                return;
            } else {
                this.value = new TypefaceImplBase();
                return;
            }
        }
        this.value = new ConcurrentHashMap();
    }

    /**
     * Generic role constructor: the caller must pass an object of the type that the methods it
     * will call cast value to.
     */
    public TypedHolder(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    public TypedHolder(Activity root) {
        this.type = 27;
        // Keeps the window's root view; the cast throws if that root is not a ViewGroup.
        this.value = (ViewGroup) root.getWindow().getDecorView().getRootView();
    }

    /**
     * Restores the page stack saved under "page.navigator"; when nothing was saved, the stack
     * starts with a single root page that has an empty title.
     */
    public TypedHolder(Bundle savedInstanceState) {
        this.type = 21;
        ArrayList arrayList = (ArrayList) savedInstanceState.getSerializable("page.navigator");
        if (arrayList == null) {
            // value must hold a list before setRoot runs, because setRoot casts value to
            // ArrayList.
            this.value = new ArrayList();
            setRoot(new PageEntry("", null));
            return;
        }
        this.value = arrayList;
    }

    public TypedHolder(TextView textView) {
        this.type = 13;
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        // Below API 19 a ThemeColors fallback is stored instead of a TextViewHelper, so value's
        // type here depends on the platform level.
        if (Build.VERSION.SDK_INT < 19) {
            this.value = new ThemeColors(11);
        } else {
            this.value = new TextViewHelper(textView);
        }
    }

    public TypedHolder(Presenter presenter) {
        this.type = 6;
        this.value = presenter;
    }

    /**
     * Reads basePath.dbf and basePath.vgf in lockstep by record number, computes each waypoint's
     * distance and rhumb-line bearing from the current position, skips records marked deleted, and
     * sorts the rest. value stays null when there are zero records, when no record survives, or
     * when any step throws.
     */
    public TypedHolder(String dbFileBasePath, double currentLatitude, double currentLongitude) {
        this.type = 23;
        DbfFile dbfFile = null;
        SpatialFile spatialFile = null;
        try {
            dbfFile = new DbfFile();
            spatialFile = new SpatialFile();
            dbfFile.open(dbFileBasePath + ".dbf", "r");
            spatialFile.open(dbFileBasePath + ".vgf", "r");
            // recordCount is narrowed to int; it sizes the two parallel arrays below, and both are
            // indexed by record number minus one.
            int count = (int) dbfFile.recordCount;
            if (count == 0) {
                dbfFile.close();
                spatialFile.close();
                return;
            }
            boolean[] present = new boolean[count];
            Waypoint[] waypoints = new Waypoint[count];
            for (int index = 0; index < count; index++) {
                // Record numbers are one-based, so index 0 reads record 1 from both files.
                long recordNumber = index + 1;
                dbfFile.readRecord(recordNumber);
                spatialFile.readRecord(recordNumber);
                byte[] record = dbfFile.recordBuffer;
                // '*' in the first byte marks a deleted record
                if (record != null && record[0] == 42) {
                    present[index] = false;
                } else {
                    double elevation = 0.0d;
                    // A record whose numeric field cannot be read keeps an elevation of 0 instead
                    // of failing the whole load.
                    try {
                        elevation = dbfFile.getDouble();
                    } catch (Exception e) {
                    }
                    GeoHeader header = spatialFile.geoHeader;
                    // Coordinates are stored as integer millionths of a degree; the divisions
                    // below turn them into degrees, so 51500000 becomes 51.5.
                    int longitudeE6 = header.longitude;
                    int latitudeE6 = header.latitude;
                    double longitudeRaw = longitudeE6;
                    Double.isNaN(longitudeRaw);
                    Double.isNaN(longitudeRaw);
                    Double.isNaN(longitudeRaw);
                    double longitude = longitudeRaw / 1000000.0d;
                    double latitudeRaw = latitudeE6;
                    Double.isNaN(latitudeRaw);
                    Double.isNaN(latitudeRaw);
                    Double.isNaN(latitudeRaw);
                    double latitude = latitudeRaw / 1000000.0d;
                    double distance = GpsUtils.distance(currentLatitude, currentLongitude, latitude, longitude);
                    // Stretched-latitude difference of the Mercator projection, ln(tan(pi/4 +
                    // lat2/2) / tan(pi/4 + lat1/2)); it is zero when both points share a latitude.
                    double log = Math.log(Math.tan(latitude * 3.141592653589793d / 180.0d / 2.0d + 0.7853981633974483d)
                            / Math.tan(currentLatitude * 3.141592653589793d / 180.0d / 2.0d + 0.7853981633974483d));
                    double deltaLongitude = longitude * 3.141592653589793d / 180.0d - currentLongitude * 3.141592653589793d / 180.0d;
                    // Wraps the longitude difference into [-pi, pi] so the bearing takes the short
                    // way across the antimeridian: going from 179 to -179 degrees gives -358
                    // degrees, which becomes +2 degrees.
                    if (Math.abs(deltaLongitude) > 3.141592653589793d) {
                        if (deltaLongitude > 0.0d) {
                            deltaLongitude -= 6.283185307179586d;
                        } else {
                            deltaLongitude += 6.283185307179586d;
                        }
                    }
                    // atan2 gives -180..180 degrees; adding 360 and taking the remainder maps it
                    // into [0, 360). A target due east on the same latitude gives atan2(+, 0) =
                    // 90; a result of -90 becomes 270.
                    double bearing = (Math.atan2(deltaLongitude, log) * 180.0d / 3.141592653589793d + 360.0d) % 360.0d;
                    String name = dbfFile.getString(0);
                    // The waypoint id is the record number, so the id still points back to the
                    // file record after sorting.
                    waypoints[index] = new Waypoint(index + 1, name, longitudeE6, latitudeE6, distance, bearing, elevation);
                    present[index] = true;
                }
            }
            // Counts the surviving records to size the compacted array exactly.
            int presentCount = 0;
            for (int index = 0; index < count; index++) {
                if (present[index]) {
                    presentCount++;
                }
            }
            Waypoint[] list = null;
            if (presentCount != 0) {
                Waypoint[] kept = new Waypoint[presentCount];
                int next = 0;
                for (int index = 0; index < count; index++) {
                    if (present[index]) {
                        Waypoint waypoint = waypoints[index];
                        kept[next] = new Waypoint(waypoint.id, waypoint.name, waypoint.longitude, waypoint.latitude, waypoint.distance, waypoint.bearing, waypoint.timestamp);
                        next++;
                    }
                }
                // Ordering comes from Waypoint's own compareTo; records that were skipped leave no
                // null gaps for the sort.
                Arrays.sort(kept);
                list = kept;
            }
            // Stays null when every record was marked deleted, which size2, countSelected and
            // clearSelection treat as an empty list.
            this.value = list;
            dbfFile.close();
            spatialFile.close();
        } catch (Exception e) {
            // Any failure discards partial results; each close sits in its own try so that a
            // failing first close still lets the second file close.
            this.value = null;
            try {
                if (dbfFile != null) {
                    dbfFile.close();
                }
            } catch (Exception e2) {
            }
            try {
                if (spatialFile != null) {
                    spatialFile.close();
                }
            } catch (Exception e2) {
            }
        }
    }

    public TypedHolder(ByteBuffer buffer) {
        this.type = 12;
        this.value = buffer;
        // Changes the byte order of the caller's buffer itself, so readUnsignedInt decodes the
        // most significant byte first, and any other user of the same buffer sees the new order
        // too.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public TypedHolder(LayoutContext ctx, BaseComponent src, float srcW, float srcH) {
        this.type = 26;
        // Each side is one pixel larger than the truncated size so that fractional sizes fit: 20.6
        // by 10.2 becomes a 21 by 11 bitmap.
        Bitmap createBitmap = Bitmap.createBitmap(((int) srcW) + 1, ((int) srcH) + 1, Bitmap.Config.ARGB_8888);
        this.value = createBitmap;
        Canvas canvas = new Canvas((Bitmap) createBitmap);
        // The component is laid out at the origin with the source size before drawing, so the
        // whole image lands inside the bitmap; draw() later stamps it without redrawing the
        // component.
        src.layout(0.0f, 0.0f, srcW, srcH);
        src.draw(canvas, ctx);
    }

    public TypedHolder(PageEntry rootPage) {
        this.type = 21;
        ArrayList arrayList = new ArrayList();
        this.value = arrayList;
        arrayList.clear();
        ((ArrayList) this.value).add(rootPage);
    }

    // Picks the font closest to the requested style: weight distance counts double, an italic mismatch adds one.
    public static Object selectBest(Object[] fonts, int style, ThemeColors fontFilter) {
        // Bit 0 of style asks for bold (weight 700, else 400) and bit 1 asks for italic. For style
        // 3, a weight-400 italic font scores 600 and a weight-700 upright font scores 1, so the
        // upright bold font wins.
        int weight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object font : fonts) {
            // theme 0 reads each element as a FontProviderEntry and any other value reads it as a
            // FontEntry; an element of the other class throws at the cast.
            int kind = fontFilter.theme;
            int fontWeight;
            switch (kind) {
                case 0:
                    fontWeight = ((FontProviderEntry) font).weight;
                    break;
                default:
                    fontWeight = ((FontEntry) font).weight;
                    break;
            }
            int score = Math.abs(fontWeight - weight) * 2;
            boolean fontItalic;
            switch (kind) {
                case 0:
                    fontItalic = ((FontProviderEntry) font).italic;
                    break;
                default:
                    fontItalic = ((FontEntry) font).italic;
                    break;
            }
            score += fontItalic == italic ? 0 : 1;
            // The strict comparison keeps the earlier font on a tie; an empty array returns null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Reads the platform's hidden native_instance field by reflection; a null typeface, or a
     * missing or inaccessible field, yields 0, which callers take to mean there is no handle.
     */
    public static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0L;
        }
        try {
            Field declaredField = Typeface.class.getDeclaredField("native_instance");
            declaredField.setAccessible(true);
            return ((Number) declaredField.get(typeface)).longValue();
        } catch (NoSuchFieldException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        } catch (IllegalAccessException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0L;
        }
    }

    // Closes the topmost open overlay under the group; returns whether one was found.
    public static boolean dismissOverlay(ViewGroup group) {
        // Walks the children from last to first so the most recently added, topmost overlay is
        // found first, and descends into nested groups depth-first.
        for (int index = group.getChildCount() - 1; index >= 0; index--) {
            View child = group.getChildAt(index);
            if (child != null) {
                // A radial menu counts as handled but is left open.
                if (child instanceof RadialMenu) {
                    return true;
                }
                if (child instanceof ContentHost) {
                    ContentHost host = (ContentHost) child;
                    PopupController controller = host.controller;
                    // A host with an attached popup controller is dismissed through that
                    // controller; otherwise the host closes itself.
                    if (controller != null) {
                        controller.dismiss();
                    } else {
                        host.close();
                    }
                    return true;
                }
                if (child instanceof OverlayPanel) {
                    ((OverlayPanel) child).close();
                    return true;
                }
                if (child instanceof BubbleView) {
                    ((BubbleView) child).dismiss();
                    return true;
                }
                if (child instanceof ViewGroup && dismissOverlay((ViewGroup) child)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final long readUnsignedInt() {
        // Reads four bytes in big-endian order, advances the position by 4, and masks the sign
        // away: bytes FF FF FF FF give getInt -1, which becomes 4294967295.
        return ((ByteBuffer) this.value).getInt() & 4294967295L;
    }

    public final int countSelected() {
        // A null waypoint array counts as empty, not as an error.
        if (this.value == null) {
            return 0;
        }
        int count = 0;
        for (Waypoint waypoint : (Waypoint[]) this.value) {
            if (waypoint.selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Replaces the whole stack, so back() afterwards stays on this page.
     */
    public final void setRoot(PageEntry rootPage) {
        ((ArrayList) this.value).clear();
        ((ArrayList) this.value).add(rootPage);
    }

    public final int size2() {
        return this.value == null ? 0 : ((Waypoint[]) this.value).length;
    }

    public final void skipBytes(int n) {
        ((Buffer) this.value).position(((ByteBuffer) this.value).position() + n);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, float baseX, float baseY, float markerWidth, int dashPisel, int color, float pisel) {
        // Centres the pre-rendered bitmap on (baseX, baseY): a 21 by 11 bitmap at (100, 50) is
        // drawn from (89.5, 44.5). The other parameters are ignored, and the caller's paint keeps
        // the style and colour set here.
        float width = baseX - (((Bitmap) this.value).getWidth() / 2.0f);
        float height = baseY - (((Bitmap) this.value).getHeight() / 2.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-16777216);
        canvas.drawBitmap((Bitmap) this.value, width, height, paint);
    }

    public void prepareInput(EditorInfo editorInfo) {
    }

    public final Object H() {
        // Copies the first two columns of every row of the query result into a map, taking the key
        // from column 0 and the value from column 1, with later duplicate keys overwriting earlier
        // ones; a null cursor or zero rows give an immutable empty map.
        zzci provider = (zzci) this.value;
        Cursor query = provider.a.query(provider.b, zzci.h, null, null, null);
        if (query == null) {
            return Collections.emptyMap();
        }
        try {
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            Map map;
            // Up to 256 rows go into a CompactMap sized to the row count; larger results use a
            // HashMap with load factor 1, so count entries fit without a resize.
            if (count <= 256) {
                map = new CompactMap(count);
            } else {
                map = new HashMap(count, 1.0f);
            }
            while (query.moveToNext()) {
                map.put(query.getString(0), query.getString(1));
            }
            return map;
        } finally {
            // The cursor is closed on every path, including the early empty return.
            query.close();
        }
    }

    @Override
    public final void onCloseMenu(MenuBuilder2 mb, boolean cancel) {
        // Closing a submenu also closes its root menu before the outer callback hears about the
        // original menu.
        if (mb instanceof SubMenuBuilder) {
            mb.getRootMenu().close(false);
        }
        MenuPresenterCallback cb = ((MenuBuilderImpl) this.value).callback;
        if (cb != null) {
            cb.onCloseMenu(mb, cancel);
        }
    }

    @Override
    public final void onModeChanged(MenuBuilder2 menu) {
        // Forwarded only when the wrapped menu view holds a callback; otherwise the change is
        // dropped.
        MenuCallback cb = ((ActionMenuView) this.value).u;
        if (cb != null) {
            cb.onModeChanged(menu);
        }
    }

    @Override
    public final void onSubMenuOpen(MenuBuilder2 subMenu, MenuView itemView) {
        Handler handler = ((MenuBuilder) this.value).handler;
        // Cancels every pending post on the handler, earlier submenu openers included, so only the
        // opener scheduled below can run.
        handler.removeCallbacksAndMessages(null);
        int size = ((MenuBuilder) this.value).entries.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (subMenu == ((MenuEntry) ((MenuBuilder) this.value).entries.get(i)).menu) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int next = i + 1;
        // Hands the opener the entry after the matched one, or null when the match is the last
        // entry.
        MenuEntry menuEntry = next < ((MenuBuilder) this.value).entries.size() ? (MenuEntry) ((MenuBuilder) this.value).entries.get(next) : null;
        SubMenuOpener opener = new SubMenuOpener(this, menuEntry, itemView, subMenu, 0);
        // Runs 200 ms later, using subMenu as the token so onItemActionDone(subMenu, ...) can
        // cancel it before it fires.
        long time = SystemClock.uptimeMillis() + 200L;
        ((MenuBuilder) this.value).handler.postAtTime(opener, subMenu, time);
    }

    @Override
    public void onTabSelected(int tabIndex) {
    }

    @Override
    public void onTabUnselected(int tabIndex) {
    }

    @Override
    public final void onItemActionDone(MenuBuilder2 menu, MenuItem item) {
        ((MenuBuilder) this.value).handler.removeCallbacksAndMessages(menu);
    }

    @Override
    public final void onMenuDismissed() {
        MenuNavigator menuNavigator = ((ActionMenuView) this.value).z;
        if (menuNavigator != null) {
            Iterator it = ((CopyOnWriteArrayList) ((MenuViewWrapper) menuNavigator).owner.menuHost.listeners).iterator();
            if (it.hasNext()) {
                GeometryUtil.requireItem(it.next());
                throw null;
            }
        }
    }

    @Override
    public final void onComponentClick(Component component) {
        // Dispatches on the role: 16 and 17 dismiss the dialog on cancel, 19 and 24 return to the
        // top page on back, 20 drives the location editor, and any other type forwards the button
        // id to a ContentHost listener. Ids with no matching branch are ignored.
        switch (this.type) {
            case 16:
                if (((BaseComponent) component).id == R.id.button_cancel) {
                    ((MessageDialog) this.value).dialog.dismiss();
                }
                return;
            case 17:
                if (((BaseComponent) component).id == R.id.button_cancel) {
                    ((MessageDialog) this.value).dialog.dismiss();
                }
                return;
            case 19:
                if (((BaseComponent) component).id == R.id.button_back) {
                    ((MainActivity) ((CalibrationView) this.value).host).showTopPage();
                }
                return;
            case 20: {
                int id = ((BaseComponent) component).id;
                if (id == R.id.button_cancel) {
                    // The soft keyboard is hidden before the editor is left; message code 2 then
                    // reaches the activity's handler 150 ms later.
                    InputMethodManager imm = (InputMethodManager) ((LocationEditorView) this.value).host.activity.getSystemService("input_method");
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(((LocationEditorView) this.value).getApplicationWindowToken(), 0);
                    }
                    MainActivity activity = (MainActivity) ((LocationEditorView) this.value).activity;
                    Message message = Message.obtain();
                    message.what = 2;
                    activity.handler.sendMessageDelayed(message, 150);
                } else if (id == R.id.button_ok) {
                    // Validation runs in a fixed order: name, then latitude, longitude and
                    // elevation. The first failure shows a message and breaks out of the labelled
                    // block, so saved stays false and the editor stays open.
                    LocationEditorView locationEditorView = (LocationEditorView) this.value;
                    String trim = ((EditText) locationEditorView.content.findViewById(R.id.edit_name)).getText().toString().trim();
                    boolean empty = trim.isEmpty();
                    ActivityHost host = locationEditorView.activity;
                    boolean saved = false;
                    validate:
                    {
                        if (empty) {
                            ((MainActivity) host).showMessage("Name cannot be blank", 5000);
                            break validate;
                        }
                        double parseDouble;
                        try {
                            parseDouble = Double.parseDouble(((EditText) locationEditorView.content.findViewById(R.id.edit_latitude)).getText().toString());
                            // Latitude is accepted in [-90, 90], bounds included; a value that
                            // does not parse goes to the catch and gets its own message.
                            if (parseDouble > 90.0d || parseDouble < -90.0d) {
                                ((MainActivity) host).showMessage("Latitude value out of range", 5000);
                                break validate;
                            }
                        } catch (Exception e) {
                            ((MainActivity) host).showMessage("Invalid Latitude value", 5000);
                            break validate;
                        }
                        double parseDouble2;
                        try {
                            EditText longitudeText = (EditText) locationEditorView.content.findViewById(R.id.edit_longitude);
                            // When there is no longitude field, the longitude counts as 0 instead
                            // of failing.
                            parseDouble2 = longitudeText != null ? Double.parseDouble(longitudeText.getText().toString()) : 0.0d;
                            if (parseDouble2 > 180.0d || parseDouble2 < -180.0d) {
                                ((MainActivity) host).showMessage("Longitude value out of range", 5000);
                                break validate;
                            }
                        } catch (Exception e) {
                            ((MainActivity) host).showMessage("Invalid Longitude value", 5000);
                            break validate;
                        }
                        double parseDouble3;
                        try {
                            parseDouble3 = Double.parseDouble(((EditText) locationEditorView.content.findViewById(R.id.edit_elevation)).getText().toString());
                            if ("imperial".equals(((MainActivity) host).settings.altitudeUnits)) {
                                // Imperial input is in feet and is turned into metres (3.28084
                                // feet per metre), so 328.084 becomes 100.
                                parseDouble3 /= 3.28084f;
                            }
                        } catch (Exception e) {
                            ((MainActivity) host).showMessage("Invalid Elevation value", 5000);
                            break validate;
                        }
                        String trim2 = ((EditText) locationEditorView.content.findViewById(R.id.edit_notes)).getText().toString().trim();
                        x_2 store = new x_2(locationEditorView.host.appDataPath, "MyLocations");
                        try {
                            // recordNumber -1 takes the first store call, which also passes the
                            // current fix's accuracy; any other value takes the second call with
                            // that record number.
                            int editIndex = locationEditorView.recordNumber;
                            if (editIndex == -1) {
                                store.a(parseDouble, parseDouble2, parseDouble3, locationEditorView.location.accuracy, trim, trim2);
                            } else {
                                store.i(editIndex, parseDouble, parseDouble2, parseDouble3, trim, trim2);
                            }
                            // saved is set only when the store call returns normally; an exception
                            // shows its message and keeps the editor open.
                            saved = true;
                        } catch (Exception e) {
                            ((MainActivity) host).showMessage(e.getMessage(), 5000);
                        }
                    }
                    // A successful save leaves the editor the same way cancel does: the keyboard
                    // is hidden, then message code 2 is sent after 150 ms.
                    if (saved) {
                        InputMethodManager imm2 = (InputMethodManager) ((LocationEditorView) this.value).host.activity.getSystemService("input_method");
                        if (imm2 != null) {
                            imm2.hideSoftInputFromWindow(((LocationEditorView) this.value).getApplicationWindowToken(), 0);
                        }
                        MainActivity activity = (MainActivity) ((LocationEditorView) this.value).activity;
                        Message message = Message.obtain();
                        message.what = 2;
                        activity.handler.sendMessageDelayed(message, 150);
                    }
                }
                return;
            }
            case 24:
                if (((BaseComponent) component).id == R.id.button_back) {
                    ((MainActivity) ((AboutView) this.value).panelStyle).showTopPage();
                }
                return;
            default: {
                // Any type without its own case must hold a ContentHost; a host without a listener
                // ignores the click.
                ItemListener itemListener = ((ContentHost) this.value).listener;
                if (itemListener != null) {
                    itemListener.onButtonClick(((BaseComponent) component).id);
                }
                return;
            }
        }
    }

    public Typeface createWeightedTypeface(Context context, FontFamily entry, Resources resources, int resId) {
        // A non-zero theme makes selectBest read the family's entries as FontEntry.
        ThemeColors fontFilter = new ThemeColors(1);
        FontEntry selectClosest = (FontEntry) selectBest(entry.entries, resId, fontFilter);
        if (selectClosest == null) {
            return null;
        }
        int resourceId = selectClosest.resourceId;
        String fileName = selectClosest.fileName;
        // The style value is passed on as both the requested style and part of the cache key, so
        // each style of the same resource is cached separately.
        Typeface f = TypefaceCompat.impl.createFromResources(context, resources, resourceId, fileName, resId);
        if (f != null) {
            String key = TypefaceCompat.createCacheKey(resources, resourceId, fileName, 0, resId);
            TypefaceCompat.cache.put(key, f);
        }
        // A typeface that failed to load gives handle 0 and is not recorded; otherwise the native
        // handle maps back to its family in the map this instance holds as value.
        long nativeInstance = getNativeInstance(f);
        if (nativeInstance != 0L) {
            ((ConcurrentHashMap) this.value).put(nativeInstance, entry);
        }
        return f;
    }

    public Typeface createFromProvider(Context context, FontProviderEntry[] entries, int style) {
        InputStream inputStream = null;
        // An empty entry array returns null before selection, since selectBest would find nothing
        // to pick.
        if (entries.length < 1) {
            return null;
        }
        FontProviderEntry selectClosest = selectClosest(style, entries);
        try {
            // An IOException while opening or reading the provider's URI gives null; the stream is
            // closed in the finally block.
            inputStream = context.getContentResolver().openInputStream(selectClosest.uri);
            return createFromStream(context, inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            ColorTables.closeQuietly(inputStream);
        }
    }

    public Typeface createFromStream(Context context, InputStream in) {
        // The font is loaded from a temporary copy: no temp file means null, a failed copy means
        // null, and a runtime failure while loading means null.
        File tempFile = ColorTables.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (ColorTables.copyStreamToFile(tempFile, in)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            // The temp file is deleted on every path, after createFromFile has already read it.
            tempFile.delete();
        }
    }

    public Typeface createFromResources(Context context, Resources resources, int id, String path, int style) {
        // Same temp-file route as createFromStream but copies a raw resource; path and style are
        // not used here.
        File tempFile = ColorTables.getTempFile(context);
        if (tempFile == null) {
            return null;
        }
        try {
            if (ColorTables.copyResourceToFile(tempFile, resources, id)) {
                return Typeface.createFromFile(tempFile.getPath());
            }
            return null;
        } catch (RuntimeException e) {
            return null;
        } finally {
            tempFile.delete();
        }
    }

    public final PageEntry current() {
        // The top of the stack is the last element of the list.
        int last = ((ArrayList) this.value).size() - 1;
        return (PageEntry) ((ArrayList) this.value).get(last);
    }

    public final void clearSelection() {
        // A null waypoint array is left alone; otherwise every waypoint's selected flag is
        // cleared.
        if (this.value != null) {
            for (Waypoint waypoint : (Waypoint[]) this.value) {
                waypoint.selected = false;
            }
        }
    }

    public FontProviderEntry selectClosest(int style, FontProviderEntry[] entries) {
        // theme 0 makes selectBest read the entries as FontProviderEntry.
        return (FontProviderEntry) selectBest(entries, style, new ThemeColors(0));
    }

    // Writes the six-character Maidenhead grid locator of the position into the byte buffer.
    public final void setGridLocator(double latitude, double longitude) {
        // Field letters come from 20-degree longitude and 10-degree latitude bands offset from
        // 'A', square digits from 2-degree and 1-degree steps offset from '0', and subsquare
        // letters from 5-minute and 2.5-minute steps offset from 'a'. For latitude 51.5 and
        // longitude 0, lon = 180 and lat = 141.5, which gives J, O, 0, 1, a, m.
        byte[] locator = (byte[]) this.value;
        double lon = longitude + 180.0;
        double lonField = lon / 20.0;
        locator[0] = (byte) ((int) Math.floor(lonField) + 65);
        double lat = latitude + 90.0;
        double latField = lat / 10.0;
        locator[1] = (byte) ((int) Math.floor(latField) + 65);
        locator[2] = (byte) ((int) (lon / 2.0) - (int) lonField * 10 + 48);
        locator[3] = (byte) ((int) lat - (int) latField * 10 + 48);
        int lonSubsquare = (int) Math.floor((lon - Math.floor(lon)) * 60.0 / 5.0) + 97;
        locator[5] = (byte) ((int) Math.floor((lat - Math.floor(lat)) * 60.0 / 2.5) + 97);
        int lonLetter = Math.floor(lon) % 2.0 != 0.0 ? lonSubsquare + 12 : lonSubsquare;
        locator[4] = (byte) lonLetter;
    }

    public final Waypoint getItem(int position) {
        Object obj = this.value;
        // A negative position, a position past the end, or a null array all throw
        // IndexOutOfBoundsException.
        if (obj != null && position >= 0) {
            Waypoint[] waypointArr = (Waypoint[]) obj;
            if (position < waypointArr.length) {
                return waypointArr[position];
            }
        }
        throw new IndexOutOfBoundsException();
    }

    public final Set getAll() {
        // Returns a read-only view of the live set, not a copy, so later additions show through;
        // the lock only guards creating the view.
        synchronized ((Set) this.value) {
            return Collections.unmodifiableSet((Set) this.value);
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder2 subMenu) {
        // Asking to open the presenter's own menu returns false without asking the callback;
        // otherwise the callback decides, and false is returned when there is no callback.
        if (subMenu == ((MenuBuilderImpl) this.value).menu) {
            return false;
        }
        MenuPresenterCallback cb = ((MenuBuilderImpl) this.value).callback;
        return cb != null && cb.onOpenSubMenu(subMenu);
    }

    public void reload() {
        ((n_2) this.value).e();
    }

    public final void checkPlusInstalled() {
        MainActivity context = (MainActivity) this.value;
        int i = MainActivity.NONE;
        boolean installed = false;
        try {
            // Looks up another installed package by name; NameNotFoundException leaves installed
            // false.
            context.getPackageManager().getApplicationInfo("com.cytera.gpstestplus", 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Keeps the purchased flag in step with that package: finding it sets the flag, and not
        // finding it clears the flag and schedules a redraw. The flag is written only when it
        // differs.
        if (installed) {
            AppSettings settings = ((MainActivity) this.value).settings;
            if (!settings.isPurchased) {
                settings.setPurchased(true);
            }
        } else {
            AppSettings settings = ((MainActivity) this.value).settings;
            if (settings.isPurchased) {
                settings.setPurchased(false);
                ((MainActivity) this.value).scheduleRedraw();
            }
        }
    }

    public final PageEntry back() {
        // Pops only while more than one page remains, so the root is never removed: [root, A, B]
        // becomes [root, A] and returns A, while [root] stays put and returns root.
        if (((ArrayList) this.value).size() > 1) {
            int last = ((ArrayList) this.value).size() - 1;
            ((ArrayList) this.value).remove(last);
        }
        return current();
    }

    public CharSequence filterText(CharSequence text, int start, int end, boolean modified) {
        // Passes text through unchanged, whatever the range and modified flag.
        return text;
    }
}
