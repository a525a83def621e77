/*
 * Draws a waypoint icon stacked above a block of centred, wrapped text, with the pair centred in
 * the component's bounds. layout builds the text layout from the bounds and style, and draw reads
 * it, so layout must run before the first draw.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;

import app.chart.BaseComponent;
import app.config.LayoutContext;
import app.icon.ThemedFill;
import app.util.GeometryUtil;

import zh.cytera.gpstesu.R;

public final class WaypointLabel extends BaseComponent {
    public final LayoutContext host;
    public final CalibrationMetrics style;
    public final ThemedFill icon;
    public final String text;
    /**
     * Null until layout runs; rebuilt on every layout call.
     */
    public StaticLayout textLayout;

    public WaypointLabel(LayoutContext runtime, CalibrationMetrics layout, String text) {
        host = runtime;
        style = layout;
        icon = new ThemedFill(runtime.activity, R.drawable.img_wpt_big, layout.index, 0);
        this.text = text;
        this.textLayout = null;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context) {
        super.draw(canvas, context);

        // Calculate the height of the text layout
        float textHeight = 0.0f;

        // Each pass overwrites textHeight, so it ends as the last line's baseline plus descent,
        // which is the full text height. For two lines with baselines 20 and 44 and descent 5, it
        // is 49.
        for (int i = 0; i < textLayout.getLineCount(); i++) {
            int baseline = textLayout.getLineBaseline(i);
            textHeight = (float)baseline + (float)textLayout.getLineDescent(i);
        }

        // The icon slot is 1.4 times the icon height, leaving a gap under the icon; a 20-pixel
        // icon takes 28.
        float iconHeight = this.icon.getHeight2() * 1.4f;
        float height = textHeight + iconHeight;
        float left = GeometryUtil.centerX(this.bounds, 2.0f, this.bounds.left);
        float top = GeometryUtil.centerY(this.bounds, 2.0f, this.bounds.top);

        this.icon.drawIcon(left, top - (height / 2.0f) + (this.icon.getHeight2() / 2.0f), canvas, context.paint);

        // Draw text description
        if (textLayout != null) {
            canvas.save();

            // Same width cap as in layout, so the x offset centres the wrapped block horizontally.
            float textWidth = this.bounds.width() > style.maxWidth ? style.maxWidth : this.bounds.width();
            float x = this.bounds.left + ((this.bounds.width() - textWidth) / 2.0f);
            // The text starts just below the icon slot, counted from the top of the stacked block.
            float y = (this.bounds.top + (this.bounds.height() / 2.0f)) - (height / 2.0f) + (this.icon.getHeight2() * 1.4f);

            canvas.translate(x, y);

            context.textPaint.setTypeface(Typeface.DEFAULT);
            context.textPaint.setTextSize(style.margin);
            context.textPaint.setColor(style.index);

            textLayout.draw(canvas);
            // Restores the canvas so the translation does not affect later drawing.
            canvas.restore();
        }
    }

    @Override
    public void layout(float x1, float y1, float x2, float y2) {
        super.layout(x1, y1, x2, y2);

        // Text is wrapped to the bounds width, capped at the style's maximum width
        float textWidth = this.bounds.width() > style.maxWidth ? style.maxWidth : this.bounds.width();

        host.textPaint.setTypeface(Typeface.DEFAULT);
        host.textPaint.setTextSize(style.margin);

        // The wrap width is truncated to int. Line spacing is 1.0 times plus 1.0 pixel, and no
        // extra font padding is added.
        this.textLayout = new StaticLayout(this.text, host.textPaint, (int)textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
    }
}
