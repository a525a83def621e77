package app.export;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.config.LayoutContext;
import app.location2.JulianDate;
import dbf.DbfFile;
import dbf.SpatialFile;
import zh.cytera.gpstesu.R;

// This class controls how the standard SAX event handler deals with each XML element
public final class GpxImportHandler extends DefaultHandler {
    /**
     * Each wpt becomes one record in the dbf file and one in the vgf file, written together so
     * both files keep the same record order.
     */
    public final String dbPath;
    public final String vgfPath;
    public final DbfFile dbFile;
    public final SpatialFile vgfFile;
    /**
     * characters() may split one element's text across several calls. startElement empties the
     * buffer, so endElement sees only the text since the last start tag.
     */
    public final StringBuffer textBuffer;
    public final String cancelMessage;
    public double latitude, longitude, elevation;
    public int waypointCount;
    /**
     * Checked only when a waypoint ends, so that waypoint is still written before the import
     * stops.
     */
    public volatile boolean cancelled;
    // whether to overwrite any existing data instead of appending to it
    public final boolean forceNew;

    public GpxImportHandler(LayoutContext app) {
        super();
        this.dbPath  = app.appDataPath + "MyLocations.dbf";
        this.vgfPath  = app.appDataPath + "MyLocations.vgf";
        this.cancelMessage = app.activity.getString(R.string.msg_import_cancelled);

        this.textBuffer = new StringBuffer();
        this.dbFile = new DbfFile();
        this.vgfFile = new SpatialFile();
        this.forceNew = false;
    }

    @Override
    public final void startDocument() throws SAXException {

        try {
            cancelled = false;
            File f;

            // Only the dbf file's existence is tested, so the vgf file must then exist too. Both
            // are positioned at their ends so new records follow the old ones.
            if (!forceNew) {
                f = new File(dbPath);
                if (f.exists()) {
                    dbFile.open(dbPath, "rws");
                    dbFile.goToEnd();
                    vgfFile.open(vgfPath, "rws");
                    vgfFile.seekToEnd();
                } else {
                    dbFile.create(dbPath);
                    vgfFile.create(vgfPath);
                }
            } else {
                dbFile.create(dbPath);
                vgfFile.create(vgfPath);
            }

            // reset the waypoint count
            waypointCount = 0;

        } catch (Exception e) {
            throw new SAXException(e.getMessage());
        }

    }

    @Override
    public final void endDocument() throws SAXException {
        try {
            if (dbFile != null) {
                if (dbFile.file == null) {
                    throw new IOException("File not open");
                }
                // Flushing first puts the end-of-file byte 26 (0x1A) after the last record.
                // Headers come last so they describe the finished files.
                dbFile.flushWriteBuffer();
                // end-of-file marker
                dbFile.file.write(26);
                dbFile.writeHeader();
                dbFile.close();
            }
            if (vgfFile != null) {
                vgfFile.writeHeader();
                vgfFile.close();
            }
        }
        catch (Exception e) {
            throw new SAXException(e.getMessage());
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
        textBuffer.append(ch, start, length);
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {

        try {
            // localName is empty unless the parser is namespace-aware (LocationImportTask makes it
            // so); then a prefixed element such as gpstestgpx:accuracy arrives as "accuracy".
            if (localName.equals("name")) {
                // store the field value in our dbf file
                int textLen = textBuffer.length();
                if (textLen > 0) {
                    char[] text = new char[textLen];
                    textBuffer.getChars(0, textLen, text, 0);
                    dbFile.setField(0, text);
                }
            }
            else if (localName.equals("sym")) {
                // the symbol is not stored
            }
            else if (localName.equals("ele")) {
                // handle the waypoint elevation data
                try {
                    // Empty or unparsable text leaves elevation at 0.0.
                    if (textBuffer.length() > 0) {
                        elevation = Double.parseDouble(textBuffer.toString());
                    }
                } catch (NumberFormatException nfe) { elevation = 0.0; }
            }
            else if (localName.equals("desc")) {
                // store the field value in our dbf file as memo field
                int textLen = textBuffer.length();
                if (textLen > 0) {
                    char[] text = new char[textLen];
                    textBuffer.getChars(0, textLen, text, 0);
                    dbFile.appendMemo(text);
                }
            }
            else if (localName.equals("time")) {
                // interpret the time string
                if (textBuffer.length() > 0) {
                    double jd = parseTime(textBuffer.toString());
                    // Locale.UK keeps '.' as the decimal mark. Five decimals resolve 0.00001 day,
                    // about 0.864 s.
                    String time = String.format(Locale.UK,"%.5f", jd);
                    dbFile.setString(time, 4);
                }
            }
            else if (localName.equals("accuracy")) {
                // store the field value(s) in our dbf file
                int textLen = textBuffer.length();
                if (textLen > 0) {
                    char[] text = new char[textLen];
                    textBuffer.getChars(0, textLen, text, 0);
                    // a value too long for the column, e.g. an exported 123.0, is stored as it fits
                    if (textLen > 4) text = DbfFile.formatAccuracy(Double.parseDouble(textBuffer.toString())).toCharArray();
                    dbFile.setField(2, text);
                }
            }
            else if (localName.equals("wpt")) {
                // finish waypoint record and write both database and vector file records
                vgfFile.encodeRecord(latitude, longitude, elevation);
                vgfFile.writeRecord(false, false);
                dbFile.writeRecord(false, false);
                // counted now, so a cancel message counts this written one too
                waypointCount++;

                // have we been cancelled?
                if (cancelled) {
                    if (dbFile != null) {
                        if (dbFile.file == null) {
                            throw new IOException("File not open");
                        }
                        dbFile.flushWriteBuffer();
                        // end-of-file marker
                        dbFile.file.write(26);
                        dbFile.writeHeader();
                        dbFile.close();
                    }
                    if (vgfFile != null) {
                        vgfFile.writeHeader();
                        vgfFile.close();
                    }
                    String text = String.format(cancelMessage, waypointCount);
                    // Both files are closed already. This exception aborts the parse and is
                    // rewrapped below with the same message.
                    throw new SAXException(text);
                }
            }
        }
        catch (Exception e){
            throw new SAXException(e.getMessage());
        }
    }

    @Override
    public final void startElement(String uri, String localName, String qName,
                           Attributes attributes) {
        // handle start of waypoint event as it contains coordinates needed for vector file and no field
        if (localName.equals("wpt")) {
            // blank the dbfFile
            dbFile.blank();
            // get the GPX point position information and store it in temp. variables
            String value = attributes.getValue("lat");
            // A missing or non-numeric lat or lon throws out of startElement and stops the parse.
            latitude = Double.parseDouble(value);
            value = attributes.getValue("lon");
            longitude = Double.parseDouble(value);
            elevation = 0.0;
        }
        // reset the text buffer
        textBuffer.setLength(0);
    }

    // interpret XML time strings
    public static double parseTime(String timeString) {
        // Reads fixed positions of yyyy-MM-ddTHH:mm:ss and ignores anything after the seconds.
        // Non-digits give 0.0, but a string under 19 characters throws
        // StringIndexOutOfBoundsException.
        double mjd = 0.0;

        // example date/time string: 2011-08-06T11:08:23Z

        try {
            int year = Integer.parseInt(timeString.substring(0, 4));
            int month = Integer.parseInt(timeString.substring(5, 7));
            int day = Integer.parseInt(timeString.substring(8, 10));
            int hour = Integer.parseInt(timeString.substring(11, 13));
            int minute = Integer.parseInt(timeString.substring(14, 16));
            int second = Integer.parseInt(timeString.substring(17, 19));
            JulianDate jd = new JulianDate(year, month, day, hour, minute, second);
             mjd = jd.toJulianDay();
        } catch (NumberFormatException nfe) {
            // unparsable time gives zero
        }
        return mjd;
    }
}
