package androidx.emoji2.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Locale;

import android.os.Bundle;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;

import app.chart.BaseComponent;
import app.chart.Component;
import app.config.LayoutContext;
import app.dialog.ListDialogView;
import app.location.Place;
import app.runtime.ActivityHost;
import app.runtime.AppSettings;
import app.runtime.ComponentRegistry;
import app.settings.PrefChangeListener;
import app.settings.PreferencesPage;
import app.settings.SettingsPicker;
import app.ui.AttributeHelper;
import app.util.GeometryUtil;
import dbf.DbfFile;
import dbf.SpatialFile;

/**
 * The app's merged class: each constructor picks one kind, and the four fields hold what that
 * kind needs.
 *
 * Saved-locations store, x_2(folder, base): a = the folder (it ends with a separator), b = the
 * base name, c = the open DbfFile, d = the open SpatialFile. The table is base.dbf (memo text in
 * base.dbt) and the points are base.vgf; record numbers start at 1 and are the same in both.
 */
public final class x_2 {
    public Object a, b, c, d;

    public x_2(String folder, String base) {
        this.a = folder;
        this.b = base;
    }

    /**
     * Widget settings of a page, x_2(host, registry, activity): a = the LayoutContext, b = the
     * ComponentRegistry, c = the MainActivity, d = its AppSettings.
     */
    public x_2(LayoutContext host, ComponentRegistry registry, ActivityHost activity) {
        this.a = host;
        this.b = registry;
        this.c = activity;
        this.d = ((MainActivity) activity).settings;
    }

    /**
     * Opens the settings of a pressed widget: the heading, position, speed, speedometer or
     * altitude page, or a quick picker of the units or format the widget shows.
     */
    public final void g(Component component) {
        Bundle args = ((BaseComponent) component).args;
        String name = args == null ? null : args.getString("name");
        if (name == null) {
            return;
        }
        LayoutContext host = (LayoutContext) this.a;
        ComponentRegistry registry = (ComponentRegistry) this.b;
        AppSettings settings = (AppSettings) this.d;
        int page = -1;
        int picker = -1;
        String current = null;
        if (name.contains("compass") || name.contains("heading") || name.contains("orientation") || name.contains("direction.indicator")) {
            page = 2;
        } else if (name.contains("position")) {
            page = 3;
        } else if (name.contains("speedometer")) {
            page = 5;
        } else if (name.contains("speed")) {
            page = 4;
        } else if (name.contains("altitude") || name.contains("altimeter")) {
            page = 0;
        } else if (name.contains("accuracy")) {
            picker = 0;
            current = settings.accuracyUnits;
        } else if (name.contains("time.since.start")) {
            picker = 1;
            current = settings.timerFormat;
        } else if (name.contains("time") || name.contains("sunrise") || name.contains("sunset") || name.contains("sun.clock")) {
            picker = 2;
            current = settings.timeFormat;
        } else if (name.contains("date")) {
            picker = 3;
            current = settings.dateFormat;
        } else if (name.contains("distance") || name.contains("radar")) {
            picker = 4;
            current = settings.distanceUnits;
        } else if (name.contains("satellites") || name.contains("snr")) {
            h();
        }
        if (page >= 0) {
            new PreferencesPage(host, registry, (ActivityHost) this.c, page).resizeToContent();
        } else if (picker >= 0) {
            int[] types = {4, 22, 21, 8, 10};
            SettingsPicker dialog = new SettingsPicker(host, registry, current, types[picker]);
            dialog.setListener(new PrefChangeListener(this, picker));
            dialog.onSelected();
        }
    }

    // shows the satellite filter
    public final void h() {
        LayoutContext host = (LayoutContext) this.a;
        AttributeHelper filter = new AttributeHelper(host, (ComponentRegistry) this.b, (AppSettings) this.d);
        // the filter's buttons are handed on to this listener, whose Save redraws the page
        filter.extra = new PrefChangeListener(this, -1);
        ListDialogView dialog = (ListDialogView) filter.value;
        ViewGroup parent = (ViewGroup) GeometryUtil.findView(host.activity, android.R.id.content);
        if (parent != null) {
            dialog.show(host.activity, parent.getWidth(), parent.getHeight());
        }
    }

    /**
     * Data-transport client-metrics builder (a copy of that library's code): a = the window
     * (StoreResult), b = the LogEventBatch list, c = the storage metrics, d = the app namespace.
     */
    public x_2() {
        this.b = new java.util.ArrayList();
    }

    // close the open table and point file
    public final void b() throws IOException {
        if (this.c != null) {
            ((DbfFile) this.c).close();
            this.c = null;
        }
        if (this.d != null) {
            ((SpatialFile) this.d).close();
            this.d = null;
        }
    }

    // (re)create the empty table, memo and point files
    public final void d() throws IOException, ParseException {
        String path = (String) this.a + (String) this.b;
        DbfFile dbf = new DbfFile();
        dbf.create(path + ".dbf");
        dbf.close();
        SpatialFile vgf = new SpatialFile();
        vgf.create(path + ".vgf");
        vgf.close();
    }

    // open the table and point file for reading
    public final void e() throws IOException {
        String path = (String) this.a + (String) this.b;
        DbfFile dbf = new DbfFile();
        this.c = dbf;
        dbf.open(path + ".dbf", "r");
        SpatialFile vgf = new SpatialFile();
        this.d = vgf;
        vgf.open(path + ".vgf", "r");
    }

    // read one location back; e() must have opened the files
    public final Place f(int recordNumber) throws IOException {
        DbfFile dbf = (DbfFile) this.c;
        SpatialFile vgf = (SpatialFile) this.d;
        dbf.readRecord(recordNumber);
        vgf.readRecord(recordNumber);
        // Imported records may leave ACCURACY and TIMESTAMP blank; those read as 0.
        double accuracy = 0.0;
        try {
            accuracy = Double.parseDouble(dbf.getString(2));
        } catch (Exception e) {
        }
        double timestamp = 0.0;
        try {
            timestamp = dbf.getDouble();
        } catch (Exception e) {
        }
        String notes = null;
        int block = -1;
        try {
            block = dbf.getInt();
        } catch (NumberFormatException e) {
            // a blank NOTES field means no notes
        }
        if (block > 0) {
            notes = readMemo(dbf, block);
        }
        return new Place(vgf.geoHeader.latitude / 1000000.0, vgf.geoHeader.longitude / 1000000.0,
                vgf.geoHeader.altitude / 100.0, accuracy, timestamp, dbf.getString(0), notes);
    }

    // memo text from its first block up to the two 0x1A end bytes, which may fall in two blocks
    private static String readMemo(DbfFile dbf, int block) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        boolean marker = false;
        for (;; ++block) {
            dbf.memo.readBlock(block);
            byte[] data = dbf.memo.blockBuffer;
            for (int i = 0; i < 512; ++i) {
                if (data[i] == 0x1A) {
                    if (marker) return new String(text.toByteArray(), "UTF-8");
                    marker = true;
                } else {
                    if (marker) text.write(0x1A);
                    marker = false;
                    text.write(data[i]);
                }
            }
        }
    }

    // append a location
    public final void a(double latitude, double longitude, double elevation, double accuracy, String name, String notes) throws IOException {
        String path = (String) this.a + (String) this.b;
        DbfFile dbf = new DbfFile();
        SpatialFile vgf = new SpatialFile();
        try {
            dbf.open(path + ".dbf", "rws");
            vgf.open(path + ".vgf", "rws");
            dbf.blank();
            dbf.setString(name, 0);
            // ACCURACY is N4.1, so from 100 m it is stored in whole metres
            dbf.setString(DbfFile.formatAccuracy(accuracy), 2);
            dbf.setMemo(notes, true);
            // Julian day of now
            dbf.setString(String.format(Locale.UK, "%.5f", System.currentTimeMillis() / 86400000.0 + 2440587.5), 4);
            dbf.writeRecord(true, true);
            vgf.encodeRecord(latitude, longitude, elevation);
            vgf.writeRecord(true, true);
        } finally {
            dbf.close();
            vgf.close();
        }
    }

    // update a location in place; accuracy and timestamp stay
    public final void i(int recordNumber, double latitude, double longitude, double elevation, String name, String notes) throws IOException {
        String path = (String) this.a + (String) this.b;
        DbfFile dbf = new DbfFile();
        SpatialFile vgf = new SpatialFile();
        try {
            dbf.open(path + ".dbf", "rws");
            vgf.open(path + ".vgf", "rws");
            dbf.readRecord(recordNumber);
            dbf.setString(name, 0);
            if (notes == null || notes.trim().isEmpty()) {
                // setMemo keeps the old memo for blank text, so cleared notes unlink it here
                dbf.setString("", 3);
            } else {
                dbf.setMemo(notes, false);
            }
            dbf.updateRecord(recordNumber);
            // SpatialFile has no update, so the 12-byte point is overwritten after the 36-byte header
            vgf.encodeRecord(latitude, longitude, elevation);
            vgf.file.seek(36 + (recordNumber - 1) * 12L);
            vgf.file.write(vgf.recordBuffer);
        } finally {
            dbf.close();
            vgf.close();
        }
    }
}
