package app.compass;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import com.cytera.gpstest.MainActivity;

import java.util.Calendar;
import java.util.TimeZone;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.MoonPhaseSource;
import app.config.LayoutContext;
import app.draw.SolarCalculator;
import app.icon.ThemedFill;
import app.options.FixStatus;
import app.util.GeometryUtil;
import zh.cytera.gpstesu.R;

public final class MoonView extends BaseComponent implements Matcher
{
    // Themes
    public final MoonPhaseSource theme;

    // Moon drawable
    public static ThemedFill moonDrawable;

    // Redraw flags
    public boolean showPhase;
    public boolean nightMode;

    // Moon data
    public final Calendar calendar;
    public int phaseIndex;

    // Bitmap for drawing
    public Bitmap bitmap;

    // Graphic variables
    public final Path outlinePath; // Outline and border shadow
    public float size;

    // Painting
    public final Paint paint;
    public Canvas canvas;

    // Moon phase calculation
    public final SolarCalculator phaseCalculator;
    public Path phasePath;

    // Constructor
    public MoonView(MoonPhaseSource theme, MainActivity activity, Bundle b)
    {
        super(b);

        this.theme = theme;

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(0);

        outlinePath = new Path();

        phaseCalculator = new SolarCalculator();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Phase 4 draws no shadow, so nothing is shaded until a fix yields another phase.
        phaseIndex = 4; // Full moon initially

        // Drawable images are static
        if (moonDrawable == null)
        {
            moonDrawable = new ThemedFill(activity, R.drawable.moon, theme.foregroundColour, 1);
        }
        // The drawable is shared by all instances. Its colour is set on every construction, so it
        // takes the most recently built view's foreground colour.
        moonDrawable.setColor(theme.foregroundColour);
    }

    // Layout all parts of the view
    @Override
    public final void layout(float l, float t, float r, float b)
    {
        super.layout(l, t, r, b);

        // Size is the smallest we can fit in the bounds
        RectF rect = theme.bounds;
        rect.set(bounds);
        rect.inset(theme.space * 4, theme.space * 4);
        float wSize = rect.width();
        rect.set(bounds);
        rect.inset(theme.space * 4, theme.space * 4);
        float hSize = rect.height();
        // This is the smaller of the inset width and height. For bounds of 200x120 and space 5,
        // the insets are 160x80, so size is 80. It is kept at one pixel or more, as createBitmap
        // rejects a zero side and the phase shadow's blur a zero radius.
        size = Math.max(1, hSize > wSize ? wSize : hSize);
        float cx = (r-l)/2 + l;
        float cy = (b-t)/2 + t;

        // Create a BitMap and Canvas to do our drawing on.  We redraw from scratch every time the view relayouts.
        if (bitmap != null)
        {
            // The old bitmap is released before it is replaced, because each relayout redraws from
            // scratch.
            bitmap.recycle();
        }
        bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        float compassSize   = size / 2 ;

        // Create the outline square and circle
        outlinePath.reset();
        // Outline square
        outlinePath.addRect(cx - compassSize - 1, cy - compassSize - 1, cx + compassSize + 1, cy + compassSize + 1, Path.Direction.CCW);
        // Inner outline circle
        outlinePath.addCircle(cx, cy, compassSize * 0.98f, Path.Direction.CW);
        outlinePath.close();

        // Redraw the moon and shadow
        drawMoonBitmap(size);
        if (showPhase)
        {
            buildPhasePath(phaseIndex, size);
            drawPhaseShadow(phaseIndex, size);
        }
    }

    // Draw the moon and phase shadow in the right place
    @Override
    public final void draw(Canvas c, LayoutContext context)
    {
        super.draw(c, context);

        // Actual drawing area with bound spaces
        RectF rect = theme.bounds;
        rect.set(bounds);
        rect.inset(theme.space, theme.space);

        // Background when pressed
        if (pressed)
        {
            context.paint.setStyle(Paint.Style.FILL);
            context.paint.setColor(theme.actionAreaSeekColour);
            c.drawRoundRect(rect, theme.boxRadius, theme.boxRadius, context.paint);
        }

        // The BitMap is static, just draw it to the canvas at the correct place.
        if (bitmap != null)
        {
            float cx = GeometryUtil.centerX(bounds, 2, bounds.left);
            float cy = GeometryUtil.centerY(bounds, 2, bounds.top);

            c.drawBitmap(bitmap, cx - bitmap.getWidth()/2f, cy - bitmap.getHeight()/2f, context.paint);
        }

        // Draw the rounded outline box around the moon
        context.paint.setStyle(Paint.Style.FILL);
        context.paint.setColor(pressed ? theme.actionAreaSeekColour : theme.backgroundColour);
        c.drawPath(outlinePath, context.paint);
    }

    @Override
    public final boolean matches(Object data)
    {
        boolean updatePhase = false;
        if (data instanceof FixStatus)
        {
            FixStatus fixStatus = (FixStatus) data;

            // Calculate the moon phase
            calendar.setTimeInMillis(fixStatus.time);
            // Fields are recomputed when read, so YEAR and DAY_OF_YEAR come out in UTC even though
            // the time was set first.
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
            int year  = calendar.get(Calendar.YEAR);
            int doy   = calendar.get(Calendar.DAY_OF_YEAR);

            // Approximate lunar phase from the year and the day of the year
            int C = 1 + year/100;
            double N = year % 19 + 1;

            // C, K and E give century corrections, and N is the 19-year cycle position from 1 to
            // 19. K and E stay doubles, so paschalMoon can be fractional.
            double K = ((3 * C)/4d) - 12;
            double E = ((8 * C) + 5)/25d;
            double paschalMoon = (E + ((11 * N) + 20) - 5 - K) % 30;
            // Java's % keeps the sign of the dividend, so a negative remainder is shifted into the
            // range 1 to 30.
            if (paschalMoon <= 0) paschalMoon += 30;
            if ((paschalMoon == 25 && N > 11) || paschalMoon == 24) paschalMoon += 1;
            // The result lies from 0 to 176/22 = 8.0. Example: doy 10 and paschalMoon 5 give (15 *
            // 6 + 11) % 177 = 101, and 101 / 22 = 4.59, which is phase 4.
            double moonAge = ((doy + paschalMoon) * 6 + 11) % 177 / 22d;
            // The cast applies before the mask, so an age of 8.0 wraps to phase 0 and never
            // reaches 8.
            int newPhase = (int) moonAge & 7; // Ensure in range 0...7

            // Update flags and check for changes
            showPhase = fixStatus.hasLocation;
            // Order matters here. The path must exist for the new phase before the shadow uses it,
            // and the moon is redrawn first so the old shadow is wiped and shadows do not stack.
            if (showPhase && newPhase != phaseIndex)
            {
                phaseIndex = newPhase;
                buildPhasePath(newPhase, size);
                drawMoonBitmap(size);
                drawPhaseShadow(phaseIndex, size);
                updatePhase = true;
            }
            if (nightMode != fixStatus.hasFix)
            {
                nightMode = fixStatus.hasFix;
                // The moon is repainted so the shadow in the old colour is gone before the new one
                // is drawn.
                drawMoonBitmap(size);
                if (showPhase) drawPhaseShadow(phaseIndex, size);
                updatePhase = true;
            }
        }

        // This is true only when the bitmap was redrawn because of a phase change or a night mode
        // switch.
        return updatePhase;
    }

    /**
     * Draw the shadow over the top of the full moon to indicate the phase.
     * @param phase Phase indicator from 0 (New) to 7 (Waning Crescent) inclusive.
     * @param size Size of the moon, used to calculate the position of the shadow.
     */
    public final void drawPhaseShadow(int phase, float size)
    {
        // Before the first layout there is no bitmap, so only the path can be prepared. Layout
        // redraws it later.
        if (bitmap == null)
        {
            return;
        }

        float w = size / 2;

        RectF shapeRect = new RectF();
        RectF bitsRect  = new RectF();

        shapeRect.left   = 0;
        shapeRect.top    = 0;
        shapeRect.right  = size;
        shapeRect.bottom = size;

        // Now we draw over the top of the previously drawn moon,
        // i.e. same location and size, to hide what we don't need.
        paint.setStyle(Paint.Style.FILL);
        // In day mode this keeps the night shadow's alpha and uses the day colour's RGB.
        paint.setColor(nightMode ? theme.nightShadowGradientColour :
                Color.argb(Color.alpha(theme.nightShadowGradientColour),
                           Color.red(theme.dayShadowGradientColour),
                           Color.green(theme.dayShadowGradientColour),
                           Color.blue(theme.dayShadowGradientColour)));

        switch (phase)
        {
            case 0: // New
                // Easy, just a rectangle to fill in the moon with shadow.
                canvas.drawRect(shapeRect, paint);
                break;
            case 1: // Waxing Crescent
            case 3: // Waxing Gibbous
                // Shadow shape built by buildPhasePath
                if (phasePath != null)
                {
                    paint.setMaskFilter(new BlurMaskFilter(size/50, BlurMaskFilter.Blur.NORMAL));
                    canvas.drawPath(phasePath, paint);
                }
                break;
            case 2: // First Quarter
                // Shadow over the left half
                bitsRect.left   = shapeRect.left - (size * 0.2f);
                bitsRect.right  = shapeRect.left + w;
                bitsRect.top    = shapeRect.top - (size * 0.2f);
                bitsRect.bottom = shapeRect.bottom + (size * 0.2f);
                paint.setMaskFilter(new BlurMaskFilter(size/50, BlurMaskFilter.Blur.NORMAL));
                canvas.drawRect(bitsRect, paint);
                break;
            case 4: // Full Moon
                // Show the original full moon without any shadow.
                break;
            case 5: // Waning Gibbous
            case 7: // Waning Crescent
                // Shadow shape built by buildPhasePath
                if (phasePath != null)
                {
                    paint.setMaskFilter(new BlurMaskFilter(size/50, BlurMaskFilter.Blur.NORMAL));
                    canvas.drawPath(phasePath, paint);
                }
                break;
            case 6: // Third Quarter
                // Shadow over the right half
                bitsRect.left   = shapeRect.left + w;
                bitsRect.right  = shapeRect.right + (size * 0.2f);
                bitsRect.top    = shapeRect.top - (size * 0.2f);
                bitsRect.bottom = shapeRect.bottom + (size * 0.2f);
                paint.setMaskFilter(new BlurMaskFilter(size/50, BlurMaskFilter.Blur.NORMAL));
                canvas.drawRect(bitsRect, paint);
                break;
            default:
        }
        // The same paint is used by drawMoonBitmap, so leaving the blur set would blur the next
        // moon drawing.
        paint.setMaskFilter(null);
    }

    /**
     * Builds the shadow outline for phases 1, 3, 5 and 7. Other phases leave an empty path. The
     * ellipse spans size/4 to 3 * size/4 across. Starting at 90 degrees (bottom), a -180 sweep
     * bulges right and a +180 sweep bulges left, which makes more than half or less than half of
     * the disc shadowed.
     */
    public final void buildPhasePath(int phase, float size)
    {
        float w = size / 2;
        float shadowBlurSize = size * 0.2f;
        RectF shapeRect = new RectF();
        RectF bitsRect  = new RectF();
        phasePath = new Path();

        shapeRect.left   = 0;
        shapeRect.top    = 0;
        shapeRect.right  = size;
        shapeRect.bottom = size;

        switch (phase)
        {
            case 1: // Waxing Crescent
                // Calculate a rect that represents the ellipse.
                bitsRect.left   = shapeRect.left + 0.5f * w;
                bitsRect.right  = bitsRect.left + 1.0f * w;
                // The ellipse is 2% taller than the bitmap, so the crescent tips meet beyond the
                // edge.
                bitsRect.top    = shapeRect.top - (size * 0.02f);
                bitsRect.bottom = shapeRect.bottom + (size * 0.02f);

                phasePath.moveTo(shapeRect.left + w, shapeRect.top);
                phasePath.lineTo(shapeRect.left + w, shapeRect.top - shadowBlurSize);
                // The outer side extends shadowBlurSize beyond the bitmap so the blur falls
                // off-bitmap.
                phasePath.lineTo(shapeRect.left - shadowBlurSize, shapeRect.top - shadowBlurSize);
                phasePath.lineTo(shapeRect.left - shadowBlurSize, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom);
                phasePath.arcTo(bitsRect, 90f, -180f);
                phasePath.close();
                break;
            case 3: // Waxing Gibbous
                bitsRect.left   = shapeRect.left + 0.5f * w;
                bitsRect.right  = bitsRect.left + 1.0f * w;
                bitsRect.top    = shapeRect.top;
                bitsRect.bottom = shapeRect.bottom;

                phasePath.moveTo(shapeRect.left + w, shapeRect.top);
                phasePath.lineTo(shapeRect.left + w, shapeRect.top - shadowBlurSize);
                phasePath.lineTo(shapeRect.left - shadowBlurSize, shapeRect.top - shadowBlurSize);
                phasePath.lineTo(shapeRect.left - shadowBlurSize, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom);
                phasePath.arcTo(bitsRect, 90f, 180f);
                phasePath.close();
                break;
            case 5: // Waning Gibbous
                bitsRect.left   = shapeRect.left + 0.5f * w;
                bitsRect.right  = bitsRect.left + 1.0f * w;
                bitsRect.top    = shapeRect.top;
                bitsRect.bottom = shapeRect.bottom;

                phasePath.moveTo(shapeRect.left + w, shapeRect.top);
                phasePath.lineTo(shapeRect.left + w, shapeRect.top - shadowBlurSize);
                phasePath.lineTo(shapeRect.right + shadowBlurSize, shapeRect.top - shadowBlurSize);
                phasePath.lineTo(shapeRect.right + shadowBlurSize, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom);
                phasePath.arcTo(bitsRect, 90f, -180f);
                phasePath.close();
                break;
            case 7: // Waning Crescent
                bitsRect.left = shapeRect.left + 0.5f * w;
                bitsRect.right = bitsRect.left + 1.0f * w;
                bitsRect.top = shapeRect.top - (size * 0.02f);
                bitsRect.bottom = shapeRect.bottom + (size * 0.02f);

                phasePath.moveTo(shapeRect.left + w, shapeRect.top);
                phasePath.lineTo(shapeRect.left + w, shapeRect.top - shadowBlurSize);
                phasePath.lineTo(shapeRect.right + shadowBlurSize, shapeRect.top - shadowBlurSize);
                phasePath.lineTo(shapeRect.right + shadowBlurSize, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom + shadowBlurSize);
                phasePath.lineTo(shapeRect.left + w, shapeRect.bottom);
                phasePath.arcTo(bitsRect, 90f, 180f);
                phasePath.close();
                break;
            default:
        }
    }

    public final void drawMoonBitmap(float size)
    {
        if (bitmap == null)
        {
            return;
        }

        // Now draw the moon using bitmap image on the canvas
        Rect source = new Rect();
        RectF dest  = new RectF();
        source.left   = 0;
        source.top    = 0;
        source.right  = moonDrawable.getWidth2();
        source.bottom = moonDrawable.getHeight2();
        dest.left   = 0;
        dest.top    = 0;
        dest.right  = size;
        dest.bottom = size;
        moonDrawable.drawWithRect(canvas, paint, source, dest);
    }
}
