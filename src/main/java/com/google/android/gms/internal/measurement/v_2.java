package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.cytera.gpstest.MainActivity;

import java.util.List;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.coordinate.DigitRenderer;
import app.dialog.BubbleView;
import app.dialog.ItemListener;
import app.dialog2.MessageDialog;
import app.graphics.DigitMetrics;
import app.icon.TextRenderer;
import app.handler.DispatchRunnable;
import app.location2.TrialManager;
import app.runtime.AppSettings;
import app.ui2.LocationDetailsView;
import app.util.GeometryUtil;

import dbf.DbfFile;

import l0.j_2;
import l0.l_2;
import l0.q_2;

import zh.cytera.gpstesu.R;

/**
 * One class serving several roles chosen by kind (field a). Each method casts the fields to the
 * types stored by its matching constructor, so calling it on an instance built another way throws
 * ClassCastException.
 * <ul>
 * <li>8: billing product-details params builder, m(details) then a();</li>
 * <li>9: billing product builder, b = product id, c = product type, then d();</li>
 * <li>10: the billing client's usage log, s(failure) and t(success);</li>
 * <li>11: the billing client's broadcast registration, b = Context, c = the receiver;</li>
 * <li>13, 14: MessageDialog buttons (upgrade offer, free-trial offer), b = dialog, c = MainActivity;</li>
 * <li>15: the undo bubble of the location details page, b = DispatchRunnable, c = BubbleView;</li>
 * <li>20: the padlock painter, F(...);</li>
 * <li>21: the centre dot of a rotating icon, draw(...);</li>
 * <li>22: the time font, drawTime(...);</li>
 * <li>23: gradient colour stops, b = int[] colours, c = float[] offsets.</li>
 * </ul>
 */
public final class v_2 implements ItemListener, ComponentListener {
    public final int a;
    public Object b;
    public Object c;
    public Object d;
    public float e;

    public v_2(int kind) {
        this.a = kind;
        if (kind == 20) {
            // Reused for every padlock so drawing allocates nothing
            this.d = new RectF();
        }
    }

    /**
     * Kind 8. The array only selects this constructor; it is not kept.
     */
    public v_2(int kind, byte[] unused) {
        this.a = kind;
    }

    /**
     * Kind 9. The array only selects this constructor; it is not kept.
     */
    public v_2(int kind, byte[][][] unused) {
        this.a = kind;
    }

    public v_2(Object owner, Object payload, int kind) {
        this.a = kind;
        this.b = owner;
        this.c = payload;
    }

    /**
     * Centre dot: the rim radius the dot travels on, around the centre given to draw.
     */
    public v_2(float centerX, float centerY, float radius) {
        this.a = 21;
        this.b = new float[]{centerX, centerY};
        this.e = radius;
    }

    public v_2(DigitMetrics font) {
        this.a = 22;
        this.b = new DigitRenderer(font);
    }

    /**
     * Colour stops from a gradient's item list; both lists must have the same length.
     */
    public v_2(List<Integer> colors, List<Float> offsets) {
        this.a = 23;
        int size = colors.size();
        int[] colorArray = new int[size];
        float[] offsetArray = new float[size];
        for (int i = 0; i < size; i++) {
            colorArray[i] = colors.get(i);
            offsetArray[i] = offsets.get(i);
        }
        this.b = colorArray;
        this.c = offsetArray;
    }

    public v_2(int startColor, int endColor) {
        this.a = 23;
        this.b = new int[]{startColor, endColor};
        this.c = new float[]{0f, 1f};
    }

    public v_2(int startColor, int centerColor, int endColor) {
        this.a = 23;
        this.b = new int[]{startColor, centerColor, endColor};
        this.c = new float[]{0f, 0.5f, 1f};
    }

    /**
     * Kind 8: sets the product the params are for.
     */
    public final void m(j_2 productDetails) {
        this.b = productDetails;
    }

    /**
     * Kind 8: the params, which are this builder once it holds a product.
     */
    public final Object a() {
        if (this.b == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        return this;
    }

    /**
     * Kind 9: builds the product from the id in b and the type in c.
     */
    public final l_2 d() {
        if (this.b == null) {
            throw new IllegalArgumentException("Product id must be provided.");
        }
        if (this.c == null) {
            throw new IllegalArgumentException("Product type must be provided.");
        }
        return new l_2((String) this.b, (String) this.c);
    }

    /**
     * Kind 10: a failed billing call. Nothing here uploads the usage log, so the entry is dropped.
     */
    public final void s(Object failureEvent) {
    }

    /**
     * Kind 10: a successful billing call; dropped like failures.
     */
    public final void t(Object successEvent) {
    }

    /**
     * Kind 11: undoes the receiver registration made when the client connects.
     */
    public final void unregister() {
        q_2 receiver = (q_2) this.c;
        if (receiver.c) {
            ((Context) this.b).unregisterReceiver(receiver);
            receiver.c = false;
        }
    }

    /**
     * Kinds 13 and 14. Every button closes the dialog first.
     */
    @Override
    public final void onButtonClick(int id) {
        MessageDialog dialog = (MessageDialog) this.b;
        MainActivity activity = (MainActivity) this.c;
        dialog.dialog.dismiss();
        switch (this.a) {
            case 14:
                // Starts the free trial: the trial state is what isLicensed and the expiry check in
                // onResume read, and the count is what offerTrial reads to offer no second trial.
                if (id == R.id.button_free_trial) {
                    TrialManager trial = activity.trialManager;
                    trial.startTrial();
                    AppSettings settings = activity.settings;
                    settings.trialCount++;
                    settings.preferences.edit().putInt("trial.count", settings.trialCount).apply();
                    activity.scheduleRedraw();
                }
                return;
            default:
                if (id == R.id.button_loyalty_upgrade) {
                    activity.launchPurchaseFlow();
                }
                return;
        }
    }

    /**
     * Kind 15: close dismisses the bubble; undo also clears the deletion flag of the record the
     * details page showed.
     */
    @Override
    public final void onComponentClick(Component component) {
        LocationDetailsView view = (LocationDetailsView) ((DispatchRunnable) this.b).target;
        BubbleView bubble = (BubbleView) this.c;
        int id = ((BaseComponent) component).id;
        if (id == R.id.button_close) {
            bubble.dismiss();
        } else if (id == R.id.button_undo) {
            bubble.dismiss();
            try {
                DbfFile dbfFile = new DbfFile();
                dbfFile.open(view.host.appDataPath + "MyLocations.dbf", "rws");
                try {
                    dbfFile.readRecord(view.recordNumber);
                    if (dbfFile.recordBuffer != null) {
                        dbfFile.recordBuffer[0] = ' ';
                    }
                    dbfFile.updateRecord(view.recordNumber);
                } finally {
                    dbfFile.close();
                }
                view.host.activity.scheduleRedraw();
            } catch (Exception error) {
                view.host.activity.showMessage(error.getMessage(), 0);
            }
        }
    }

    /**
     * Kind 20: a padlock centred on (x, y) within radius, the lock in color and its keyhole in
     * holeColor; strokeScale widens the shackle. The paint's style and stroke width are restored.
     */
    public final void F(Canvas canvas, Paint paint, float x, float y, float radius, int color, int holeColor, float strokeScale) {
        RectF rect = (RectF) this.d;
        Paint.Style style = paint.getStyle();
        float strokeWidth = paint.getStrokeWidth();

        // Shackle: a half ring over the body
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.18f * strokeScale);
        rect.set(x - radius * 0.45f, y - radius * 0.95f, x + radius * 0.45f, y - radius * 0.05f);
        canvas.drawArc(rect, 180f, 180f, false, paint);
        canvas.drawLine(x - radius * 0.45f, y - radius * 0.5f, x - radius * 0.45f, y - radius * 0.2f, paint);
        canvas.drawLine(x + radius * 0.45f, y - radius * 0.5f, x + radius * 0.45f, y - radius * 0.2f, paint);

        // Body
        paint.setStyle(Paint.Style.FILL);
        rect.set(x - radius * 0.7f, y - radius * 0.25f, x + radius * 0.7f, y + radius * 0.8f);
        canvas.drawRoundRect(rect, radius * 0.12f, radius * 0.12f, paint);

        // Keyhole
        paint.setColor(holeColor);
        canvas.drawCircle(x, y + radius * 0.2f, radius * 0.15f, paint);

        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Kind 21: a dot on the rim around (centerX, centerY) in the direction angle (degrees,
     * clockwise from the top).
     */
    public final void draw(float centerX, float centerY, float angle, int color, Canvas canvas, Paint paint) {
        double radians = Math.toRadians(angle);
        float distance = this.e * 0.85f;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX + (float) (Math.sin(radians) * distance),
                centerY - (float) (Math.cos(radians) * distance), this.e * 0.08f, paint);
    }

    /**
     * Kind 22: draws hour:minute, with :second when showSeconds, fitted into bounds and placed by
     * alignment (a 3x3 grid as in the date cells: 0-2 left, 6-8 right, others centred; 0, 3, 6
     * bottom, 2, 5, 8 top, others middle). Returns the glyph height used. When twelveHour, the
     * AM/PM marker (isAm) stands right of the time at half its height, fitted in bounds with it.
     */
    public final float drawTime(Canvas canvas, Paint paint, RectF bounds, int hour, int minute, int second,
                                boolean isAm, boolean twelveHour, boolean showSeconds, int alignment) {
        DigitRenderer renderer = (DigitRenderer) this.b;
        DigitMetrics metrics = renderer.font;
        if (twelveHour) {
            hour %= 12;
            if (hour == 0) {
                hour = 12;
            }
        }

        // Height only shrinks, so the text never exceeds the width of bounds
        String marker = isAm ? "AM" : "PM";
        float height = bounds.height();
        float fullWidth = timeWidth(metrics, hour, minute, second, showSeconds, height) + markerWidth(paint, marker, twelveHour, height);
        float scale = bounds.width() / fullWidth;
        if (scale < 1.f) {
            height *= scale;
        }
        float markerWidth = markerWidth(paint, marker, twelveHour, height);
        float textWidth = timeWidth(metrics, hour, minute, second, showSeconds, height) + markerWidth;

        // The time is drawn from right to left starting at xpos
        float xpos;
        switch (alignment) {
            case 0:
            case 1:
            case 2:
                xpos = bounds.left + textWidth;
                break;
            case 6:
            case 7:
            case 8:
                xpos = bounds.right;
                break;
            default:
                xpos = textWidth / 2 + GeometryUtil.centerX(bounds, 2.f, bounds.left);
                break;
        }
        float ypos;
        switch (alignment) {
            case 0:
            case 3:
            case 6:
                ypos = bounds.bottom;
                break;
            case 2:
            case 5:
            case 8:
                ypos = bounds.top + height;
                break;
            default:
                ypos = height / 2 + GeometryUtil.centerY(bounds, 2.f, bounds.top);
                break;
        }

        if (twelveHour) {
            TextRenderer.drawAlignedText(marker, canvas, paint, xpos, ypos, 6, height / 2, true);
            xpos -= markerWidth;
        }
        if (showSeconds) {
            xpos = renderer.drawInteger(xpos, ypos, height, second, canvas, paint);
            xpos = renderer.drawSymbol(canvas, paint, xpos, ypos, height);
        }
        xpos = renderer.drawInteger(xpos, ypos, height, minute, canvas, paint);
        xpos = renderer.drawSymbol(canvas, paint, xpos, ypos, height);
        renderer.drawInteger(xpos, ypos, height, hour, canvas, paint);
        return height;
    }

    // Width of the time as drawTime draws it
    private static float timeWidth(DigitMetrics metrics, int hour, int minute, int second, boolean showSeconds, float height) {
        float width = integerWidth(metrics, hour, height) + metrics.symbolWidth(height) + integerWidth(metrics, minute, height);
        if (showSeconds) {
            width += metrics.symbolWidth(height) + integerWidth(metrics, second, height);
        }
        return width;
    }

    // Width of the AM/PM marker drawn in bold at half the height, with a gap of a quarter height before it
    private static float markerWidth(Paint paint, String marker, boolean twelveHour, float height) {
        if (!twelveHour) {
            return 0f;
        }
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(height / 2);
        return paint.measureText(marker) + height / 4;
    }

    // Width of an integer as DigitRenderer.drawInteger draws it: a single digit gets a leading zero
    private static float integerWidth(DigitMetrics metrics, int value, float height) {
        float width = 0f;
        int digitCount = 0;
        do {
            width += metrics.glyphWidth(value % 10, height) + metrics.spacing(height);
            value /= 10;
            ++digitCount;
        } while (value > 0);
        if (digitCount == 1) {
            width += metrics.glyphWidth(0, height);
        } else {
            width -= metrics.spacing(height);
        }
        return width;
    }
}
