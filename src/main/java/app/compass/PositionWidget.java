package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import app.barcode.Barcode;
import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.graphics.DigitMetrics;
import app.options.FixStatus;
import app.util.GpsUtils;
import geodesy.Datum;
import geodesy.Datums;
import zh.cytera.gpstesu.R;

/** Position viewer widget, for lat/long, CH1903, OS-grid, maidenhead, UTM, MGRS and USNG co-ordinate systems.
 *  The caption is the widget title; the coordinates are a separate field so the data colour can
 *  track a GPS fix without recolouring the fixed caption. Adopts {@link Matcher} to pick up fix
 *  state, position and whether the position lies within the selected datum. */
public final class PositionWidget extends BaseComponent implements Matcher {

    public final DateFormatCell  owner;                      // border/fill/label/palette source
    public final int             alignment;
    public final int             accentIndex;                // GPS-lock highlight colour index

    public final Datum           datum;
    public final String          caption;                    // widget title (fixed)
    public final Barcode         positionText;               // dynamic coordinates; tracks the GPS fix
    public       boolean         valid;                      // fix present (colour)
    public       boolean         inside;                     // current position within the selected datum
    public       double          latitude;
    public       double          longitude;


    public PositionWidget(DateFormatCell owner, Activity context, Bundle options) {
        super(options);
        this.owner      = owner;
        alignment       = options.getInt("alignment",4);
        accentIndex     = options.getInt("accent.colour.index", 4);

        boolean       demo       = options.getBoolean("demo.mode",false);
        String        datumName  = options.getString ("datum", "WGS84");
        String        posFormat  = options.getString ("position.format", "dd.mm.ss");
        int           precision  = options.getInt    ("position.precision", 1);
        boolean       singleLine = options.getBoolean("position.single.line",false);
        boolean       spacing    = options.getBoolean("position.spacing", true);
        String        fontName   = options.getString ("display.font", "com.cytera.font.ascii");
        DigitMetrics  font       = GpsUtils.fontForKey(fontName);

        // create caption; outside demo mode it also names the coordinate system
        datum = Datums.findDatum(datumName);
        if (demo) {
            caption      = context.getResources().getString(R.string.caption_position);
            positionText = GpsUtils.createCoordinateFormatter(font, posFormat, datumName, precision, 1, singleLine,spacing);
        } else {
            String system = datum==null?"":datum.code;
            String string = "";
            // A format not listed leaves the text empty, so the caption ends in " : ".
            switch (posFormat) {
                case "dddddd":      string = "Lat/Lon ("+system+")"; break;
                case "dd.mm.mm":    string = "Lat/Lon ("+system+")"; break;
                case "dd.mm.ss":    string = "Lat/Lon ("+system+")"; break;

                // The grid, Maidenhead and CH1903 formats show a fixed system name whatever datum
                // is selected.
                case "osgb":        string = "OSGB (OSGB36 - Mean)"; break;
                case "osgb.grid":   string = "OSGB (OSGB36 - Mean)"; break;

                case "osni.grid":   string = "OSNI (Ireland 65)"; break;
                case "osni":        string = "OSNI (Ireland 65)"; break;

                case "utm":         string = "UTM ("+system+")";  break;
                case "mgrs":        string = "MGRS ("+system+")"; break;
                case "usng":        string = "USNG ("+system+")"; break;

                case "maidenhead":  string = "Maidenhead (WGS84)"; break;
                case "ch1903":      string = "CH1903 (CH1903)"; break;
            }
            caption      = context.getResources().getString(R.string.caption_position)+" : "+string;
            positionText = GpsUtils.createCoordinateFormatter(font, posFormat, datumName, precision, 6, singleLine,spacing);
        }
    }


    @Override
    public void draw(Canvas canvas, LayoutContext layout) {

        super.draw(canvas, layout);

        Paint   paint  = layout.paint;
        DateFormatCell c = owner;

        // owner's bounds are overwritten on every draw, before the frame and label use them.
        c.bounds.set(bounds);                   // place the data in its rectangle
        c.drawFrame(canvas,paint,pressed);      // draw border and fill
        c.drawLabel(canvas,paint,caption);          // label

        // Coordinates, in the accent colour while a fix is held.
        if (positionText!=null) {
            // The accent colour shows only while a fix is held. Otherwise fillColor2 is used.
            paint.setColor(valid?c.palette[accentIndex]:c.fillColor2);
            positionText.draw(canvas, paint, c.bounds,alignment, latitude, longitude);
        }
    }

    @Override
    public void layout(float left, float top, float width, float height) {
        super.layout(left,top,width,height);
    }

    // ---------------------------- Matcher implementation ------------------------------------------------

    @Override
    public boolean matches(Object target) {
        // Returns true only when the fix flag, the stored position or the inside flag changed on
        // this call.
        boolean rc = false;
        if (target instanceof FixStatus) {

            final double tolerance = 9e-07; // minimum change in degrees that counts as a move

            FixStatus f = (FixStatus) target;

            // Losing a fix changes only valid. The last latitude and longitude are kept.
            if (f.hasFix != valid) {
                valid = f.hasFix; // update internal state
                rc    = true;
            }

            // do we have a fix?
            if (f.hasLocation) {
                // has our data changed beyond the tolerance? If so update state
                double y = Math.abs(f.latitude  - latitude);
                double x = Math.abs(f.longitude - longitude);
                // Each axis is compared against the last stored value, not the previous sample. A
                // change of 1e-6 counts and 5e-7 does not, but slow drift is picked up once its
                // total passes the tolerance.
                if (y>tolerance || x>tolerance) {
                    latitude  = f.latitude;
                    longitude = f.longitude;
                    rc = true;
                }
            }

            // are we inside or outside of current datum?
            if (datum!=null) {
                // Uses the stored position, so the test also runs without a fix, on the last known
                // position (0, 0 before any fix).
                boolean testData = datum.containsPoint(latitude,longitude);
                if (inside != testData) {
                    inside = testData;
                    rc = true;
                }
            }
        }
        return rc;
    }

}
