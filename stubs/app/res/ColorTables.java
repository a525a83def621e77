package app.res;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the androidx core TypedArrayUtils helpers that ThemedFill's complex-colour parser
 * calls: attributes are read only when the XML tag names them in the android namespace.
 */
public final class ColorTables {
    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";

    private ColorTables() {
    }

    public static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    public static boolean hasAttribute(XmlPullParser parser, String attrName) {
        return parser.getAttributeValue(NAMESPACE, attrName) != null;
    }

    public static float getNamedFloat(TypedArray a, XmlPullParser parser, String attrName, int resId, float defaultValue) {
        return hasAttribute(parser, attrName) ? a.getFloat(resId, defaultValue) : defaultValue;
    }

    public static int getNamedInt(TypedArray a, XmlPullParser parser, String attrName, int resId, int defaultValue) {
        return hasAttribute(parser, attrName) ? a.getInt(resId, defaultValue) : defaultValue;
    }
}
