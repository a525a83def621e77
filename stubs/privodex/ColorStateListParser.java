/*
 * Builds a ColorStateList from a selector's direct item children, one state set and colour each.
 */
package privodex;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for the androidx core colour state list inflater: reads the item children of a
 * selector tag the parser stands on, each with an android:color and its state attributes.
 */
public final class ColorStateListParser {
    private ColorStateListParser() {
    }

    public static ColorStateList inflate(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        final int innerDepth = parser.getDepth() + 1;
        List<int[]> stateSets = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        int type;
        int depth;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth || type != XmlPullParser.END_TAG)) {
            if (type != XmlPullParser.START_TAG || depth > innerDepth || !parser.getName().equals("item")) {
                continue;
            }
            int color = 0;
            int[] states = new int[attrs.getAttributeCount()];
            int count = 0;
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int name = attrs.getAttributeNameResource(i);
                if (name == android.R.attr.color) {
                    int ref = attrs.getAttributeResourceValue(i, 0);
                    color = ref != 0 ? res.getColor(ref, theme) : attrs.getAttributeIntValue(i, 0);
                } else if (name != 0) {
                    // Unlike androidx, which applies alpha and lStar to the colour, this stub
                    // keeps them as states.
                    states[count++] = attrs.getAttributeBooleanValue(i, false) ? name : -name;
                }
            }
            stateSets.add(Arrays.copyOf(states, count));
            colors.add(color);
        }
        int[][] stateArray = stateSets.toArray(new int[0][]);
        int[] colorArray = new int[colors.size()];
        for (int i = 0; i < colorArray.length; i++) {
            colorArray[i] = colors.get(i);
        }
        return new ColorStateList(stateArray, colorArray);
    }
}
