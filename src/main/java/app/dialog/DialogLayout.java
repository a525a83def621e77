package app.dialog;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.chart.cell.SpacingSpec;
import app.config.LayoutContext;

/**
 * Dialog whose content is a wrapped message text.
 */
public final class DialogLayout extends ContentHost {
    public String message = "";
    /**
     * The message wrapped at the width of the last layout.
     */
    public StaticLayout layout;

    public DialogLayout(final LayoutContext host, final SpacingSpec spacing) {
        super(host, spacing);
    }

    public void setMessage(final String message) {
        this.message = message;
        this.layout = null;
    }

    /**
     * Shows the dialog over the activity's content view.
     */
    public void show(final Activity activity) {
        attach(activity);
    }

    /**
     * Wraps the message at the content width of a dialog in a view w wide and returns its height.
     */
    public int measureMessage(final int w) {
        final float width = getDialogWidth(w) - 4 * spacing.stackedBarHeight;
        final TextPaint paint = layoutContext.textPaint;
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(spacing.cellHeight);
        //noinspection deprecation
        layout = new StaticLayout(message, paint, (int) Math.max(width, 0),
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        final int last = layout.getLineCount() - 1;
        if (last < 0) {
            return 0;
        }
        return layout.getLineBaseline(last) + layout.getLineDescent(last);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDialog(w, h, measureMessage(w));
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (layout != null) {
            final TextPaint paint = layoutContext.textPaint;
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(spacing.cellHeight);
            paint.setColor(spacing.numColumns);
            canvas.save();
            canvas.clipRect(contentBounds);
            canvas.translate(contentBounds.left, contentBounds.top);
            layout.draw(canvas);
            canvas.restore();
        }
    }
}
