/*
 * Holds either a decoded bitmap tinted through a ColorMatrixColorFilter, or a gradient Shader or
 * ColorStateList built from XML. The bitmap constructor decodes the resource and calls setColor,
 * which builds the filter that draw, drawIcon and drawWithRect apply to the paint for one draw and
 * then clear. createFromXml reads the root tag: a selector becomes a state-list fill whose color
 * setState updates, and a gradient is read from its attributes and item children into a shader.
 * The drawing and size methods cast source to Bitmap, so they expect a bitmap fill.
 */
package app.icon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Xml;

import app.draw.BorderStyle;
import app.res.ColorTables;
import app.styleable.Styleables;

import privodex.ColorStateListParser;

import com.google.android.gms.internal.measurement.v_2;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ThemedFill implements BorderStyle {

    /**
     * Picks the tint mode in setColor: 0 adds the tint to each channel, any other value scales the
     * channels; the shader constructor sets 2.
     */
    public final int kind;
    /**
     * A decoded Bitmap for the resource constructor, or a ColorStateList (possibly null) for the
     * shader constructor.
     */
    public final Parcelable source;
    // Holds a ColorMatrixColorFilter for bitmap fills or a Shader for gradient fills
    public Object filter;

    /**
     * Current tint or state color; with kind 0, setColor compares against it to skip rebuilding
     * the filter.
     */
    public int color;

    /**
     * Kind 1 stores the color here because the scaling branch of setColor leaves color unchanged;
     * kind 0 has it assigned inside setColor.
     */
    public ThemedFill(Context context, int resId, int color, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.source = BitmapFactory.decodeResource(context.getResources(), resId);
            setColor(color);
            return;
        }
        this.color = color;
        this.source = BitmapFactory.decodeResource(context.getResources(), resId);
        setColor(color);
    }

    /**
     * Wraps a built shader or a state list; with kind 2, setColor would take the scaling branch.
     */
    public ThemedFill(Shader shader, ColorStateList colorStateList, int color) {
        this.kind = 2;
        this.filter = shader;
        this.source = colorStateList;
        this.color = color;
    }

    /**
     * Skips to the first start tag, then builds a state-list fill from a selector root or a shader
     * fill from a gradient root; any other root tag throws.
     */
    public static ThemedFill createFromXml(Resources res, int xmlRes, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        XmlResourceParser parser = res.getXml(xmlRes);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // Skips prolog events such as comments and whitespace until the root element or the end of
        // the document.
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        final String name = parser.getName();
        if (!name.equals("gradient")) {
            if (!name.equals("selector")) {
                throw new XmlPullParserException(
                        parser.getPositionDescription() + ": unsupported complex color tag " + name);
            }
            // The list's default color seeds color, so the fill has a value before any setState
            // call.
            final ColorStateList colorStateList = ColorStateListParser.inflate(res, parser, attrs, theme);
            int defaultColor = colorStateList.getDefaultColor();
            return new ThemedFill(null, colorStateList, defaultColor);
        }

        final String gradientName = parser.getName();
        if (!gradientName.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription()
                    + ": invalid gradient color tag " + gradientName);
        }

        Shader shader;
        // Each gradient parameter falls back to 0 when absent; the array is recycled before item
        // parsing reuses the variable.
        TypedArray a = ColorTables.obtainAttributes(res, theme, attrs, Styleables.GRADIENT_COLOR);
        final float startX = ColorTables.getNamedFloat(a, parser, "startX", 8, 0f);
        final float startY = ColorTables.getNamedFloat(a, parser, "startY", 9, 0f);
        final float endX = ColorTables.getNamedFloat(a, parser, "endX", 10, 0f);
        final float endY = ColorTables.getNamedFloat(a, parser, "endY", 11, 0f);
        final float centerX = ColorTables.getNamedFloat(a, parser, "centerX", 3, 0f);
        final float centerY = ColorTables.getNamedFloat(a, parser, "centerY", 4, 0f);
        final int gradientType = ColorTables.getNamedInt(a, parser, "type", 2, 0);
        // A color is read only when its attribute appears on the tag; otherwise it is 0,
        // transparent black.
        final int startColor = ColorTables.hasAttribute(parser, "startColor") ? a.getColor(0, 0) : 0;
        // Decides later between a three-stop list and a two-stop list.
        final boolean hasCenterColor = ColorTables.hasAttribute(parser, "centerColor");
        final int centerColor = ColorTables.hasAttribute(parser, "centerColor") ? a.getColor(7, 0) : 0;
        final int endColor = ColorTables.hasAttribute(parser, "endColor") ? a.getColor(1, 0) : 0;
        int tileMode = ColorTables.getNamedInt(a, parser, "tileMode", 6, 0);
        final float gradientRadius = ColorTables.getNamedFloat(a, parser, "gradientRadius", 5, 0f);
        a.recycle();

        v_2 v;
        // Items count only as direct children, exactly one level below the gradient tag.
        final int innerDepth = parser.getDepth() + 1;

        final int MAX_COLORS = 20;
        ArrayList<Float> offsets = new ArrayList<Float>(MAX_COLORS);
        ArrayList<Integer> colors = new ArrayList<Integer>(MAX_COLORS);

        int type2;
        // Stops at the end of the document or at the first end tag above item depth, which is the
        // gradient's own closing tag.
        while ((type2 = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((parser.getDepth() >= innerDepth) || type2 != XmlPullParser.END_TAG)) {
            // Skips non-start events, more deeply nested tags and children not named item.
            if (type2 != XmlPullParser.START_TAG || parser.getDepth() > innerDepth
                    || !parser.getName().equals("item")) {
                continue;
            }
            a = ColorTables.obtainAttributes(res, theme, attrs, Styleables.GRADIENT_COLOR_ITEM);
            boolean hasColor = a.hasValue(0);
            boolean hasOffset = a.hasValue(1);

            // Each item needs both a color and an offset; if either is missing, parsing aborts
            // with an exception.
            if (!hasColor || !hasOffset) {
                throw new XmlPullParserException(parser.getPositionDescription() +
                        ": <item> tag requires a 'color' attribute and a 'offset' " +
                        "attribute!");
            }
            int color = a.getColor(0, 0);
            float offset = a.getFloat(1, 0);
            a.recycle();
            colors.add(color);
            offsets.add(offset);
        }

        // Item colors take priority; the start, center and end attributes are used only when no
        // item was read.
        v = colors.size() > 0 ? new v_2(colors, offsets) : null;

// No color-offset pairs provided,
// there should be a color list provided with a single color
        if (v == null) {
            // Build the color list from the start, center and end colors
            if (hasCenterColor) {
                v = new v_2(startColor, centerColor, endColor);
            } else {
                v = new v_2(startColor, endColor);
            }
        }

        // Type 1 is radial, 2 is sweep, and any other value, including the default 0, is linear.
        switch (gradientType) {
            case 1:
                // The radius defaults to 0, so a radial gradient without a positive gradientRadius
                // throws.
                if (gradientRadius > 0.0f) {
                    // tileMode 1 maps to REPEAT, 2 to MIRROR and anything else to CLAMP, so the
                    // default 0 gives CLAMP.
                    Shader.TileMode mode = tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP
                            : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
                    shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) v.b,
                            (float[]) v.c, mode);
                } else {
                    throw new XmlPullParserException(
                            "<gradient> tag requires 'gradientRadius' "
                                    + "attribute with radial type");
                }
                break;
            case 2:
                // A sweep gradient uses only the center and the colors; the tile mode and the
                // start and end points play no part.
                shader = new SweepGradient(centerX, centerY, (int[]) v.b, (float[]) v.c);
                break;
            default: {  // linear gradient
                Shader.TileMode mode = tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP
                        : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT;
                shader = new LinearGradient(startX, startY, endX, endY, (int[]) v.b,
                        (float[]) v.c, mode);
                break;
            }
        }

        // Gradient fills carry no state list and color 0; the shader is kept in filter.
        return new ThemedFill(shader, null, 0);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, float x, float y, float cameraRotation, int color, int size, float lineWidth) {
        setColor(color);
        drawIcon(x, y, canvas, paint);
    }

    /**
     * Centres the bitmap on the point: a 40x20 bitmap at (100, 50) is drawn with its top-left
     * corner at (80, 40).
     */
    public final void drawIcon(float x, float y, Canvas canvas, Paint paint) {
        Bitmap bitmap = (Bitmap) source;
        float centredLeft = x - (bitmap.getWidth() / 2f);
        float centredTop = y - (bitmap.getHeight() / 2f);
        paint.setColorFilter((ColorMatrixColorFilter) filter);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawBitmap(bitmap, centredLeft, centredTop, paint);
        // Cleared so later draws with the shared paint are not tinted.
        paint.setColorFilter(null);
    }
    /**
     * Draws the bitmapRect part of the bitmap scaled into r, using the current tint filter; both
     * kind branches do the same thing.
     */
    public final void drawWithRect(Canvas canvas, Paint paint, Rect bitmapRect, RectF r) {
        final Object obj = this.source;
        switch (this.kind) {
            case 0:
                paint.setColorFilter((ColorMatrixColorFilter) filter);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawBitmap((Bitmap) obj, bitmapRect, r, paint);
                paint.setColorFilter(null);
                return;
            default:
                paint.setColorFilter((ColorMatrixColorFilter) filter);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawBitmap((Bitmap) obj, bitmapRect, r, paint);
                paint.setColorFilter(null);
        }
    }

    /**
     * Bitmap height in pixels; needs a bitmap source.
     */
    public final int getHeight2() {
        switch (this.kind) {
            case 0:
                return ((Bitmap) source).getHeight();
            default:
                return ((Bitmap) source).getHeight();
        }
    }

    public final int getWidth2() {
        switch (this.kind) {
            case 0:
                return ((Bitmap) this.source).getWidth();
            default:
                return ((Bitmap) this.source).getWidth();
        }
    }

    /**
     * True only for a state-list fill. Bitmap fills always have a filter after construction, so
     * they return false before the cast is reached.
     */
    public final boolean isStateful2() {
        return this.filter == null && this.source != null && ((ColorStateList) this.source).isStateful();
    }

    /**
     * Looks up the color for the state set, falling back to the list's default, and returns true
     * only when the stored color actually changes.
     */
    public final boolean setState(int[] stateSet) {
        if (isStateful2()) {
            ColorStateList stateList = (ColorStateList) source;
            int newColor = stateList.getColorForState(stateSet, stateList.getDefaultColor());
            if (newColor != color) {
                color = newColor;
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds filter from the tint; kind 0 skips the work when a filter exists and the tint is
     * unchanged.
     */
    public final void setColor(int tint) {
        switch (this.kind) {
            case 0:
                if (this.filter == null || tint != this.color) {
                    this.color = tint;
                    // Adds the tint color to each channel
                    this.filter = new ColorMatrixColorFilter(new float[]{
                            1, 0, 0, 0, Color.red(tint),// R
                            0, 1, 0, 0, Color.green(tint),// G
                            0, 0, 1, 0, Color.blue(tint),// B
                            0, 0, 0, 1, 0,// A
                    });
                }
                return;
            default: {
                // Scales each channel by the tint color
                float[] tintMatrix =
                        {
                                (Color.red(tint) / 255f), 0, 0, 0, 0,// R
                                0, (Color.green(tint) / 255f), 0, 0, 0,// G
                                0, 0, (Color.blue(tint) / 255f), 0, 0,// B
                                0, 0, 0, 1, 0,// A
                        };
                this.filter = new ColorMatrixColorFilter(tintMatrix);
                return;
            }
        }
    }
}
