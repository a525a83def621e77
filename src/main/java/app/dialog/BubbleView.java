/*
 * Shows a text bubble, optionally with icon buttons, that slides up from the bottom of an
 * activity's content and is drawn entirely in onDraw. show measures the text through
 * measureTextHeight, which also stores the StaticLayout that onDraw paints. It then places the
 * items in a column or a row, sizes bounds and the layout params, and attaches the view. Touches
 * update the items' pressed flags through findItemAt, and a release over the item that was pressed
 * reports it to shortPressListener. The paints come from the shared LayoutContext, so each drawing
 * step resets the paint values it needs first.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.chart.ComponentListener;
import app.chart.IconButton;
import app.chart.cell.ShadowStyle;
import app.config.LayoutContext;
import app.handler.DispatchRunnable;
import app.util.GeometryUtil;

import java.util.ArrayList;

/**
 * Bubble view model.
 *
 */
public final class BubbleView extends RelativeLayout {
    /**
     * Bubble content.
     */
    public final String text;
    /**
     * Minimum text height.
     */
    public final float minWidth;
    /**
     * Items.
     */
    public final ArrayList<IconButton> items;
    /**
     * Host view.
     */
    public final LayoutContext context;
    /**
     * Style of bubble.
     */
    public final ShadowStyle style;
    /**
     * Bubble layout.
     */
    public StaticLayout layout;
    /**
     * Bubble rect.
     */
    public final RectF bounds;
    /**
     * Short press listener.
     */
    public ComponentListener shortPressListener;
    /**
     * Pressed item.
     */
    public IconButton clickItem;

    /**
     * @param context Host view.
     * @param style   Style of bubble.
     * @param content Content of bubble.
     */
    public BubbleView(final LayoutContext context, final ShadowStyle style,
                      final String content) {
        super(context.context);
        this.context = context;
        this.style = style;
        this.text = content;
        this.bounds = new RectF();
        this.items = new ArrayList<>();
        // minWidth takes the same offsetY that show uses as the side of each button, so the bubble
        // is never shorter than one button.
        this.minWidth = style.offsetY;
        // A RelativeLayout skips onDraw by default, so without this flag neither the bubble nor
        // its buttons would paint.
        this.setWillNotDraw(false);

        // Switch to a software layer, looked up reflectively
        try {
            // A missing method or a failed call is caught and ignored, which leaves the default
            // layer type; the shadow in onDraw is drawn through a mask filter.
            BubbleView.class.getMethod("setLayerType", int.class, Paint.class)
                    .invoke(this, LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
        }

    }

    /**
     * Clear all pressed items.
     */
    public void clearPressed() {

        for (final IconButton item : items) {
            item.pressed = false;
        }
    }

    /**
     * Get text height by specified width.
     *
     * @param width Specified width.
     * @return Text height.
     */
    public float measureTextHeight(final float width) {
        // StaticLayout measures with the paint as it currently stands, so typeface and size are
        // set on the shared text paint before building it.
        final Paint paint = context.textPaint;
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(style.offsetX);

        // The layout is kept in the field, so the width measured last is the one onDraw paints;
        // spacing is multiplier 1 plus 1 pixel per line.
        layout = new StaticLayout(text, context.textPaint, (int) width,
                Layout.Alignment.ALIGN_NORMAL, 1, 1, false);

        float height = 0;
        {
            // Height is the bottom of the last line (baseline plus descent) plus trackPadding
            // above and below; for example, baseline 40, descent 8 and trackPadding 6 give 60.
            final int baseline = layout.getLineBaseline(layout.getLineCount() - 1);
            height = baseline + layout.getLineDescent(layout.getLineCount() - 1);
            height += style.trackPadding * 2;
        }
        return height;
    }

    /**
     * Dismiss animator.
     */
    public void dismiss() {
        // The slide moves down by the bubble height over 500 ms, and the view is removed from its
        // parent in the same call; a view with no parent stays where it is.
        final Animation bottomDown = new TranslateAnimation(0, 0, 0, bounds.height());
        bottomDown.setDuration(500);
        this.startAnimation(bottomDown);
        final ViewGroup group = (ViewGroup) this.getParent();
        if (group != null) {
            group.removeView(this);
        }
    }

    /**
     * Find item need to press.
     *
     * @param x Point X.
     * @param y Point Y.
     * @return Icon button at point if exist, otherwise <code>null</code>.
     */
    public IconButton findItemAt(float x, float y) {
        for (IconButton item : items) {
            if (item.contains(x, y)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Show bubble.
     *
     * @param activity Activity.
     * @param width    Parent width.
     * @param height   Parent height.
     * @param delay    Delay before dismissing, 0 to keep shown.
     */
    public void show(final Activity activity, final int width, final int height, int delay) {
        // The first wrap width is the parent width less trackPadding on each side, less one
        // offsetY button column when there are items, less blurRadius on each side.
        final float easyWidth = width - 2 * style.trackPadding -
                (items.size() == 0 ? 0 : style.offsetY);
        float textHeight = measureTextHeight(easyWidth - style.blurRadius * 2);
        textHeight = Math.max(textHeight, this.minWidth);

        final boolean hide;
        // Text at least two buttons tall stacks the items in a right-hand column (hide true);
        // shorter text puts them in a row, which costs offsetY of text width per item. For
        // example, width 400, trackPadding 10, offsetY 48, blurRadius 4 and three items wrap at
        // 324 for the column and at 228 for the row.
        if (textHeight >= this.style.offsetY * 2) {
            final float ex = width - (style.trackPadding) * 2 -
                    (items.size() == 0 ? 0 : style.offsetY);
            final float ty = measureTextHeight(ex - style.blurRadius * 2);
            textHeight = Math.max(ty, this.minWidth);
            hide = true;
        } else {
            final float ex = width - (this.style.trackPadding) * 2 -
                    this.style.offsetY * items.size();
            final float ty = measureTextHeight(ex - this.style.blurRadius * 2);
            textHeight = Math.max(ty, this.minWidth);
            hide = false;
        }

        bounds.left = 0;
        // The top is lowered by twice blurRadius to leave room for the shadow that onDraw paints
        // outside bounds.
        bounds.top = style.blurRadius * 2;
        bounds.right = 0 + width;
        bounds.bottom = bounds.top + textHeight;
        // When the bubble plus its shadow margin would be taller than the parent, bottom is
        // clamped to the parent height and the text is cut by the clip in onDraw.
        if (style.blurRadius * 2 + bounds.bottom > height) {
            bounds.bottom = height;
        }

        for (int index = 0; index < items.size(); index++) {
            if (hide) {
                // In the column, each item is an offsetY square inset blurRadius from the right
                // edge; with top 8, offsetY 48 and blurRadius 4, item 1 spans y 60 to 108.
                final IconButton item = items.get(index);
                item.layout(bounds.right - (this.style.offsetY) -
                                style.blurRadius, bounds.top +
                                (this.style.offsetY) * index + style.blurRadius,
                        bounds.right - style.blurRadius,
                        bounds.top + (this.style.offsetY) * (index + 1)
                                + style.blurRadius);

            } else {
                // In the row, index 0 is rightmost and each later item steps offsetY to the left;
                // with right 400, offsetY 48 and blurRadius 4, item 1 spans x 300 to 348.
                final IconButton item = items.get(index);
                item.layout(bounds.right - (this.style.offsetY) *
                                (index + 1) - style.blurRadius,
                        bounds.top + style.blurRadius,
                        bounds.right - (this.style.offsetY) * index -
                                style.blurRadius, bounds.top +
                                style.blurRadius + (this.style.offsetY));
            }
        }

        // bounds spans the full parent width, so bleft works out to 0, and the view height is
        // bounds.bottom, which includes the shadow margin.
        final int bwidth = (int) this.bounds.width();
        final int bleft = (width - bwidth) / 2;
        final ViewGroup.LayoutParams params =
                new FrameLayout.LayoutParams(bwidth,
                        (int) (style.blurRadius * 2.0 + (double) this.bounds.height()));
        ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
        ((FrameLayout.LayoutParams) params).leftMargin = bleft;
        activity.addContentView(this, params);
        final Animation topUp = new TranslateAnimation(0, 0, this.bounds.height(), 0);
        topUp.setDuration(500);
        this.startAnimation(topUp);
        // With a nonzero delay, a DispatchRunnable built with this view is posted on the main
        // looper to run after delay milliseconds; a delay of 0 posts nothing.
        if (delay != 0) {
            new Handler(Looper.getMainLooper())
                    .postDelayed(new DispatchRunnable(8, this), delay);
        }
        this.requestFocus();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final RectF tr = bounds;
        final StaticLayout layout = this.layout;
        final ShadowStyle style = this.style;
        RectF graphics;
        // style.clipRect is reused as scratch space and overwritten on every draw, so any
        // other user of this style sees it change.
        graphics = style.clipRect;
        graphics.set(tr);
        graphics.inset(-style.blurRadius, -style.blurRadius);

        final LayoutContext context = this.context;
        context.paint.setStyle(Paint.Style.FILL);
        final Paint paint = context.paint;
        paint.setColor(style.fullscreenImageView);
        // The mask filter is set only for the shadow pass and then cleared, because the shared
        // paint would otherwise blur every later fill.
        paint.setMaskFilter(style.shadowPaint);
        canvas.drawRoundRect(graphics,
                style.thumbHeight + style.blurRadius,
                style.thumbHeight + style.blurRadius, paint);
        paint.setMaskFilter(null);

        // Insetting returns the rect to bounds; the rounded fill plus a square strip of
        // thumbHeight at the bottom gives rounded top corners and square bottom corners.
        graphics.inset(style.blurRadius, style.blurRadius);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.color);
        canvas.drawRoundRect(graphics, style.thumbHeight,
                style.thumbHeight, paint);
        canvas.drawRect(graphics.left,
                graphics.bottom - style.thumbHeight,
                graphics.right, graphics.bottom, paint);

        canvas.save();
        canvas.clipRect(graphics);

        final float top = GeometryUtil.centerY(
                graphics, 2, graphics.top);
        float thei = 0;
        if (layout != null) {
            final int baseline = layout.getLineBaseline(layout.getLineCount() - 1);
            thei = baseline + layout.getLineDescent(layout.getLineCount() - 1);
        }
        // The text block is centred on the y that GeometryUtil.centerY returns; if that would
        // start it above the body, it starts trackPadding below the top instead. For example, body
        // top 8, centre 50 and text height 100 give 0, so the text starts at 8 plus trackPadding.
        final float ttp = top - thei / 2;
        final float ttop = ttp < graphics.top ? graphics.top + style.trackPadding : ttp;
        canvas.translate(graphics.left + style.trackPadding, ttop);

        // The text paint gets the values used when measuring, so the painted lines match the
        // measured ones; layout must already be built, which show does before attaching.
        final Paint cr = context.textPaint;
        cr.setTypeface(Typeface.DEFAULT);
        cr.setTextSize(style.offsetX);
        cr.setColor(style.textColor);
        layout.draw(canvas);
        canvas.restore();

        super.onDraw(canvas);
        for (IconButton item : items) {
            item.draw(canvas, context);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // touched icon button
                clickItem = findItemAt(x, y);
                if (clickItem != null) {
                    clickItem.pressed = true;
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                final IconButton item = findItemAt(x, y);
                // A click needs the release to land on an item with the same id as the one pressed
                // at ACTION_DOWN, and clearPressed runs either way, so no highlight outlives the
                // gesture.
                if (item != null && clickItem != null &&
                        item.id == clickItem.id) {
                    clearPressed();
                    item.pressed = false;

                    if (shortPressListener != null) {
                        shortPressListener.onComponentClick(item);
                    }
                }
                clearPressed();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // While dragging, the highlight follows the item under the finger; moving off all
                // items keeps the last highlight.
                final IconButton item = findItemAt(x, y);
                if (item != null) {
                    clearPressed();
                    item.pressed = true;
                }
                invalidate();
                break;
            }
            default:
                break;
        }
        super.onTouchEvent(event);
        // Returning true claims the whole gesture, so MOVE and UP still arrive even when
        // ACTION_DOWN missed every item.
        return true;
    }

    /**
     * @param listener Short press listener.
     */
    public void setOnShortPressListener(final ComponentListener listener) {
        this.shortPressListener = listener;
    }
}
