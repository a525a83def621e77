package app.util;

import android.location.Location;
import androidx.emoji2.text.x_2;
import java.io.IOException;
import java.io.InputStream;
import org.json.JSONObject;
import app.config.LayoutContext;
import app.graphics.BlankSource;
import app.graphics.DigitMetrics;
import app.graphics.FontStyle;
import app.graphics.PatternIndicatorRenderer;
import app.graphics.SegmentRenderer;
import app.location.Place;
import app.runtime.ComponentRegistry;
import app.theme.ThemeColors;
import app.units.NavData;
import app.units.ThemePalette;

/**
 * Static helpers of the app: units, coordinates, file formats, themes and events.
 */
public final class GpsUtils {
    private GpsUtils() {
    }

    /** Metres between two positions on the WGS84 ellipsoid. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    /** 1 for a GPX file, 2 for a KML file, 0 for anything else, judged by its first 4 KB. */
    public static int detectFileFormat(InputStream in) throws IOException {
        byte[] head = new byte[4096];
        int length = 0;
        int count;
        while (length < head.length && (count = in.read(head, length, head.length - length)) > 0) {
            length += count;
        }
        String text = new String(head, 0, length, "UTF-8");
        if (text.contains("<gpx")) return 1;
        if (text.contains("<kml")) return 2;
        return 0;
    }

    /**
     * The saved location recordNumber as the editor's JSON: title, record_number and the place's
     * fields. If the store cannot be read, only title and record_number are set.
     */
    public static String locationToJson(String title, LayoutContext context, int recordNumber) {
        JSONObject json = new JSONObject();
        x_2 store = new x_2(context.appDataPath, "MyLocations");
        try {
            json.put("title", title);
            json.put("record_number", recordNumber);
            store.e();
            Place place = store.f(recordNumber);
            json.put("name", place.name);
            json.put("latitude", place.latitude);
            json.put("longitude", place.longitude);
            json.put("elevation", place.elevation);
            json.put("accuracy", place.accuracy);
            json.put("timestamp", place.timestamp);
            json.put("notes", place.notes);
        } catch (Exception e) {
        } finally {
            try {
                store.b();
            } catch (IOException ignored) {
            }
        }
        return json.toString();
    }

    /**
     * The digit font for a display.font key: com.cytera.font.ascii (the default for unknown keys),
     * .ascii.bold, .matrix.45, .seven.segment, .seven.segment.bold or .block.
     */
    public static DigitMetrics fontForKey(String key) {
        switch (key) {
            case "com.cytera.font.ascii.bold":
                return new FontStyle(1.0f, true);
            case "com.cytera.font.matrix.45":
                return new PatternIndicatorRenderer();
            case "com.cytera.font.seven.segment":
                return new SegmentRenderer(0.75f);
            case "com.cytera.font.seven.segment.bold":
                return new SegmentRenderer(1.0f);
            case "com.cytera.font.block":
                return new BlankSource(1.1f);
            default:
                return new FontStyle(1.0f, false);
        }
    }

    /** The angle brought into [0, 360). */
    public static double normalizeDegrees(double degrees) {
        double d = degrees % 360.0;
        return d < 0.0 ? d + 360.0 : d;
    }

    /** Arc seconds east of 180° W: 0 to 1,296,000. */
    public static double longitudeToArcSeconds(double longitude) {
        return (longitude + 180.0) * 3600.0;
    }

    /** Arc seconds north of the south pole: 0 to 648,000. */
    public static double latitudeToArcSeconds(double latitude) {
        return (latitude + 90.0) * 3600.0;
    }

    /**
     * Exponential smoothing of a 3-vector sensor reading: each component moves 20% of the way from
     * the previous value to the new one. A previous value of all zeros takes the input as it is.
     */
    public static float[] lowPassFilter(float[] input, float[] previous) {
        float[] output = new float[3];
        if (previous == null || previous[0] + previous[1] + previous[2] == 0.0f) {
            System.arraycopy(input, 0, output, 0, 3);
            return output;
        }
        for (int i = 0; i < 3; i++) {
            output[i] = previous[i] + 0.2f * (input[i] - previous[i]);
        }
        return output;
    }

    /**
     * Compass calibration state from the magnetometer accuracy: 0 good (high accuracy),
     * 1 recommended (medium), 2 required (low, unreliable or unknown).
     */
    public static int computeFixQuality(app.options.OrientationState state) {
        switch (state.magneticAccuracy) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    /** Length of a 3-vector, e.g. the magnetic field strength in microtesla. */
    public static double vectorLength(float[] v) {
        return Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    /** Central angle in radians between two points given in radians (haversine). */
    public static double angularDistance(double lat1, double lon1, double lat2, double lon2) {
        double sinLat = Math.sin((lat2 - lat1) / 2.0);
        double sinLon = Math.sin((lon2 - lon1) / 2.0);
        double a = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLon * sinLon;
        return 2.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a));
    }

    /** Great-circle distance in metres between two points given in degrees (mean earth radius). */
    public static double greatCircleDistance(double lat1, double lon1, double lat2, double lon2) {
        return 6371008.8 * angularDistance(Math.toRadians(lat1), Math.toRadians(lon1),
                Math.toRadians(lat2), Math.toRadians(lon2));
    }

    /** Metres to international feet. */
    public static double metersToFeet(double meters) {
        return meters / 0.3048;
    }

    /** Degrees to NATO mils (6400 to the circle). */
    public static double degreesToMils(double degrees) {
        return degrees * 6400.0 / 360.0;
    }

    /** The colour with each RGB channel reduced by the given percentage; alpha is kept. */
    public static int darkenColor(int colour, int percent) {
        float factor = (100 - percent) / 100.0f;
        return android.graphics.Color.argb(android.graphics.Color.alpha(colour),
                (int) (android.graphics.Color.red(colour) * factor),
                (int) (android.graphics.Color.green(colour) * factor),
                (int) (android.graphics.Color.blue(colour) * factor));
    }

    // ---- Billing (BillingManager, the billing client stand-in) ----

    /**
     * The app's Play licence key (base64 X.509 RSA public key). It is not part of this source tree,
     * so it is empty here and verifyPurchase accepts no purchase.
     */
    private static final String BILLING_PUBLIC_KEY = "";

    /**
     * True only if signature is a valid SHA1withRSA signature of signedData under the app's
     * licence key. Empty input, a missing or bad key and a bad signature all give false.
     */
    public static boolean verifyPurchase(String signedData, String signature) {
        if (signedData == null || signedData.isEmpty() || signature == null || signature.isEmpty()
                || BILLING_PUBLIC_KEY.isEmpty()) {
            return false;
        }
        try {
            byte[] keyBytes = android.util.Base64.decode(BILLING_PUBLIC_KEY, android.util.Base64.DEFAULT);
            java.security.PublicKey key = java.security.KeyFactory.getInstance("RSA")
                    .generatePublic(new java.security.spec.X509EncodedKeySpec(keyBytes));
            java.security.Signature verifier = java.security.Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    /** Usage-log entry for a billing call op that succeeded. */
    public static android.os.Bundle billingSuccessEvent(int op) {
        android.os.Bundle event = new android.os.Bundle();
        event.putInt("op", op);
        return event;
    }

    /** Usage-log entry for a billing call op that failed for reason with result. */
    public static android.os.Bundle billingFailureEvent(int reason, int op, l0.g_2 result) {
        android.os.Bundle event = new android.os.Bundle();
        event.putInt("reason", reason);
        event.putInt("op", op);
        event.putInt("response_code", result.b);
        event.putString("debug_message", result.a);
        return event;
    }

    // ---- Null and equality checks of the copied library code ----

    /** Throws NullPointerException when a parameter declared non-null is null. */
    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }

    /** Throws NullPointerException when an expression declared non-null gave null. */
    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Null-safe equals. */
    public static boolean objectsEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    // ---- Logging of the copied data-transport code ----

    /** The log tag used for tag. */
    public static String logTag(String tag) {
        return "TRuntime." + tag;
    }

    public static void logError(String tag, String message, Throwable error) {
        String logTag = logTag(tag);
        if (android.util.Log.isLoggable(logTag, android.util.Log.ERROR)) {
            android.util.Log.e(logTag, message, error);
        }
    }

    /** Debug log of format with one argument. */
    public static void logFormatted(Object argument, String tag, String format) {
        String logTag = logTag(tag);
        if (android.util.Log.isLoggable(logTag, android.util.Log.DEBUG)) {
            android.util.Log.d(logTag, String.format(format, argument));
        }
    }

    /** Debug log of format with its arguments. */
    public static void logDebugFormat(String tag, String format, Object... arguments) {
        String logTag = logTag(tag);
        if (android.util.Log.isLoggable(logTag, android.util.Log.DEBUG)) {
            android.util.Log.d(logTag, String.format(format, arguments));
        }
    }

    // ---- Pages (app.ui2) ----

    /** The help page's argument naming the page it was opened from: {"previous_page":page}. */
    public static String previousPageJson(String page) {
        JSONObject json = new JSONObject();
        try {
            json.put("previous_page", page);
        } catch (Exception ignored) {
        }
        return json.toString();
    }

    /** Default name of a location saved from the current fix, from the local date and time. */
    public static String myLocationTitle() {
        return new java.text.SimpleDateFormat("'Location' yyyy-MM-dd HH:mm:ss", java.util.Locale.UK).format(new java.util.Date());
    }

    /** value with the given number of decimals and '.' as separator, as the location forms parse it. */
    public static String formatDecimal(double value, int decimals) {
        return String.format(java.util.Locale.UK, "%." + decimals + "f", value);
    }

    /** The name of the grid or coordinate system a position.format key shows positions in. */
    public static String gridName(String positionFormat) {
        switch (positionFormat) {
            case "osgb":
            case "osgb.grid":
                return "OSGB";
            case "osni":
            case "osni.grid":
                return "OSNI";
            case "utm":
                return "UTM";
            case "mgrs":
                return "MGRS";
            case "usng":
                return "USNG";
            case "maidenhead":
                return "Maidenhead";
            case "ch1903":
                return "CH1903";
            default:
                return "Lat/Lon";
        }
    }

    /**
     * The name of the datum positions are shown in: the grids and Maidenhead have their own fixed
     * datum, the other formats use the selected one.
     */
    public static String datumName(String positionFormat, geodesy.Datum datum) {
        switch (positionFormat) {
            case "osgb":
            case "osgb.grid":
                return geodesy.Datums.findDatum("OGB-M").name;
            case "osni":
            case "osni.grid":
                return geodesy.Datums.findDatum("IRL").name;
            case "maidenhead":
                return "WGS84";
            case "ch1903":
                return "CH1903";
            default:
                return datum == null ? "" : datum.name;
        }
    }

    /**
     * A WGS84 position as text in a position.format, the datum datumCode and, for the grids,
     * precision digits per axis. Where a position has two parts (latitude and longitude, easting
     * and northing) they are separated by a comma, so a caller can show them on two lines.
     * spacing puts spaces between the groups of a grid reference. Throws if the position lies
     * outside the grid.
     */
    public static String formatPosition(double lat, double lon, String format, String datumCode, int precision, boolean spacing) {
        String gap = spacing ? " " : "";
        switch (format) {
            case "utm": {
                geodesy.UtmZone utm = new geodesy.UtmZone(datumCode);
                utm.fromLatLon(lat, lon, 0);
                return String.format(java.util.Locale.UK, "%d%s %.0fE, %.0fN", utm.zoneNumber, utm.zoneBand, Math.floor(utm.easting), Math.floor(utm.northing));
            }
            case "mgrs":
            case "usng": {
                geodesy.MgrsReference mgrs = new geodesy.MgrsReference(datumCode, format.equals("mgrs") ? 0 : 1);
                mgrs.encode(lat, lon, precision);
                String digits = precision == 0 ? "" : gap + String.format(java.util.Locale.UK, "%0" + precision + "d", (long) mgrs.easting)
                        + gap + String.format(java.util.Locale.UK, "%0" + precision + "d", (long) mgrs.northing);
                return mgrs.zoneNumber + mgrs.zoneBand + gap + mgrs.gridSquare + digits;
            }
            case "osgb.grid":
            case "osni.grid": {
                geodesy.NationalGrid grid = new geodesy.NationalGrid(format.equals("osgb.grid") ? 0 : 1);
                grid.fromLatLon(lat, lon, precision);
                String digits = precision == 0 ? "" : gap + String.format(java.util.Locale.UK, "%0" + precision + "d", (long) grid.eastingRemainder)
                        + gap + String.format(java.util.Locale.UK, "%0" + precision + "d", (long) grid.northingRemainder);
                return new String(grid.letters) + digits;
            }
            case "osgb":
            case "osni": {
                geodesy.NationalGrid grid = new geodesy.NationalGrid(format.equals("osgb") ? 0 : 1);
                grid.fromLatLon(lat, lon, 5);
                return String.format(java.util.Locale.UK, "%.0fE, %.0fN", Math.floor(grid.easting), Math.floor(grid.northing));
            }
            case "ch1903": {
                app.location2.SwissGridConverter swiss = new app.location2.SwissGridConverter();
                swiss.convert(lat, lon);
                return String.format(java.util.Locale.UK, "%.0fE, %.0fN", Math.floor(swiss.escale), Math.floor(swiss.nscale));
            }
            case "maidenhead": {
                app.draw.TypedHolder locator = new app.draw.TypedHolder(22, new byte[6]);
                locator.setGridLocator(lat, lon);
                return new String((byte[]) locator.value, java.nio.charset.StandardCharsets.US_ASCII);
            }
            default: {
                geodesy.Wgs84Transform transform = new geodesy.Wgs84Transform(datumCode);
                transform.transformToDegrees(lat, lon);
                return formatAngle(transform.latitudeDegrees, format, 'N', 'S') + ", "
                        + formatAngle(transform.longitudeDegrees, format, 'E', 'W');
            }
        }
    }

    /** One latitude or longitude in degrees (dddddd), degrees and minutes (dd.mm.mm) or d/m/s. */
    private static String formatAngle(double degrees, String format, char positive, char negative) {
        char hemisphere = degrees < 0 ? negative : positive;
        double value = Math.abs(degrees);
        switch (format) {
            case "dd.mm.mm": {
                int d = (int) value;
                double m = (value - d) * 60.0;
                if (Math.round(m * 1000.0) >= 60000) {
                    d++;
                    m = 0.0;
                }
                return String.format(java.util.Locale.UK, "%c %d\u00B0 %06.3f'", hemisphere, d, m);
            }
            case "dd.mm.ss": {
                long tenths = Math.round(value * 36000.0);
                long d = tenths / 36000;
                long m = tenths % 36000 / 600;
                double s = tenths % 600 / 10.0;
                return String.format(java.util.Locale.UK, "%c %d\u00B0 %02d' %04.1f\"", hemisphere, d, m, s);
            }
            default:
                return String.format(java.util.Locale.UK, "%c %.6f\u00B0", hemisphere, value);
        }
    }

    /**
     * The themed component set for a theme name, as stored in the day.theme and night.theme
     * settings: eight day palettes and three night ones. An unknown name gets the classic day
     * palette.
     */
    public static ComponentRegistry createTheme(LayoutContext context, String themeName) {
        NavData palette;
        switch (themeName) {
            case "com.cytera.look.and.feel.classic.day.light":
                palette = new ThemeColors();
                break;
            case "com.cytera.look.and.feel.classic.day.amber":
                palette = new ThemeColors(23);
                break;
            case "com.cytera.look.and.feel.classic.day.blue":
                palette = new ThemeColors(24);
                break;
            case "com.cytera.look.and.feel.classic.day.cyan":
                palette = new ThemeColors(26);
                break;
            case "com.cytera.look.and.feel.classic.day.dark":
                palette = new ThemeColors(27);
                break;
            case "com.cytera.look.and.feel.classic.day.green":
                palette = new ThemeColors(28);
                break;
            case "com.cytera.look.and.feel.classic.day.orange":
                palette = new ThemePalette(0);
                break;
            case "com.cytera.look.and.feel.classic.night.blue":
                palette = new ThemePalette(1);
                break;
            case "com.cytera.look.and.feel.classic.night.green":
                palette = new ThemePalette(2);
                break;
            case "com.cytera.look.and.feel.classic.night.red":
                palette = new ThemePalette(3);
                break;
            default:
                palette = new ThemeColors(25);
                break;
        }
        return new ComponentRegistry(context, palette);
    }
    /** Asks the GPS provider to download new assistance data and time; false when it refuses. */
    public static boolean requestAgpsData(android.content.Context context) {
        android.location.LocationManager manager =
                (android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        boolean xtra = manager.sendExtraCommand("gps", "force_xtra_injection", null);
        boolean time = manager.sendExtraCommand("gps", "force_time_injection", null);
        return xtra && time;
    }
    /**
     * The drawn position of a position widget: latitude and longitude with decimals digits, the
     * MGRS/USNG and grid-letter references as bars of precision digits, the other formats as text.
     */
    public static app.barcode.Barcode createCoordinateFormatter(DigitMetrics font, String format, String datum, int precision, int decimals, boolean singleLine, boolean spacing) {
        switch (format) {
            case "dddddd":
            case "dd.mm.mm":
            case "dd.mm.ss":
                return new app.ui2.IndicatorPainter(font, datum, format, decimals);
            case "mgrs":
                return new app.barcode.BarcodeRenderer(font, datum, spacing, singleLine, precision, 0);
            case "usng":
                return new app.barcode.BarcodeRenderer(font, datum, spacing, singleLine, precision, 3);
            case "osgb.grid":
                return new app.barcode.BarcodeRenderer(font, spacing, singleLine, precision, 1);
            case "osni.grid":
                return new app.barcode.BarcodeRenderer(font, spacing, singleLine, precision, 2);
            default:
                return new app.coordinate.PositionText(font, format, datum, precision, singleLine, spacing);
        }
    }
}
