/*
 * Dismisses the bubble given at construction only when the clicked component's id is the close
 * button; other clicks are ignored.
 */
package core;

import com.cytera.gpstest.MainActivity;

import app.chart.Component;
import app.chart.BaseComponent;
import app.chart.ComponentListener;
import app.dialog.BubbleView;
import zh.cytera.gpstesu.R;

/**
 * The close button of a message bubble.
 */
public final class ToastCloseListener implements ComponentListener {
    public final MainActivity activity;
    public final BubbleView toast;

    public ToastCloseListener(MainActivity activity, BubbleView toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void onComponentClick(Component component) {
        // Components that are not BaseComponent throw ClassCastException here.
        if (((BaseComponent) component).id == R.id.button_close) {
            toast.dismiss();
        }
    }
}
