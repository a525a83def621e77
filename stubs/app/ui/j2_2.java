// Stand-in for Firebase Remote Config's ConfigContainer builder: configs (a), fetch time (b) and
// A/B experiments (c), starting empty with the defaults' fetch time.
package app.ui;

import org.json.JSONArray;
import org.json.JSONObject;

public final class j2_2 {
    public Object a;
    public Object b;
    public Object c;

    public j2_2(int unused) {
        this.a = new JSONObject();
        this.b = c3.e_2.e;
        this.c = new JSONArray();
    }
}
