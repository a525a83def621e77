// Stand-in for androidx core's TypefaceCompatBaseImpl: loads a font resource by copying it to a
// temporary file (the typeface-compat role of app.draw.TypedHolder, kind 7).
package compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import app.draw.TypedHolder;

public class TypefaceImplBase {
    public final TypedHolder loader = new TypedHolder(7);

    public Typeface createFromResources(Context context, Resources resources, int id, String path, int style) {
        return loader.createFromResources(context, resources, id, path, style);
    }
}
