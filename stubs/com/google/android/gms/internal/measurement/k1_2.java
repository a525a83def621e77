// Stand-in for the library's merged API 23 helper class (StaticLayout.Builder calls, among others):
// plain forwarders to the platform methods. Callers check Build.VERSION.SDK_INT >= 23 first.
package com.google.android.gms.internal.measurement;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class k1_2 {

    private k1_2() {
    }

    // StaticLayout.Builder, used by the dialog rows TextItem and WrappedTextItem

    public static StaticLayout.Builder n(CharSequence text, int length, TextPaint paint, int width) {
        return StaticLayout.Builder.obtain(text, 0, length, paint, width);
    }

    public static StaticLayout.Builder k(StaticLayout.Builder builder, Layout.Alignment alignment) {
        return builder.setAlignment(alignment);
    }

    public static StaticLayout.Builder h(StaticLayout.Builder builder) {
        return builder.setLineSpacing(0.0f, 1.0f);
    }

    public static StaticLayout.Builder B(StaticLayout.Builder builder) {
        return builder.setIncludePad(false);
    }

    public static StaticLayout o(StaticLayout.Builder builder) {
        return builder.build();
    }
}
