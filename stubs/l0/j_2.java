// Stand-in for Play Billing's ProductDetails, read from the store's JSON answer.
package l0;

import org.json.JSONException;
import org.json.JSONObject;

public final class j_2 {
    public final String a;
    public final String productId;

    public j_2(String json) throws JSONException {
        this.a = json;
        this.productId = new JSONObject(json).optString("productId");
    }
}
