/*
 * Runs one location export off the UI thread in AsyncTask order. onPreExecute builds a
 * time-stamped file name from the subclass's extension. doInBackground then writes the subclass's
 * header, one entry per chosen location and the footer to that file in the external files
 * directory. onPostExecute hands the result text to the listener, so fileName is set before any
 * writing and resultMessage before delivery.
 */
package app.export;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.text.format.Time;

import androidx.emoji2.text.x_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import app.config.LayoutContext;
import app.draw.TypedHolder;
import app.location.Place;
import app.ui2.MessageHandler;

import zh.cytera.gpstesu.R;

///
/// Support class for including export task as asynchronous process, used by concrete Exporter classes
///

public abstract class ExportTask extends AsyncTask<Void, Void, Void> {

    // message sink for export completion callback
    public MessageSink listener;

    public final TypedHolder trackStore;
    public final LayoutContext app;
    public final String baseName;
    public final String exportedMessage;
    /**
     * Holds either the formatted success text or the failing exception's message, which can be
     * null.
     */
    public String resultMessage;
    public String fileName;

    public ExportTask(LayoutContext app, TypedHolder trackStore) {
        this.app = app;
        this.trackStore = trackStore;
        this.baseName = "MyLocations";
        this.exportedMessage = app.activity.getString(R.string.msg_locations_exported);
    }

    /** Splits any "]]>" across two CDATA sections, so user text cannot close its section early. */
    static String cdataSafe(String text) {
        // Example: a]]>b becomes a]]]]><![CDATA[>b, which a CDATA wrapper reads back as a]]>b;
        // null stays null.
        return text == null ? null : text.replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * Format hooks: every write gets the same open stream, and an IOException from any of them
     * ends the export and becomes resultMessage.
     */
    public abstract String getExtension();
    public abstract void writeHeader(FileOutputStream stream) throws IOException;
    public abstract void writeFooter(FileOutputStream stream) throws IOException;
    public abstract void writeLocation(FileOutputStream stream, Place place) throws IOException;

    @Override
    public final void onPreExecute() {
        Time t = new Time();
        t.set(System.currentTimeMillis());
        // Time.month counts from zero, hence the +1; the name is the base name, an underscore, a
        // four-digit year, two-digit month, day, hour, minute and second, then the extension.
        String ext = String.format(Locale.UK, "_%02d%02d%02d%02d%02d%02d", t.year,
                t.month + 1, t.monthDay, t.hour, t.minute, t.second) + getExtension();
        fileName = this.baseName + ext;
    }

    @Override
    public final Void doInBackground(Void... params) {

        File dir = app.externalFilesDir;
        File file;
        FileOutputStream fos = null;
        // source of the stored locations
        x_2 locationDb = null;

        try
        {
            locationDb = new x_2(app.appDataPath, baseName);
            locationDb.e();

            file = new File(dir, fileName);
            fos = new FileOutputStream(file);

            writeHeader(fos);

            // test to see if there are any selected locations

            boolean selOnly =  (trackStore.countSelected() > 0);
            int j = 0;

            // With any location selected, only the selected ones are written, otherwise every one:
            // with 2 of 5 selected j ends at 2, with none at 5.
            for (int i = 0; i < trackStore.size2(); i++) {
                if (trackStore.getItem(i).selected | !selOnly) {
                    writeLocation(fos, locationDb.f(trackStore.getItem(i).id));
                    j++;
                }
            }

            writeFooter(fos);

            // indicate to MediaScanner that there is a new file
            String[] filePaths = new String[1];
            filePaths[0] = file.toString();
            // Registers the finished file with the media scanner; the listener ignores the
            // outcome.
            MediaScannerConnection.scanFile(app.activity, filePaths, null, new MediaScanListener());

            // prepare message to display back on UI thread
            resultMessage = String.format(exportedMessage, j, dir, fileName);
        }
        catch (Exception e) {
            resultMessage = e.getMessage();
        }
        finally {
            // close any open files
            try {
                // A failure while closing is swallowed, so resultMessage keeps what the try or
                // catch set.
                if (locationDb != null) {
                    locationDb.b();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) { }
        }
        return null;
    }

    @Override
    public final void onPostExecute(final Void result) {
        super.onPostExecute(result);
        // Runs on the UI thread; with no listener set the result is dropped.
        if (listener != null) {
            ((MessageHandler) listener).onExportFinished(resultMessage);
        }
    }
}
