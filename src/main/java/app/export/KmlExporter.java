/*
 * Writes locations as a KML 2.2 document for ExportTask. writeHeader opens kml, Document and
 * Folder and names the folder, writeLocation emits one Placemark per place, and writeFooter closes
 * the three elements in reverse order. Strings are assembled per element and written as bytes to
 * the one stream ExportTask owns. KmlImportHandler reads back the name, when, description,
 * accuracy and coordinates written here.
 */
package app.export;

import android.text.format.Time;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import app.config.LayoutContext;
import app.draw.TypedHolder;
import app.location.Place;
import app.location2.JulianDate;

///
/// Class to write data held in a TypedHolder to a KML file
///

public final class KmlExporter extends ExportTask{
    public KmlExporter(LayoutContext app, TypedHolder trackStore) {
        super(app, trackStore);
    }

    @Override
    public final String getExtension() {
        return ".kml";
    }

    @Override
    public final void writeHeader(FileOutputStream stream) throws IOException {
        String buffer;
        byte[] byteArray;

        buffer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
        byteArray = buffer.getBytes();
        // Fixed ASCII strings, so the char count passed as length equals the byte count.
        stream.write(byteArray, 0, buffer.length());

        buffer = "<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "<Document>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());
        
        buffer = "<Folder>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // The clock is read again here, so this stamp can differ from the file name's by the time
        // since onPreExecute.
        Time t = new Time();
        t.set(System.currentTimeMillis());

        // Gives the base name, a space, year, month and day, a space, then hour, minute and
        // second; month gets +1 because Time counts from zero.
        buffer = "<name>" + baseName + String.format(Locale.UK,
                        " %02d%02d%02d %02d%02d%02d", t.year,
                        t.month + 1, t.monthDay, t.hour, t.minute, t.second) + "</name>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());
    }

    @Override
    public final void writeFooter(FileOutputStream stream) throws IOException {
        String buffer;
        byte[] byteArray;

        buffer = "</Folder>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "</Document>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // No trailing newline after the root close.
        buffer = "</kml>";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());
    }

    @Override
    public final void writeLocation(FileOutputStream stream, Place place) throws IOException {

        String buffer;
        byte[] byteArray;

        buffer = "<Placemark>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t<TimeStamp>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // The when text keeps the character positions KmlImportHandler.parseTime slices, year
        // first; its fields are written unchanged with a Z suffix.
        JulianDate jd = new JulianDate(place.timestamp);

        buffer = String.format(Locale.UK,"\t\t<when>%04d-%02d-%02dT%02d:%02d:%02dZ</when>\n",
                jd.year, jd.month, jd.day, jd.hour, jd.minute, jd.second);
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t</TimeStamp>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // CDATA avoids escaping markup characters, and any "]]>" in the name is split across two
        // sections. User text may encode to more bytes than characters, so the byte array length
        // is used.
        buffer = "\t<name><![CDATA[" + cdataSafe(place.name) + "]]></name>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, byteArray.length);

        buffer = place.notes;
        // Null notes skip the description element; empty notes still write an empty one.
        if (buffer != null) {
            buffer = "\t<description><![CDATA[" + cdataSafe(place.notes) + "]]></description>\n";
            byteArray = buffer.getBytes();
            if (byteArray.length > 0) {
                stream.write(byteArray, 0, byteArray.length);
            }
        }

        // The namespace is declared on ExtendedData itself, so the header needs no prefix; a
        // namespace-aware parser on import reports the element as accuracy.
        buffer = "\t<ExtendedData xmlns:gpstestkml=\"http://www.waypoints.example/XML/GPXDATA/1/0\">\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = String.format(Locale.UK,"\t\t<gpstestkml:accuracy>%.1f</gpstestkml:accuracy>\n", place.accuracy);
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t</ExtendedData>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t<Point>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // KML lists longitude before latitude: with longitude 2.5, latitude 48.25 and elevation 10
        // this writes the single tuple 2.500000,48.250000,10.0, which the importer splits on
        // commas in that order.
        buffer = "\t\t<coordinates>" + String.format(Locale.UK,"%.6f,%.6f,%.1f",
                        place.longitude, place.latitude, place.elevation) + "</coordinates>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        buffer = "\t</Point>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());

        // KmlImportHandler writes its database record when this element ends, so each Placemark
        // becomes one stored location.
        buffer = "</Placemark>\n";
        byteArray = buffer.getBytes();
        stream.write(byteArray, 0, buffer.length());
    }

}
