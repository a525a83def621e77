/*
 * Draws a rotating compass dial with a numeric heading readout. layout must run before draw can
 * show the dial. layout sizes a square bitmap to the inner bounds, paints the rings, ticks and
 * bearing labels into it once, and builds the heading marker. draw then rotates that bitmap by the
 * last heading and paints the marker, centre disc, heading number and captions on top. Both
 * methods cast theme to CompassDial and share its tmpRect and the LayoutContext paint, and draw
 * restores the paint's dither and filter flags after use.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import java.util.Locale;

import app.chart.cell.CompassDial;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.icon.TextRenderer;
import app.icon.ShapeDrawer;
import app.indicator.Indicator;
import app.util.GeometryUtil;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

/**
 *  Compass dial component showing the current heading.
 *
 */
public class CompassDial2 extends HeadingModel {

    /**
     * draw and layout cast this to CompassDial, so any other Fill fails there.
     */
    public final Fill theme;
    /**
     * Built by layout from the inner bounds; it is null until then, and draw skips it while null.
     */
    public Indicator headingMarker;

    public final ScaledNumberPainter textFont;
    /**
     * Pre-rendered by layout at the dial's whole-pixel size and recycled on each relayout; null
     * before layout or when the bounds truncate to zero pixels.
     */
    public Bitmap dialBitmap;

    /**
     * These captions are resolved once in the constructor, so the units and reference texts follow
     * the modes HeadingModel reports at construction time.
     */
    public final String headingCaption;
    public final String unitsCaption;
    public final String referenceCaption;

    /**
     * Palette slot for the active heading colour and the N label, read from accent.colour.index
     * with a default of 4.
     */
    public final int accentIndex;

    /**
     * Reset and rebuilt on every draw.
     */
    public final Matrix rotationMatrix;

    public CompassDial2(Fill theme, Activity ctx, Bundle inputParams) {
        super(inputParams);

        this.theme = theme;

        // The font key comes from display.font and has a fixed default.
        String fontDef = inputParams.getString("display.font", "com.cytera.font.ascii");
        textFont = new ScaledNumberPainter(GpsUtils.fontForKey(fontDef), 1.0f);

        headingCaption = ctx.getResources().getString(R.string.caption_heading);
        accentIndex = inputParams.getInt("accent.colour.index", 4);

        if (isDegrees()) {
            unitsCaption = ctx.getResources().getString(R.string.caption_units_degrees);
        } else {
            unitsCaption = ctx.getResources().getString(R.string.caption_units_mils);
        }

        if (isTrueNorth()) {
            referenceCaption = ctx.getResources().getString(R.string.caption_true);
        } else {
            referenceCaption = ctx.getResources().getString(R.string.caption_magnetic);
        }

        rotationMatrix = new Matrix();
    }

    @Override
    public void draw(Canvas canvas, LayoutContext lc) {
        super.draw(canvas, lc);

        RectF r = this.bounds;
        CompassDial dialTheme = (CompassDial) theme;

        Paint paint;
        final boolean isPressed = pressed;

        // draw background
        if (isPressed) {
            // tmpRect is shared with the text rectangle below, which overwrites it afterwards.
            RectF bg = dialTheme.tmpRect;
            bg.set(r);
            bg.inset(dialTheme.innerInset, dialTheme.innerInset);
            lc.paint.setStyle(Paint.Style.FILL);
            paint = lc.paint;
            paint.setColor(dialTheme.highlightColor);
            canvas.drawRoundRect(bg, dialTheme.cornerRadius, dialTheme.cornerRadius, paint);
        }

        // Rotates the pre-rendered dial by minus the heading about its own centre, then moves that
        // centre onto the bounds' centre. At a heading of 90 the E label, painted at the right, is
        // turned to the top.
        if (dialBitmap != null) {
            float x = GeometryUtil.centerX(r, 2, r.left);
            float y = GeometryUtil.centerY(r, 2, r.top);

            // lc.paint is shared, so the dither and filter flags are saved here and put back after
            // the bitmap is drawn.
            boolean ditherState = lc.paint.isDither();
            boolean filterState = lc.paint.isFilterBitmap();

            paint = lc.paint;

            paint.setDither(true);
            paint.setFilterBitmap(true);

            rotationMatrix.reset();
            rotationMatrix.setRotate((float) -lastHeading, dialBitmap.getWidth() / 2.0F, dialBitmap.getHeight() / 2.0F);
            rotationMatrix.postTranslate(x - (dialBitmap.getWidth() / 2.0F), y - (dialBitmap.getHeight() / 2.0F));

            canvas.drawBitmap(dialBitmap, rotationMatrix, paint);

            paint.setDither(ditherState);
            paint.setFilterBitmap(filterState);
        }

        // main dial face
        RectF textRect = dialTheme.tmpRect;
        textRect.set(r);
        textRect.inset(dialTheme.outerInset, dialTheme.outerInset);

        // IR is half the shorter side of the outer-inset rect. For example, IR 200 gives CR 1 and
        // a centre disc CRC of 150 whose ring is one pixel wide.
        float IR = (textRect.height() > textRect.width()) ? textRect.width() : textRect.height();
        IR /= 2.0f;
        float CX = GeometryUtil.centerX(textRect, 2, textRect.left);
        float CY = GeometryUtil.centerY(textRect, 2, textRect.top);
        float CR = IR * 0.005f;
        float CRC = IR * 6f / 8.0f;

        // Draw heading indicator
        int indicatorColor = isSensorActive() ? dialTheme.palette[accentIndex] : dialTheme.needleColor;
        // The accent colour marks an active sensor and the needle colour an idle one, and the same
        // colour is reused for the heading number. The marker is drawn twice about the dial
        // centre, with 0 and then 180 passed as its third argument.
        if (headingMarker != null) {
            headingMarker.draw(CX, CY, 0.0f, indicatorColor, canvas, lc.paint);
            headingMarker.draw(CX, CY, 180.0f, indicatorColor, canvas, lc.paint);
        }

        // Draw inner normalised label ring
        paint = lc.paint;
        // Painted after the marker, so this disc covers any part of the marker lying within CRC of
        // the centre.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dialTheme.dialColor);
        canvas.drawCircle(CX, CY, CRC, paint);
        paint.setColor(((CompassDial) theme).ringColor);
        canvas.drawCircle(CX, CY, (CRC - CR), paint);
        CRC -= CR;
        // nss is CRC divided by the square root of two, so textRect becomes the square inscribed
        // in the disc. With CRC 150 it reaches about 106 from the centre each way, and its edges
        // are truncated to whole pixels.
        final double sq = Math.pow(CRC * 2, 2);
        final float nss = (float) (Math.sqrt(sq / 2) / 2.0f);
        textRect.left = (int) (CX - nss);
        textRect.right = (int) (CX + nss);
        textRect.top = (int) (CY - nss);
        textRect.bottom = (int) (CY + nss);
        paint.setColor(indicatorColor);

        // Draw heading
        int tHdN = (int) lastHeading;
        // The truncated heading is folded into 0..359 by a single wrap step: -10.7 becomes -10 and
        // then 350, and 365 becomes 5. In mil mode the folded degrees are then converted.
        if (tHdN < 0) tHdN += 360;
        if (tHdN >= 360) tHdN -= 360;
        if (!isDegrees()) tHdN = (int) GpsUtils.degreesToMils(tHdN);
        textFont.draw(canvas, paint, textRect, tHdN, isDegrees() ? 3 : 4, 4, 0);
        paint.setColor(((CompassDial) theme).labelColor);

        // Draw heading, units, and reference captions
        float csX = IR * 0.12f;
        // The caption size csX is 12 per cent of IR, e.g. 24 for IR 200. The heading caption sits
        // on the square's top edge, the units 16 above its bottom edge, and the reference caption
        // 8 below it at 55 per cent size.
        TextRenderer.drawAlignedText(headingCaption, canvas, paint, CX, textRect.top, 5, csX, false);
        TextRenderer.drawAlignedText(unitsCaption, canvas, paint, CX, textRect.bottom - (2 * csX / 3), 4, csX, false);
        TextRenderer.drawAlignedText(referenceCaption, canvas, paint, CX, textRect.bottom + (csX / 3), 4, csX * 0.55f, false);
    }

    @Override
    public void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);

        // heading needle indicator
        CompassDial dialTheme = (CompassDial) theme;
        // CX and CY here are the top-left corner of the inner bounds, not a centre; CR below is
        // half their shorter side.
        float CX = dialTheme.innerBounds(bounds).left;
        float CY = dialTheme.innerBounds(bounds).top;
        float tCW = dialTheme.innerBounds(bounds).width();
        float tCH = dialTheme.innerBounds(bounds).height();

        float CR = (tCH > tCW) ? tCW / 2.0f : tCH / 2.0f;
        // Marker width and height are 21 per cent of CR and its thickness half a per cent. lX is
        // the horizontal centre, and lY sits CR - tIW - 11 tIT above the vertical centre; CR 100
        // gives 73.5.
        float tIW = CR * 0.21f;
        float tIH = CR * 0.21f;
        float tIT = CR * 0.005f;
        float lX = CX + (tCW / 2.0f);
        float lY = CY + (tCH / 2.0f) - CR + tIW + (tIT * 8.0f) + (tIT * 3.0f);

        headingMarker = new Indicator(lX, lY, tIW, tIH, tIT);

        //
        // pre-render dial to bitmap
        //

        float dim = CR * 2;
        // The previous bitmap is recycled before a new one replaces it, so each layout releases
        // the old pixels.
        if (dialBitmap != null) {
            dialBitmap.recycle();
        }
        int size = (int) dim;
        // The size is truncated to whole pixels; createBitmap throws if it is 0, so bounds giving
        // a radius under 0.5 draw no dial.
        if (size <= 0) {
            dialBitmap = null;
            return;
        }
        // The bitmap is square, with a side of twice CR truncated; CR 100.4 gives 200 pixels.
        dialBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        // Create drawing objects
        Canvas c = new Canvas(dialBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        // When ShapeDrawer.UNSET is set, the whole bitmap is filled green first.
        if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRect(c, p, 0.0f, 0.0f, size, size, Color.GREEN, Paint.Style.FILL_AND_STROKE);
        }

        // Determine circle, compass, constant factors
        dim = size; // Width in whole pixels
        // CR is recomputed from the whole-pixel size so the drawing fits the bitmap exactly. For
        // size 200, CR is 100, C1 is 0.5 and C2 is 5.
        CR = dim / 2.0f; // Radius
        final float L1 = CR;  // Centre of circle
        final float G1 = CR;
        final float C1 = CR * 0.005f;  // Between bordering circles
        final float C2 = C1 * 10.0f;  // Length of scale ticks

        p.setStrokeWidth(0.0f);
        p.setColor(dialTheme.dialColor);
        p.setStyle(Paint.Style.FILL);
        // A filled dial-colour disc under a ring-colour disc two per cent smaller leaves a thin
        // outer rim.
        c.drawCircle(L1, G1, CR, p);
        p.setColor(dialTheme.ringColor);
        c.drawCircle(L1, G1, (CR - (0.02f * CR)), p);

        // Drawing subscale
        CR -= C1;
        float iDT;
        iDT = C2;
        p.setStrokeWidth(C1);
        p.setColor(dialTheme.dialColor);
        // Draws 120 minor ticks every 3 degrees, skipping each fifth because the main scale draws
        // the 15-degree positions. The angle starts at 90 and the y term is subtracted, so index 0
        // points up and indices run clockwise. 0.01745329 converts degrees to radians, and ticks
        // run from CR - C2 out to CR.
        for (int i0 = 0; i0 < 120; i0++) {
            if ((i0 % 5) == 0) continue;

            double tAngle = (90.0 - (3.0 * i0)) * 0.01745329;
            double nsX = Math.cos(tAngle);
            double nsY = Math.sin(tAngle);
            float xL1a = (float) (L1 + (nsX * (CR - iDT)));
            float yG1a = (float) (G1 - (nsY * (CR - iDT)));
            c.drawLine(xL1a, yG1a, (float) (L1 + (nsX * CR)), (float) (G1 - (nsY * CR)), p);
        }

        // Drawing main scale
        iDT = C2;
        p.setStrokeWidth(C1 * 2.0f);
        // Draws 24 major ticks every 15 degrees with the same geometry at double stroke width.
        for (int i0 = 0; i0 < 24; i0++) {
            double tAngle = (90.0 - (15.0 * i0)) * 0.01745329;
            double nsX = Math.cos(tAngle);
            double nsY = Math.sin(tAngle);
            float xL1b = (float) (L1 + (nsX * (CR - iDT)));
            float yG1b = (float) (G1 - (nsY * (CR - iDT)));
            c.drawLine(xL1b, yG1b, (float) (L1 + (nsX * CR)), (float) (G1 - (nsY * CR)), p);
        }

        // Create dial face
        p.setStrokeWidth(0.0f);
        p.setColor(dialTheme.dialColor);
        // Painted after the ticks, this face fills the inside up to the ticks' inner ends. Its
        // ring-colour disc is C1 smaller, leaving a thin dial-colour circle there.
        final float FR = CR - C2;
        c.drawCircle(L1, G1, FR, p);
        p.setColor(dialTheme.ringColor);
        c.drawCircle(L1, G1, FR - C1, p);

        // Drawing captions
        p.setColor(dialTheme.dialColor);
        // Font sizes scale with CR: 7 per cent for numbers, 11 for the other compass points and 18
        // for N. N is the labels' inset from the rim, an eighth of CR plus half a tick length.
        final float Fr = CR * 0.07f;
        final float FrO = CR * 0.11f;
        final float FrN = CR * 0.18f;
        final float Tp = C2 / 2.0f;
        final float N = (CR * 1.0f / 8.0f) + Tp;

        // Each label is drawn at the top position, then the canvas turns 15 degrees about the
        // centre, so label i0 lands at bearing 15 times i0. save and restore drop the accumulated
        // rotation.
        c.save();

        p.setColor(dialTheme.labelColor);
        int tCNE;
        for (int i0 = 0; i0 < 24; i0++) {
            tCNE = (i0 * 15);

            // Every third step gets a compass point, e.g. i0 3 is NE at 45. N alone uses the
            // larger size and the accent palette colour.
            if (i0 == 0)
                TextRenderer.drawAlignedText("N", c, p, L1, GeometryUtil.labelY(p, dialTheme.palette[accentIndex], CR, N, L1), 4, FrN, true);
            else if (i0 == 3)
                TextRenderer.drawAlignedText("NE", c, p, L1, GeometryUtil.labelY(p, dialTheme.labelColor, CR, N, L1), 4, FrO, true);
            else if (i0 == 6)
                TextRenderer.drawAlignedText("E", c, p, L1, GeometryUtil.labelY(p, dialTheme.labelColor, CR, N, L1), 4, FrO, true);
            else if (i0 == 9)
                TextRenderer.drawAlignedText("SE", c, p, L1, GeometryUtil.labelY(p, dialTheme.labelColor, CR, N, L1), 4, FrO, true);
            else if (i0 == 12)
                TextRenderer.drawAlignedText("S", c, p, L1, GeometryUtil.labelY(p, dialTheme.labelColor, CR, N, L1), 4, FrO, true);
            else if (i0 == 15)
                TextRenderer.drawAlignedText("SW", c, p, L1, GeometryUtil.labelY(p, dialTheme.labelColor, CR, N, L1), 4, FrO, true);
            else if (i0 == 18)
                TextRenderer.drawAlignedText("W", c, p, L1, GeometryUtil.labelY(p, dialTheme.labelColor, CR, N, L1), 4, FrO, true);
            else if (i0 == 21)
                TextRenderer.drawAlignedText("NW", c, p, L1, GeometryUtil.labelY(p, dialTheme.labelColor, CR, N, L1), 4, FrO, true);
            else {
                // The remaining steps show a bearing number, e.g. i0 1 prints 15 in degree mode.
                // Locale.UK keeps the digits ASCII whatever the default locale is.
                p.setColor(dialTheme.labelColor);
                if (isDegrees())
                    TextRenderer.drawAlignedText(String.format(Locale.UK, "%d", tCNE), c, p, L1, L1 - (CR - N), 4, Fr, true);
                else
                    TextRenderer.drawAlignedText(String.format(Locale.UK, "%d", (int) GeometryUtil.scaleValue(tCNE, tCNE, tCNE, tCNE, tCNE, 17.778)), c, p, L1, L1 - (CR - N), 4, Fr, true);
            }
            c.rotate(15.0F, L1, G1);
        }

        // restore canvas rotation
        c.restore();
    }
}
