/*
 * Paints an ActionButton as a rounded rectangle, onColor while pressed and offColor otherwise,
 * with its label clipped to a band centred vertically inside it. The button's own bounds are
 * shrunk during painting and restored afterwards, and the bounds field is reused on each call as
 * the text band.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.ActionButton;
import app.chart.ButtonPainter;
import app.config.LayoutContext;
import app.icon.TextRenderer;

public final class ModeToggle implements ButtonPainter {

	public final RectF bounds;

	public final float textInset;
	public final float strokeInset;
	public final float textHeight;
	public final float cornerRadius;

	public final int textColor;
	public final int offColor;
	public final int onColor;
	public final int style;

	/**
	 * Each style gets the same values; only textHeight varies, 20 dp in portrait and 18 dp in
	 * landscape.
	 */
	public ModeToggle(LayoutContext cfg, int textColor, int offColor, int onColor, int style) {
		this.style = style;

		switch (style) {
			default:
				this.bounds = new RectF( );
				this.textColor = textColor;
				this.offColor = offColor;
				this.onColor = onColor;
				this.strokeInset = cfg.dpToPx(2f);
				this.textInset = cfg.dpToPx(16f);
				this.cornerRadius = cfg.dpToPx(8f);

				if (cfg.portrait) {
					this.textHeight = cfg.dpToPx(20f);
				} else {
					this.textHeight = cfg.dpToPx(18f);
				}
				break;
			case 1:
				this.bounds = new RectF( );
				this.textColor = textColor;
				this.offColor = offColor;
				this.onColor = onColor;
				this.strokeInset = cfg.dpToPx(2f);
				this.textInset = cfg.dpToPx(16f);
				this.cornerRadius = cfg.dpToPx(8f);

				if (cfg.portrait) {
					this.textHeight = cfg.dpToPx(20f);
				} else {
					this.textHeight = cfg.dpToPx(18f);
				}
				break;
		}
	}

	@Override
	public final void paint(Canvas canvas, LayoutContext cfg, ActionButton b) {
		switch (style) {
			case 0:
				// Shrinks the button's own rectangle in place; the negative inset at the end of
				// the branch reverses it, and without that the button would lose 2 * strokeInset
				// of width and height on every paint.
				b.bounds.inset(strokeInset, strokeInset);

				if (b.pressed) {
					cfg.paint.setStyle(Paint.Style.FILL);
					cfg.paint.setColor(onColor);
					canvas.drawRoundRect(b.bounds, cornerRadius, cornerRadius, cfg.paint);
				} else {
					cfg.paint.setStyle(Paint.Style.FILL);
					cfg.paint.setColor(offColor);
					canvas.drawRoundRect(b.bounds, cornerRadius, cornerRadius, cfg.paint);
				}
				// The text band spans the inset rectangle less textInset on each side and
				// textHeight centred on its middle; top 0 and bottom 100 with textHeight 40 give
				// 30 to 70.
				float cy = (b.bounds.top + (b.bounds.bottom - b.bounds.top) / 2f);
				bounds.left = b.bounds.left + textInset;
				bounds.top = cy - textHeight / 2f;
				bounds.right = b.bounds.right - textInset;
				bounds.bottom = cy + textHeight / 2f;
				TextRenderer.drawClippedText(b.label, canvas, cfg.paint, bounds, textColor, 4, true, false);

				b.bounds.inset(-strokeInset, -strokeInset);
				break;
			default:
				// Same steps as style 0, including the restoring inset at the end.
				b.bounds.inset(strokeInset, strokeInset);

				if (b.pressed) {
					cfg.paint.setStyle(Paint.Style.FILL);
					cfg.paint.setColor(onColor);
					canvas.drawRoundRect(b.bounds, cornerRadius, cornerRadius, cfg.paint);
				} else {
					cfg.paint.setStyle(Paint.Style.FILL);
					cfg.paint.setColor(offColor);
					canvas.drawRoundRect(b.bounds, cornerRadius, cornerRadius, cfg.paint);
				}
				float cy2 = (b.bounds.top + (b.bounds.bottom - b.bounds.top) / 2f);
				bounds.left = b.bounds.left + textInset;
				bounds.top = cy2 - textHeight / 2f;
				bounds.right = b.bounds.right - textInset;
				bounds.bottom = cy2 + textHeight / 2f;
				TextRenderer.drawClippedText(b.label, canvas, cfg.paint, bounds, textColor, 4, true, false);

				b.bounds.inset(-strokeInset, -strokeInset);
				break;
		}
	}
}
