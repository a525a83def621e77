/*
 * Full-screen overlay that draws a rounded backdrop, eight dots around a centre and, when a cancel
 * listener is set, a close icon in the middle. show attaches it to the activity content, resets
 * the timing fields and runs hideTask at once. onSizeChanged fixes the centred square bounds that
 * onDraw and the touch test both read. Touches update pressed, and a release inside bounds calls
 * the CancelListener. Until elapsedTime exceeds 100, nothing is drawn and hide detaches at once;
 * after that, hide only sets dismissing.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cytera.gpstest.MainActivity;

import app.chart.cell.DotSelectorRenderer;
import app.config.LayoutContext;
import app.handler.DispatchRunnable;
import app.icon.ThemedFill;
import app.runtime.ComponentRegistry;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

public final class RadialMenu extends RelativeLayout {
    public final Handler handler;
    public long startTime;
    public long elapsedTime;
    public boolean dismissing;

    public final DotSelectorRenderer settings;

    public final ThemedFill closeIcon;

    /**
     * Centred square set by onSizeChanged and read by isInside and onDraw.
     */
    public final RectF bounds = new RectF();

    public int highlightOffset;

    public static final int defaultIndex = 0;

    public CancelListener cancelListener;

    public final DispatchRunnable hideTask = new DispatchRunnable(9, this);

    public final LayoutContext theme;

    public boolean pressed;

    public RadialMenu(LayoutContext theme, ComponentRegistry sr) {
        super(theme.activity);
        this.theme = theme;
        this.settings = sr.dotSelector;

        int i = sr.dotSelector.fillColor;
        closeIcon = new ThemedFill(theme.activity, R.drawable.img_close_small, i, 0);

        // Let onDraw run for this layout
        setWillNotDraw(false);
        setFocusableInTouchMode(true);

        handler = new Handler();
    }

    /**
     * Strict comparisons, so a point exactly on an edge counts as outside.
     */
    public final boolean isInside(float x, float y) {
        return x > bounds.left && x < bounds.right && y > bounds.top && y < bounds.bottom;
    }

    public final void hide() {
        // Past 100, only dismissing is set and the view stays attached; otherwise the pending
        // hideTask is cancelled and the view is removed from its parent, if it has one.
        if (elapsedTime > 100L) {
            dismissing = true;
        } else {
            handler.removeCallbacks(hideTask);
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }
    }

    public final void show(MainActivity a) {
        a.addContentView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        startTime = System.currentTimeMillis();
        elapsedTime = 0L;
        dismissing = false;
        highlightOffset = defaultIndex;
        // Runs hideTask directly on the calling thread rather than posting it.
        hideTask.run();
        requestFocus();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (elapsedTime > 100L) {

            settings.getClass();
            RectF r = bounds;
            float width = r.width();
            float height = r.height();
            float radius = height > width ? width / 2.0f : height / 2.0f;
            float cx = width / 2.0f + r.left;
            float cy = height / 2.0f + r.top;
            LayoutContext th = theme;

            Paint paint = th.paint;
            paint.setColor(settings.unselectedColor);
            paint.setStyle(Paint.Style.FILL);
            // The backdrop reaches twice the radius from the centre, so it extends past bounds on
            // every side, with corners rounded by innerInset.
            RectF circle = settings.bounds;
            circle.left = cx - radius * 2.0f;
            circle.top = cy - radius * 2.0f;
            circle.right = cx + radius * 2.0f;
            circle.bottom = cy + radius * 2.0f;
            float n = settings.innerInset;
            canvas.drawRoundRect(circle, n, n, paint);
            if (cancelListener != null) {
                if (pressed) {
                    paint.setColor(settings.selectedColor);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, (radius - radius / 5.0f - settings.outerInset), paint);
                }
                closeIcon.drawIcon(cx, cy, canvas, paint);
            }

            // Eight dots around the centre, fading with distance before the highlighted one
            int selected = highlightOffset;
            float dotRadius = radius / 5.0f;
            for (int i = 0; i < 8; i++) {
                // 0.01745329 converts degrees to radians. Dot i sits at 90 minus 45 times i
                // degrees, so dot 0 is at the top and dot 2 at the right, and y is subtracted
                // because screen y grows downward.
                double angle = (90.0d - 360.0d / 8 * i) * 0.01745329d;
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                float x = (float) (cos * radius) + cx;
                float y = cy - (float) (radius * sin);
                // Offset 0 keeps fillColor, offsets -1, -2 and -3 are darkened by 20, 40 and 60,
                // and any other offset by 65. Offsets are not wrapped, so with highlightOffset 3,
                // dots 0 to 2 form the trail while dots 4 to 7 all get 65.
                int offset = i - selected;
                int color = settings.fillColor;
                if (offset != -3) {
                    if (offset != -2) {
                        if (offset != -1) {
                            if (offset != 0) {
                                color = GpsUtils.darkenColor(color, 65);
                            }
                        } else {
                            color = GpsUtils.darkenColor(color, 20);
                        }
                    } else {
                        color = GpsUtils.darkenColor(color, 40);
                    }
                } else {
                    color = GpsUtils.darkenColor(color, 60);
                }
                paint.setColor(color);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, dotRadius, paint);
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // radius is half the shorter side, capped at cornerRadius; a 1080 by 1920 view gives 540
        // unless cornerRadius is smaller. The centre uses integer division, so an odd width shifts
        // it half a pixel left.
        float minSide = h > w ? (float) w : (float) h;
        float radius = minSide / 2.0f;
        if (radius > settings.cornerRadius) {
            radius = settings.cornerRadius;
        }
        float cx = w / 2;
        float cy = h / 2;

        RectF r = bounds;
        r.left = cx - radius;
        r.top = cy - radius;
        r.right = cx + radius;
        r.bottom = cy + radius;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = isInside(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                pressed = isInside(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                pressed = false;
                if (isInside(x, y)) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
                invalidate();
                break;
        }

        // Always returns true, so every touch is consumed and none reaches the views underneath.
        super.onTouchEvent(event);
        return true;
    }

    public void setOnCancelListener(CancelListener listener) {
        cancelListener = listener;
    }
}
