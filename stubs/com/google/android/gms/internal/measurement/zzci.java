// Stand-in for the measurement SDK's content-provider config source: the resolver (a), the
// provider's Uri (b), the projection (h), the cache (e) under its lock (d) and the change
// listeners (f).
package com.google.android.gms.internal.measurement;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;

public final class zzci {
    public static final String[] h = {"key", "value"};

    public final ContentResolver a;
    public final Uri b;
    public final Object d = new Object();
    public volatile Object e;
    public final ArrayList f = new ArrayList();

    public zzci(ContentResolver resolver, Uri uri) {
        this.a = resolver;
        this.b = uri;
    }
}
