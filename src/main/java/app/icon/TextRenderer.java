/*
 * Draws one line of text on an Android Canvas, either at a pivot point or inside a rectangle,
 * using nine gravity codes and an optional bold face. When text is too wide it is ellipsized,
 * scaled down or clipped, depending on the method. Two helpers compute a fitting size or an ink
 * width without drawing. Every method measures through the single static bounds Rect and
 * reconfigures the Paint it is given. Callers must reset any paint state they rely on and must not
 * read bounds across calls.
 */
package app.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

public abstract class TextRenderer {

    /**
     * Scratch rectangle that every method overwrites through getTextBounds. Its contents hold only
     * until the next call.
     */
    public static final Rect bounds = new Rect();

    // Gravity codes: 0-2 start at x, 3-5 are centred on x, 6-8 end at x.
    // Within each group the baseline sits on y, the text is centred on y, or its top sits on y.
    public static void drawAlignedText(String text,
                                Canvas canvas,
                                Paint textPaintObject,
                                float pivotX,
                                float pivotY,
                                int gravity,
                                float textSize,
                                boolean drawBold) {

        if (drawBold) {
            textPaintObject.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textPaintObject.setTypeface(Typeface.DEFAULT);
        }

        textPaintObject.setTextSize(textSize);

        textPaintObject.getTextBounds(text, 0, text.length(), bounds);
        textPaintObject.setStyle(Paint.Style.FILL);

        // Ink height and descent come from the bounds. With top -20 and bottom 5 these are 25 and
        // 5, so alignCenteredY is pivotY + 10 and alignBottomY is pivotY + 20, which puts the ink
        // top at pivotY.
        float offsetY = bounds.bottom - bounds.top;
        float hoffset = bounds.bottom;

        // Horizontal shifts use the advance width from measureText, while vertical shifts use the
        // ink bounds. Alignment is forced to LEFT so that these offsets alone place the text.
        float width = textPaintObject.measureText(text);
        float alignLeft = pivotX - width / 2f;
        float alignRight = pivotX - width;
        float alignCenteredY = pivotY + offsetY / 2 - hoffset / 2;
        float alignBottomY = pivotY + offsetY - hoffset;
        textPaintObject.setTextAlign(Paint.Align.LEFT);

        // A gravity outside 0 to 8 matches no case and draws nothing.
        switch (gravity) {
            case 0: {
                canvas.drawText(text, pivotX, pivotY, textPaintObject);
                break;
            }
            case 1: {
                canvas.drawText(text, pivotX, alignCenteredY, textPaintObject);
                break;
            }
            case 2: {
                canvas.drawText(text, pivotX, alignBottomY, textPaintObject);
                break;
            }
            case 3:{
                canvas.drawText(text, alignLeft, pivotY, textPaintObject);
                break;
            }
            case 4:{
                canvas.drawText(text, alignLeft, alignCenteredY, textPaintObject);
                break;
            }
            case 5:{
                canvas.drawText(text, alignLeft, alignBottomY, textPaintObject);
                break;
            }
            case 6:{
                canvas.drawText(text, alignRight, pivotY, textPaintObject);
                break;
            }
            case 7:{
                canvas.drawText(text, alignRight, alignCenteredY, textPaintObject);
                break;
            }
            case 8:{
                canvas.drawText(text, alignRight, alignBottomY, textPaintObject);
                break;
            }
        }

    }

    // Same gravity codes as drawAlignedText, relative to the rectangle; too wide text is ellipsized.
    public static void drawEllipsizedText(String textToDraw, 
                                   Canvas canvas, 
                                   Paint textPaintObject,
                                   TextPaint textPaintDimmer,
                                   RectF rectf,
                                   float FONT_SIZE,
                                   int color, 
                                   int gravity,
                                   boolean drawBold) {
        
        float height = rectf.height();
        float width = rectf.width();

        if (drawBold) {
            textPaintObject.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textPaintObject.setTypeface(Typeface.DEFAULT);
        }
        
        textPaintObject.setColor(color);
        textPaintObject.setStyle(Paint.Style.FILL);

        // The size is capped at the rectangle height, so FONT_SIZE 60 in a rectangle 40 high draws
        // at 40.
        if (FONT_SIZE > height) {
            textPaintObject.setTextSize(height);
        } else {
            textPaintObject.setTextSize(FONT_SIZE);
        }

        textPaintObject.setTextAlign(Paint.Align.LEFT);
        
        textPaintObject.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);
        
        float boundsHeight = bounds.height();
        float boundsBottom = bounds.bottom;
        float boundsWidth = bounds.width();

        // Overflow is judged on ink width. The second paint gets the same size and typeface, so
        // TextUtils.ellipsize cuts the end to fit the width, and the bounds are then measured
        // again on the shortened string.
        if (boundsWidth > width) {

            if (FONT_SIZE > height) {
                textPaintDimmer.setTextSize(height);
            } else {
                textPaintDimmer.setTextSize(FONT_SIZE);
            }

            if (drawBold) {
                textPaintDimmer.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textPaintDimmer.setTypeface(Typeface.DEFAULT);
            }

            textToDraw = TextUtils.ellipsize(textToDraw, textPaintDimmer, width, TextUtils.TruncateAt.END).toString();

            textPaintDimmer.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);

            boundsHeight = bounds.height();
            boundsBottom = bounds.bottom;
            boundsWidth = bounds.width();
        }


        // In each horizontal group, the first code puts the baseline on rect.bottom, the second
        // uses alignCenter, and the third puts the ink top on rect.top. Example: top 0, height 40,
        // ink height 25 and descent 5 give alignTop 20 (ink from 0 to 25) and alignCenter 30 (ink
        // from 10 to 35). Centring and right alignment use the ink width.
        final float alignLeft = rectf.left;
        final float alignCenterX = rectf.left + width / 2 - boundsWidth / 2;
        final float alignRightX = rectf.right - boundsWidth;
        final float alignBottom = rectf.bottom;
        final float alignTop = (rectf.top + boundsHeight - boundsBottom);
        final float alignCenter = rectf.top + height / 2 + boundsHeight / 2 - boundsBottom / 2;

        textPaintObject.setTextAlign(Paint.Align.LEFT);


        switch (gravity) {
            case 0: {
                canvas.drawText(textToDraw, alignLeft, alignBottom, textPaintObject);
                break;
            }
            case 1: {
                canvas.drawText(textToDraw, alignLeft, alignCenter, textPaintObject);
                break;
            }
            case 2: {
                canvas.drawText(textToDraw, alignLeft, alignTop, textPaintObject);
                break;
            }
            case 3:{
                canvas.drawText(textToDraw, alignCenterX, alignBottom, textPaintObject);
                break;
            }
            case 4:{
                canvas.drawText(textToDraw, alignCenterX, alignCenter, textPaintObject);
                break;
            }
            case 5:{
                canvas.drawText(textToDraw, alignCenterX, alignTop, textPaintObject);
                break;
            }
            case 6:{
                canvas.drawText(textToDraw, alignRightX, alignBottom, textPaintObject);
                break;
            }
            case 7:{
                canvas.drawText(textToDraw, alignRightX, alignCenter, textPaintObject);
                break;
            }
            case 8:{
                canvas.drawText(textToDraw, alignRightX, alignTop, textPaintObject);
                break;
            }
        }

    }

    /**
     * The size starts at the rectangle height and is scaled down by width over ink width when the
     * text is too wide. The ink is then centred vertically, and gravity only picks the horizontal
     * position.
     */
    public static void drawClippedText(String textToDraw, 
                                Canvas canvas, 
                                Paint textPaintObject, 
                                RectF rectf,
                                int color, 
                                int gravity,
                                boolean drawBold,
                                boolean clip) {
        
        // A null rectangle draws nothing.
        if (rectf == null) {
            return;
        }

        float left = rectf.left;
        float top = rectf.top;
        float right = rectf.right;
        float bottom = rectf.bottom;

        if (drawBold) {
            textPaintObject.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            textPaintObject.setTypeface(Typeface.DEFAULT);
        }

        float height = bottom - top;
        float width = right - left;

        float FONT_SIZE = height;

        textPaintObject.setTextSize(FONT_SIZE);
        

        textPaintObject.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);

        // Example: a 100 by 40 rectangle with text 200 wide at size 40 gives a ratio of 0.5 and a
        // size of 20. An ink width of 0, as for an empty string, makes the ratio infinite or NaN,
        // neither of which is below 1, so the size stays at the height.
        float FONT_SIZE_EX = (float)width / (bounds.right - bounds.left);
        if(FONT_SIZE_EX < 1.0)FONT_SIZE *= FONT_SIZE_EX;

        textPaintObject.setTextSize(FONT_SIZE);

        textPaintObject.setTextAlign(Paint.Align.LEFT);
        textPaintObject.setColor(color);
        textPaintObject.setStyle(Paint.Style.FILL);

        // Measured again at the final size, because the baseline calculation needs the new bounds.
        textPaintObject.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);

        final float offsetY = height + top;
        final float hoffset = bounds.bottom;

        final float voffset = bounds.bottom - bounds.top;
        // Splits the spare height evenly, so the ink bottom lands at bottom minus (height - ink
        // height) / 2.
        final float BASELINE_y = offsetY - (hoffset + (height - voffset) / 2);

        float textWidth = textPaintObject.measureText(textToDraw);

        final float XXX;
        // The default branch also catches negative values and values above 8, so any such code
        // right-aligns.
        switch (gravity) {
            case 0:
            case 1:
            case 2: {
                XXX = left;
                break;
            }
            case 3:
            case 4:
            case 5: {
                XXX = left + width / 2 - textWidth / 2;
                break;
            }
            default: {
                XXX = right - textWidth;
            }
        }

        // Text can still overflow, because scaling used the ink width while textWidth is the
        // advance width. save() and restore() test the same unchanged values, so they stay paired.
        if ((textWidth > width) && clip) {
            canvas.save();
            canvas.clipRect(left, top, right, bottom);
        }

        canvas.drawText(textToDraw, XXX, BASELINE_y, textPaintObject);

        if ((textWidth > width) && clip) {
            canvas.restore();
        }

    }

    /**
     * Returns the size drawClippedText would choose, without drawing. The paint is left at the
     * full rectangle height, not at the returned size.
     */
    public static float fitTextSize(String text, Paint paint, RectF rectf, boolean drawBold) {
        if (drawBold) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }

        float FONT_SIZE = rectf.height();
        float FONT_SIZE2 = rectf.height();

        float _width = rectf.width();

        paint.setTextSize(FONT_SIZE2);
        paint.getTextBounds(text, 0, text.length(), bounds);

        float FONT_SIZE_EXP = _width / (float)(bounds.right - bounds.left);
        if(FONT_SIZE_EXP < 1.0) FONT_SIZE *= FONT_SIZE_EXP;

        return FONT_SIZE;
    }

    /**
     * Returns the ink width at FONT_SIZE in the regular typeface, replacing any bold face on the
     * paint. The Rect width is an int, so the result is whole pixels. A null FONT_SIZE throws
     * NullPointerException when unboxed.
     */
    public static float measureTextWidth(String textToDraw, Paint textPaintObject, Float FONT_SIZE) {

        textPaintObject.setTypeface(Typeface.DEFAULT);
        textPaintObject.setTextSize(FONT_SIZE);

        textPaintObject.getTextBounds(textToDraw, 0, textToDraw.length(), bounds);

        return bounds.width();
    }

}
