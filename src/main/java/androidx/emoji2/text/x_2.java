package androidx.emoji2.text;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Locale;

import app.location.Place;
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
