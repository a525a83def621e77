/*
 * Writes locations as GPX 1.1 waypoints for ExportTask. writeHeader opens the gpx root and its
 * metadata, writeLocation emits one wpt per place, and writeFooter closes the root. Each element
 * is built as a string, turned into bytes and written straight to the stream. Every field written
 * here is one GpxImportHandler reads back, apart from sym.
 */
package app.export;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import app.config.LayoutContext;
import app.draw.TypedHolder;
import app.location.Place;
import app.location2.JulianDate;

///
/// Class to write data held in a TypedHolder to a GPX file
///

public final class GpxExporter extends ExportTask{
    /**
     * Goes into the creator attribute of the gpx root.
     */
    public final String appName = "GPSTest 1.6.5";

    public GpxExporter(LayoutContext app, TypedHolder trackStore) {
        super(app, trackStore);
    }

    @Override
    public final String getExtension() {
        return ".gpx";
    }

    @Override
    public final void writeHeader(FileOutputStream stream) throws IOException {
        String buffer;
        byte[] byteArray;

        buffer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        // The default charset on Android is UTF-8, matching the declaration; these fixed strings
        // are ASCII, so their char count equals their byte count.
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // The gpstestgpx prefix declared here is the one writeLocation uses for the accuracy
        // extension.
        buffer = "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\""
                + " xmlns:gpstestgpx=\"http://www.waypoints.example/XML/GPXDATA/1/0\" creator=\"" + appName + "\">\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "<metadata>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t<name>my_locations</name>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "</metadata>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());
    }

    @Override
    public final void writeFooter(FileOutputStream stream) throws IOException {
        String buffer = "</gpx>\n";
        byte[] byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());
    }

    @Override
    public final void writeLocation(FileOutputStream stream, Place place) throws IOException {

        String buffer;
        byte[] byteArray;

        // Locale.UK forces a dot as decimal separator whatever the device locale; six decimals, so
        // 48.25 is written 48.250000.
        buffer = String.format(Locale.UK, "<wpt lat=\"%.6f\" lon=\"%.6f\">\n",place.latitude, place.longitude);
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = String.format(Locale.UK,"\t<ele>%.1f</ele>\n", place.elevation);
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // CDATA avoids escaping markup characters. Any "]]>" in the name is split across two
        // CDATA sections so it does not close it early.
        buffer = "\t<name><![CDATA[" + cdataSafe(place.name) + "]]></name>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, byteArray.length);

        JulianDate jd = new JulianDate(place.timestamp);
        // Fixed-width fields put each part at the exact character positions
        // GpxImportHandler.parseTime slices; the JulianDate fields are written unchanged with a Z
        // suffix.
        buffer = String.format(Locale.UK,"\t<time>%04d-%02d-%02dT%02d:%02d:%02dZ</time>\n",
                jd.year, jd.month, jd.day, jd.hour, jd.minute, jd.second);
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t<sym>Default Marker</sym>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = place.notes;
        // With null notes no desc element is written; empty notes still give an empty one.
        if (buffer != null) {
            buffer = "\t<desc><![CDATA[" + cdataSafe(place.notes) + "]]></desc>\n";
            byteArray = buffer.getBytes();
            if (byteArray.length > 0) {
                stream.write(byteArray, 0, byteArray.length);
            }
        }

        buffer = "\t<extensions>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // One decimal; on import a text longer than four characters, such as 123.0, goes through
        // DbfFile.formatAccuracy before being stored.
        buffer = String.format(Locale.UK,"\t\t<gpstestgpx:accuracy>%.1f</gpstestgpx:accuracy>\n", place.accuracy);
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t</extensions>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "</wpt>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());
    }

}
