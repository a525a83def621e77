// Stand-in for androidx core's resource helpers used by the library's TintTypedArray copy:
// ContextCompat colour state lists and drawables, and the font-family XML parser.
package i2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

import privodex.FontEntry;
import privodex.FontFamily;

public final class a_2 {
    private static final int[] FONT_ATTRS = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle};

    private a_2() {
    }

    public static ColorStateList i0(Context context, int resId) {
        return context.getColorStateList(resId);
    }

    public static Drawable k0(Context context, int resId) {
        return context.getDrawable(resId);
    }

    /**
     * The font files of a font-family resource, or null when the root tag is not font-family.
     */
    public static FontFamily N0(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        }
        if (type != XmlPullParser.START_TAG || !"font-family".equals(parser.getName())) {
            return null;
        }
        ArrayList<FontEntry> entries = new ArrayList<>();
        int depth = parser.getDepth();
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG && "font".equals(parser.getName())) {
                AttributeSet attrs = Xml.asAttributeSet(parser);
                // Only the android: font, weight and style attributes are read; androidx also
                // reads the app: ones, ttcIndex and variation settings, and returns a provider
                // entry for downloadable font families instead.
                TypedArray array = resources.obtainAttributes(attrs, FONT_ATTRS);
                int resourceId = array.getResourceId(0, 0);
                int weight = array.getInt(1, 400);
                boolean italic = array.getInt(2, 0) == 1;
                String fileName = array.getString(0);
                array.recycle();
                entries.add(new FontEntry(fileName, weight, italic, resourceId));
            }
        }
        return new FontFamily(entries.toArray(new FontEntry[0]));
    }
}
