/*
 * Round-trips the table file with its memo file (DbfFile) and the point file (SpatialFile) through
 * create, open, write and read. The table tests create the file, close it, reopen it with "rws" to
 * append records, close it again, then reopen with "r" and read back. Memo text is read back by
 * readMemo, which starts from the block number the record stores. One test checks a memo rewritten
 * where it was, one a numeric value too wide for its column, and one the scaled integers of stored
 * points.
 */
package dbf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class DbfFileTest {

    /**
     * Reads the current record's memo block by block, starting at the block number that getInt
     * returns, and gathers bytes until two 0x1A bytes come in a row.
     */
    private static String readMemo(DbfFile dbf) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int block = dbf.getInt();
        // Starts at 0, so a single 0x1A followed by other bytes does not end the text.
        byte previous = 0;
        while (true) {
            dbf.memo.readBlock(block++);
            for (byte b : dbf.memo.blockBuffer) {
                // The first 0x1A of the pair has already been written, so the byte count is cut by
                // one, and the text is decoded as UTF-8.
                if (b == 0x1A && previous == 0x1A) {
                    byte[] bytes = out.toByteArray();
                    return new String(bytes, 0, bytes.length - 1, StandardCharsets.UTF_8);
                }
                out.write(b);
                previous = b;
            }
        }
    }

    /**
     * Fills a blank record buffer with columns 0 (name), 2 (accuracy) and 4 (a number), plus the
     * memo text, and writes it as a new record. The memo is set with true here, while the in-place
     * test passes false for a record it has read.
     */
    private static void append(DbfFile dbf, String name, String accuracy, String notes) throws IOException {
        dbf.blank();
        dbf.setString(name, 0);
        dbf.setString(accuracy, 2);
        dbf.setMemo(notes, true);
        dbf.setString("2460000.50000", 4);
        dbf.writeRecord(true, true);
    }

    @Test
    public void tableRoundTripWithMemoAndDeletedFlag() throws Exception {
        File dir = Files.createTempDirectory("table").toFile();
        String path = new File(dir, "Places.dbf").getPath();
        StringBuilder longNotes = new StringBuilder();
        // Builds 970 characters: "note 0 " to "note 9 " are 7 each (70), 10 to 99 are 8 each
        // (720), and 100 to 119 are 9 each (180).
        for (int i = 0; i < 120; i++) longNotes.append("note ").append(i).append(' ');

        DbfFile dbf = new DbfFile();
        dbf.create(path);
        dbf.close();
        // create also writes the .dbt memo file beside the .dbf.
        assertTrue(new File(dir, "Places.dbt").exists());

        dbf.open(path, "rws");
        append(dbf, "Summit", "4.5", longNotes.toString());
        append(dbf, "Hut", "12.0", "Water tap outside");
        dbf.readRecord(1);
        // Byte 0 of the record buffer is its deleted flag: '*' when set and ' ' when clear, as the
        // reads below show. updateRecord writes record 1 back in place.
        dbf.recordBuffer[0] = '*';
        dbf.updateRecord(1);
        dbf.close();

        dbf.open(path, "r");
        // Setting the deleted flag does not remove the record, so the count stays at 2.
        assertEquals(2, dbf.recordCount);
        dbf.readRecord(1);
        assertEquals('*', dbf.recordBuffer[0]);
        assertEquals("Summit", dbf.getString(0));
        // Fields and memo of the flagged record can still be read.
        assertEquals(longNotes.toString(), readMemo(dbf));
        dbf.readRecord(2);
        assertEquals(' ', dbf.recordBuffer[0]);
        assertEquals("Hut", dbf.getString(0));
        assertEquals("12.0", dbf.getString(2));
        // getDouble reads back the "2460000.50000" that append writes to column 4.
        assertEquals(2460000.5, dbf.getDouble(), 1e-9);
        assertEquals("Water tap outside", readMemo(dbf));
        dbf.close();
    }

    @Test
    public void memoRewrittenInPlaceWhenItFits() throws Exception {
        File dir = Files.createTempDirectory("table").toFile();
        String path = new File(dir, "Places.dbf").getPath();
        DbfFile dbf = new DbfFile();
        dbf.create(path);
        dbf.close();
        dbf.open(path, "rws");
        append(dbf, "A", "1.0", "first text");
        dbf.readRecord(1);
        // "short" replaces "first text" in place, so the memo pointer stays at block 1.
        dbf.setMemo("short", false);
        dbf.updateRecord(1);
        dbf.close();

        dbf.open(path, "r");
        dbf.readRecord(1);
        assertEquals(1, dbf.getInt());
        assertEquals("short", readMemo(dbf));
        dbf.close();
    }

    @Test
    public void numericColumnRejectsTooWideValue() throws Exception {
        File dir = Files.createTempDirectory("table").toFile();
        String path = new File(dir, "Places.dbf").getPath();
        DbfFile dbf = new DbfFile();
        dbf.create(path);
        try {
            // A freshly created table with no record read. "100.0" is too wide for column 2, where
            // "4.5" and "12.0" fit, and setString throws an IOException with this message.
            dbf.setString("100.0", 2);
            fail();
        } catch (IOException e) {
            assertEquals("Invalid field data", e.getMessage());
        } finally {
            dbf.close();
        }
    }

    @Test
    public void spatialPointsRoundTrip() throws Exception {
        File dir = Files.createTempDirectory("points").toFile();
        String path = new File(dir, "Places.vgf").getPath();
        SpatialFile vgf = new SpatialFile();
        vgf.create(path);
        // Values are stored as scaled integers: degrees times 1e6 and altitude times 100, so
        // -33.8568 becomes -33856800 and -5.0 becomes -500.
        vgf.encodeRecord(51.5, -0.125, 12.34);
        vgf.writeRecord(true, true);
        vgf.encodeRecord(-33.8568, 151.2153, -5.0);
        vgf.writeRecord(true, true);
        vgf.close();

        vgf.open(path, "r");
        assertEquals(2, vgf.header.recordCount);
        // Records are numbered from 1 and can be read in any order. Reading record 3 of two throws
        // an IOException.
        vgf.readRecord(2);
        assertEquals(-33856800, vgf.geoHeader.latitude);
        assertEquals(151215300, vgf.geoHeader.longitude);
        assertEquals(-500, vgf.geoHeader.altitude);
        vgf.readRecord(1);
        assertEquals(51500000, vgf.geoHeader.latitude);
        try {
            vgf.readRecord(3);
            fail();
        } catch (IOException expected) {
        }
        vgf.close();
    }
}
