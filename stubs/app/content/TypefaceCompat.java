// Stand-in for androidx core's TypefaceCompat: the implementation for this API level (the
// typeface-compat role of app.draw.TypedHolder, kind 8) and the cache of loaded typefaces.
package app.content;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.LruCache;

import app.draw.TypedHolder;
import app.ui.Presenter;
import compat.TypefaceImplBase;
import privodex.FontFamily;

public final class TypefaceCompat {
    public static final TypefaceImplBase impl = (TypefaceImplBase) new TypedHolder(8).value;
    public static final LruCache<String, Typeface> cache = new LruCache<>(16);

    private TypefaceCompat() {
    }

    public static String createCacheKey(Resources resources, int id, String path, int cookie, int style) {
        return resources.getResourcePackageName(id) + '-' + path + '-' + cookie + '-' + id + '-' + style;
    }

    /**
     * The family's font closest to style, cached; the presenter is told of the result.
     */
    public static Typeface createFromResourcesFamilyXml(Context context, FontFamily family, Resources resources, int id,
                                                        String path, int cookie, int style, Presenter presenter) {
        Typeface typeface = impl.loader.createWeightedTypeface(context, family, resources, style);
        if (typeface != null) {
            cache.put(createCacheKey(resources, id, path, cookie, style), typeface);
            presenter.onLoaded(typeface);
        } else {
            presenter.onFailed();
        }
        return typeface;
    }
}
