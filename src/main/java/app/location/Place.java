/*
 * Holds one saved location, built either from explicit values or by parsing a flat JSON object
 * string. Every key read from the JSON is optional: a missing string key leaves null and a missing
 * number leaves 0.
 */
package app.location;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Place {
    public String name;
    public String icon;
    public double accuracy;
    public double elevation;
    public double latitude;
    public double longitude;
    public double timestamp;
    public String notes;

    public Place(double latitude, double longitude, double altitude, double accuracy, double timestamp, String name, String notes) {
        this.name = name;
        this.icon = null;
        this.latitude = latitude;
        this.longitude = longitude;
        this.elevation = altitude;
        this.accuracy = accuracy;
        this.timestamp = timestamp;
        this.notes = notes;
    }

    public Place(String src) {
        // A null or empty string leaves every field at its default of null or 0.
        if (!TextUtils.isEmpty(src)) {
            try {
                // Malformed JSON, or a value that cannot be read as the requested type, is
                // swallowed; fields assigned before the failure keep their values and the rest
                // keep their defaults.
                JSONObject object = new JSONObject(src);
                this.name = object.has("name") ? object.getString("name") : null;
                this.icon = object.has("icon") ? object.getString("icon") : null;
                this.latitude = object.has("latitude") ? object.getDouble("latitude") : 0;
                this.longitude = object.has("longitude") ? object.getDouble("longitude") : 0;
                this.elevation = object.has("elevation") ? object.getDouble("elevation") : 0;
                this.accuracy = object.has("accuracy") ? object.getDouble("accuracy") : 0;
                this.timestamp = object.has("timestamp") ? object.getDouble("timestamp") : 0;
                this.notes = object.has("notes") ? object.getString("notes") : null;
            } catch (Exception ex) {
            }
        }
    }
}
