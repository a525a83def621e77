package app.dialog;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.chart.BaseComponent;
import app.chart.GridGroup;
import app.chart.Panel;
import app.chart.cell.SpacingSpec;
import app.config.LayoutContext;
import app.draw.TypedHolder;

/**
 * Base of the app's dialogs: a full-screen layout added over the activity's content view that
 * draws a centred panel with a toolbar at the top, the content in the middle and a button bar at
 * the bottom. Touches outside the panel count as scrim presses; toolbar and button presses go to
 * their listeners. Every touch is consumed, so the page below gets none while the dialog is shown.
 *
 * SpacingSpec gives the metrics: stackedBarHeight is the panel's inset and the content's side
 * padding, cellHeight the gap around the content, middleSpacing the corner radius and borderWidth
 * the outline; plotWidth is the panel colour, plotHeight the outline colour and numColumns the text
 * colour.
 */
public abstract class ContentHost extends RelativeLayout {
    /**
     * Width used when no preferred width is set, in dp.
     */
    public static final int DEFAULT_WIDTH = 350;

    public final LayoutContext layoutContext;
    public final SpacingSpec spacing;
    public Panel toolbar;
    public GridGroup buttons;
    /**
     * Gets the ids of the pressed buttons.
     */
    public ItemListener listener;
    public DismissListener scrimListener;
    public CancelListener backListener;
    /**
     * When set, the back key closes the dialog through it.
     */
    public PopupController controller;
    /**
     * Preferred dialog width in dp.
     */
    public int preferredWidth;
    /**
     * The panel, the content area inside it, and the whole dialog.
     */
    public final RectF panelBounds = new RectF();
    public final RectF contentBounds = new RectF();
    /**
     * The group that took the current gesture, or null.
     */
    public BaseComponent touched;
    public boolean scrimPressed;

    public ContentHost(final LayoutContext host, final SpacingSpec spacing) {
        super(host.activity);
        this.layoutContext = host;
        this.spacing = spacing;
        this.preferredWidth = DEFAULT_WIDTH;
        // RelativeLayout skips onDraw unless this is cleared.
        setWillNotDraw(false);
        // Needed to receive the back key in touch mode.
        setFocusableInTouchMode(true);
    }

    public void setToolbar(final Panel toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Button presses are reported to the listener set with setOnButtonPressListener.
     */
    public void setButtonContainer(final GridGroup buttons) {
        this.buttons = buttons;
        buttons.listener = new TypedHolder(15, this);
    }

    public void setOnButtonPressListener(final ItemListener listener) {
        this.listener = listener;
    }

    public void setOnScrimPressListener(final DismissListener listener) {
        this.scrimListener = listener;
    }

    public void setOnBackPressListener(final CancelListener listener) {
        this.backListener = listener;
    }

    /**
     * @param width Preferred width in dp; a narrower screen gets its whole width.
     */
    public void setPreferredWidth(final int width) {
        this.preferredWidth = width;
    }

    public float getToolbarHeight() {
        return toolbar == null ? 0 : toolbar.itemHeight();
    }

    public float getButtonContainerHeight() {
        return buttons == null ? 0 : buttons.getContentHeight();
    }

    /**
     * Height taken by everything but the content: the panel inset, toolbar, button bar and the
     * gaps around the content.
     */
    public float getChromeHeight() {
        return 2 * spacing.stackedBarHeight + getToolbarHeight() + getButtonContainerHeight()
                + spacing.cellHeight;
    }

    public float getDialogWidth(final int width) {
        return Math.min(layoutContext.dpToPx(preferredWidth), width);
    }

    public float getMaxContentHeight(final int height) {
        return Math.max(0, height - getChromeHeight());
    }

    public float getDialogHeight(final int height, final int contentHeight) {
        return Math.min(contentHeight + getChromeHeight(), height);
    }

    /**
     * Places the panel, toolbar and button bar for a view of w by h and the given content height.
     */
    public void layoutDialog(final int w, final int h, final int contentHeight) {
        final float dw = getDialogWidth(w);
        final float dh = getDialogHeight(h, contentHeight);
        final float left = (w - dw) / 2;
        final float top = (h - dh) / 2;
        final float inset = spacing.stackedBarHeight;
        panelBounds.set(left + inset, top + inset, left + dw - inset, top + dh - inset);
        final float toolbarHeight = getToolbarHeight();
        if (toolbar != null) {
            toolbar.layout(panelBounds.left, panelBounds.top, panelBounds.right,
                    panelBounds.top + toolbarHeight);
        }
        final float buttonHeight = getButtonContainerHeight();
        if (buttons != null) {
            buttons.layout(panelBounds.left, panelBounds.bottom - buttonHeight, panelBounds.right,
                    panelBounds.bottom);
        }
        contentBounds.set(panelBounds.left + inset,
                panelBounds.top + toolbarHeight + spacing.cellHeight / 2,
                panelBounds.right - inset,
                panelBounds.bottom - buttonHeight - spacing.cellHeight / 2);
        invalidate();
    }

    /**
     * Adds the dialog over the activity's content view.
     */
    public void attach(final Activity activity) {
        activity.addContentView(this, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        requestFocus();
    }

    /**
     * Removes the dialog from the screen. Does nothing when it is not shown.
     */
    public void dismiss() {
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * Closes the dialog without a choice, as the back key does.
     */
    public void close() {
        dismiss();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final Paint paint = layoutContext.paint;
        final float radius = spacing.middleSpacing;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(spacing.plotWidth);
        canvas.drawRoundRect(panelBounds, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(spacing.borderWidth);
        paint.setColor(spacing.plotHeight);
        canvas.drawRoundRect(panelBounds, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        if (toolbar != null) {
            toolbar.draw(canvas, layoutContext);
        }
        if (buttons != null) {
            buttons.draw(canvas, layoutContext);
        }
    }

    /**
     * Touch phases follow the other views: down, move and up.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = null;
                scrimPressed = false;
                if (toolbar != null && toolbar.onTouchDown(x, y)) {
                    touched = toolbar;
                } else if (buttons != null && buttons.onTouchDown(x, y)) {
                    touched = buttons;
                } else {
                    scrimPressed = !panelBounds.contains(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null) {
                    touched.onTouchMove(x, y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touched != null) {
                    touched.onRelease(x, y);
                } else if (scrimPressed && !panelBounds.contains(x, y) && scrimListener != null) {
                    scrimListener.onDismiss();
                }
                touched = null;
                scrimPressed = false;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A release outside every button clears the press marks without a click.
                if (touched != null) {
                    touched.onRelease(-1, -1);
                }
                touched = null;
                scrimPressed = false;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * With a back press listener the back key goes to it; otherwise it reaches the activity,
     * which closes the top dialog.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null) {
            backListener.onCancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
