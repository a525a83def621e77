// Stand-in for androidx core's API-23 outlines (merged under this name): q getSystemService,
// a noteProxyOpNoThrow, z checkOpNoThrow for the calling uid, r permissionToOp; n, k, h, B and o
// build a StaticLayout (the dialog rows TextItem and WrappedTextItem).
package com.google.android.gms.internal.measurement;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class k1_2 {
    private k1_2() {
    }

    public static Object q(Context context, Class type) {
        return context.getSystemService(type);
    }

    public static int a(AppOpsManager manager, String op, String packageName) {
        return manager.noteProxyOpNoThrow(op, packageName);
    }

    public static int z(AppOpsManager manager, String op, String packageName) {
        return manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
    }

    public static String r(String permission) {
        return AppOpsManager.permissionToOp(permission);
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
