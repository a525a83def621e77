/*
 * Shows one widget filling the screen, chosen by a JSON argument, under an overlay panel with a
 * close button, and can mirror it top to bottom for head-up display. The constructor builds the
 * overlay Panel and a FreeGroup that holds either the factory-made widget or a placeholder label.
 * onSizeChanged lays both out inside the background's border. draw paints background, group and
 * overlay in that order. onTouchEvent offers each touch to the overlay before the group and flips
 * y the same way draw flips the canvas, while long presses go to a WidgetLongClickListener that
 * reads and clears the group's pressed component.
 */
package app.ui2;

import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.chart.BaseComponent;
import app.chart.FreeGroup;
import app.chart.IconButton;
import app.chart.Matcher;
import app.chart.Panel;
import app.chart.TextLabel;
import app.location.Session;
import app.config.LayoutContext;
import app.runtime.ActivityHost;
import app.runtime.BundleWidgetFactory;
import app.runtime.ComponentRegistry;

import com.cytera.gpstest.MainActivity;

import org.json.JSONObject;

import zh.cytera.gpstesu.R;

public final class FullscreenWidgetView extends View implements Matcher {
    public final LayoutContext host;
    public final ComponentRegistry state;
    public final ActivityHost activity;
    public final androidx.emoji2.text.x_2 textProcessor;
    public final Panel overlay;
    public FreeGroup fullscreenPanel;

    public FullscreenWidgetView(LayoutContext host, ComponentRegistry state, ActivityHost activityHost, String widgetName) {
        super(host.activity);
        this.host = host;
        this.state = state;
        this.activity = activityHost;
        // The text processor gets the same host, registry and activity; the long-click listener
        // calls it for the pressed component in settings mode.
        this.textProcessor = new androidx.emoji2.text.x_2(host, state, activityHost);

        Panel panel = new Panel(this.state.altitudeTracker);
        panel.addRightItem(new IconButton(this.getContext(), this.state.speedTracker, R.id.button_close, R.drawable.img_close_small, false));
        panel.listener = new ClosePageListener(this, 0);
        this.overlay = panel;

        // The activity host is cast to MainActivity here and in draw and onTouchEvent, so any
        // other ActivityHost throws ClassCastException.
        BundleWidgetFactory factory = new BundleWidgetFactory(
            host, state, ((MainActivity) activityHost).settings
        );

        // widgetName is a JSON string, not a bare name, and only its widget_name key is used. Null
        // or empty input, invalid JSON or a missing key all leave widgetName2 empty, which selects
        // the placeholder label below.
        String widgetName2 = "";
        if (!TextUtils.isEmpty(widgetName)) {
            try {
                JSONObject json = new JSONObject(widgetName);
                if (json.has("widget_name")) {
                    widgetName2 = json.getString("widget_name");
                }
            } catch (Exception e) {
                // JSON parse error, ignore
            }
        }

        this.fullscreenPanel = new FreeGroup(this.state.theme);

        if (widgetName2.isEmpty()) {
            this.fullscreenPanel.addChild(
                    new TextLabel(host, "No fullscreen widget"), 0.0f, 0.0f, 1.0f, 1.0f
            );
        } else {
            // The factory builds the widget from this bundle: id 0, the parsed name and alignment
            // 4. The widget gets the same 0,0 to 1,1 bounds as the placeholder.
            Bundle b = new Bundle();
            b.putInt("id", 0);
            b.putString("name", widgetName2);
            b.putInt("alignment", 4);

            BaseComponent c = factory.create(host.activity, b);
            this.fullscreenPanel.addChild(c, 0.0f, 0.0f, 1.0f, 1.0f);
        }

        // The overlay and the group each get a ClosePageListener, told apart by type 0 and type 1.
        this.fullscreenPanel.listener = new ClosePageListener(this, 1);
        // Long clicks rely on View's own touch handling, which onTouchEvent keeps running by
        // calling super. Type 0 makes the listener treat this view as a FullscreenWidgetView.
        this.setLongClickable(true);
        this.setOnLongClickListener(new WidgetLongClickListener(this, 0));

        this.matches(new Session(widgetName));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // clear background
        FillBackground bk = this.state.screenSource;
        bk.fillRect(canvas, this.host, this.getWidth(), this.getHeight());

        // restoreToCount at the end returns to this count whether or not the flip saved state, so
        // the flip never carries into later drawing.
        int saveCount = canvas.getSaveCount();
        // In HUD mode with a licence the canvas is flipped top to bottom. Translating by the
        // height and then scaling y by -1 maps y to height minus y, so on an 800 high view a point
        // drawn at 100 lands at 700.
        if (((MainActivity) this.activity).settings.hudMode && this.host.isLicensed()) {
            // set translation and scale
            canvas.save();
            canvas.translate(0.0f, this.getHeight());
            canvas.scale(1.f, -1.0f);
        }

        // draw fullscreen panel on canvas
        this.fullscreenPanel.draw(canvas, this.host);

        // draw title, buttons overlay
        this.overlay.draw(canvas, this.host);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean matches(Object source) {
        // Only the fullscreen group's children are asked; the overlay takes no part in matching.
        return this.fullscreenPanel.hasMatchingChild(source);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dimension starts at 1 and takes the offered size only under EXACTLY. Under AT_MOST
        // it becomes min(1, size), which is 1 for any positive size, and under UNSPECIFIED it
        // stays 1.
        int ww = 1;
        int hh = 1;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int requestedWidth = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int initialHeight = MeasureSpec.getSize(heightMeasureSpec);

        int calculatedHeight = 1;
        switch (widthMode) {
            case MeasureSpec.EXACTLY -> {
                ww = requestedWidth;
            }
            case MeasureSpec.AT_MOST -> {
                ww = Math.min(ww, requestedWidth);
            }
        }

        switch (heightMode) {
            case MeasureSpec.EXACTLY -> {
                calculatedHeight = initialHeight;
            }
            case MeasureSpec.AT_MOST -> {
                calculatedHeight = Math.min(hh, initialHeight);
            }
        }

        // set calculated view width and height
        this.setMeasuredDimension(ww, calculatedHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);

        FillBackground bk = this.state.screenSource;

        // set main panel area
        float lx = bk.borderWidth;
        float ty = bk.borderWidth;
        float rx = w - bk.borderWidth;
        float by = h - bk.borderWidth;
        this.fullscreenPanel.layout(lx, ty, rx, by);
        this.overlay.layout(lx, ty, rx, by);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Touches are flipped with the same rule as draw so they hit what is shown: y 100 on an
        // 800 high view becomes 700.
        if (((MainActivity) this.activity).settings.hudMode && this.host.isLicensed()) {
            // mirrored display flips the y axis
            y = this.getHeight() - y;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                // The overlay has first claim on each down, move and up. The group sees the event
                // only when the overlay returns false for it.
                if (!this.overlay.onTouchDown(x, y)) {
                    this.fullscreenPanel.onTouchDown(x, y);
                }
                this.invalidate();
            }

            case MotionEvent.ACTION_MOVE -> {
                if (!this.overlay.onTouchMove(x, y)) {
                    this.fullscreenPanel.onTouchMove(x, y);
                }
                this.invalidate();
            }

            case MotionEvent.ACTION_UP -> {
                if (!this.overlay.onRelease(x, y)) {
                    this.fullscreenPanel.onRelease(x, y);
                }
                this.invalidate();
            }

            case MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                // A cancelled or outside gesture clears only the group's pressed child; the
                // overlay is not told.
                this.fullscreenPanel.clearChildPressed();
                this.invalidate();
            }
        }

        // Calling super keeps View's long-press timing working. Always returning true keeps the
        // rest of each gesture coming to this view.
        super.onTouchEvent(event);
        return true;
    }
}
