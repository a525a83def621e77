// Stand-in for Play Billing's Purchase: the original JSON (a), its signature (b) and the parsed
// JSON (c). Only the store creates purchases, and there is none here.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.a = originalJson;
        this.b = signature;
        this.c = new JSONObject(originalJson);
    }
}
