/*
 * Pairs a Place with a start time, both read from the same flat JSON string. toString writes them
 * back under the keys the constructors read.
 */
package app.location;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class Session {
    public Place place;
    public long startTime;

    public Session(String src) {
        if (!TextUtils.isEmpty(src)) {
            this.place = new Place(src);
            try {
                JSONObject object = new JSONObject(src);
                // A missing start_time falls back to the current clock, while unparsable JSON
                // leaves startTime at 0.
                this.startTime = object.has("start_time") ? object.getLong("start_time") : System.currentTimeMillis();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final String toString() {
        String result = "";
        Place place = this.place;
        // Without a place, as after an empty source string, the result is the empty string.
        if (place == null) {
            return "";
        } else {
            try {
                // org.json's put rejects NaN or infinite doubles with JSONException, which leaves
                // the result empty.
                JSONObject object = new JSONObject();
                object.put("name", place.name);
                object.put("icon", place.icon);
                object.put("latitude", place.latitude);
                object.put("longitude", place.longitude);
                object.put("elevation", place.elevation);
                object.put("accuracy", place.accuracy);
                object.put("timestamp", place.timestamp);
                object.put("start_time", this.startTime);
                object.put("notes", place.notes);
                result = object.toString();
            } catch (JSONException ex) {
            }
        }
        return result;
    }
}
