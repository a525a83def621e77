// Stand-in for Firebase Remote Config's ConfigContainer: the configs (a), their fetch time (b) and
// the A/B experiments (c). e is the fetch time given to in-app defaults.
package c3;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class e_2 {
    public static final Date e = new Date(0L);

    public final JSONObject a;
    public final Date b;
    public final JSONArray c;

    public e_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments) throws JSONException {
        // Copied, so later changes to the given object do not reach the container
        this.a = new JSONObject(configs.toString());
        this.b = fetchTime;
        this.c = abtExperiments;
    }
}
