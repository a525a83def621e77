/*
 * Handles long clicks on a fullscreen widget view or a dashboard by acting on the component its
 * panel last recorded as pressed. Nothing happens unless that component exists and is
 * long-pressable. The return value tells the View whether the long click was consumed.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import app.chart.BaseComponent;
import app.chart.Component;
import app.compass.GnssStatusOverlay;
import app.dialog2.MessageDialog;

import com.cytera.gpstest.MainActivity;

public final class WidgetLongClickListener implements View.OnLongClickListener {
    // type 0 serves a FullscreenWidgetView, any other value a DashboardView
    public WidgetLongClickListener(View v, int type) {
        this.type = type;
        this.v = v;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean consumed = false;
        // Type 0 follows the longPressBehaviour setting. Fullscreen returns to the top page.
        // Settings acts on the widget named in the component's args. Any other setting does
        // nothing and returns false.
        switch (type) {
            case 0 -> {
                FullscreenWidgetView widgetView = (FullscreenWidgetView) this.v;
                if (widgetView.fullscreenPanel.pressed != null
                    && widgetView.fullscreenPanel.pressed.isLongPressable()) {
                    switch (((MainActivity) widgetView.activity).settings.longPressBehaviour) {
                        case "fullscreen" -> {
                            widgetView.fullscreenPanel.pressed = null;
                            ((MainActivity) widgetView.activity).showTopPage();
                            consumed = true;
                        }
                        case "settings" -> {
                            Bundle args = ((BaseComponent) widgetView.fullscreenPanel.pressed).args;
                            String widgetName = args == null ? null : args.getString("name");
                            if (widgetName == null) {
                                // This break leaves only the mode switch. consumed stays false and
                                // pressed is not cleared.
                                break;
                            }

                            // special case for status panel widget
                            if (widgetName.equals("com.cytera.widget.gnss.status.panel")) {
                                // The status panel widget must be a GnssStatusOverlay, because the
                                // cast would otherwise throw; its last status is shown in a
                                // message dialog.
                                GnssStatusOverlay statusOverlay = (GnssStatusOverlay) widgetView.fullscreenPanel.pressed;
                                MessageDialog dlg = new MessageDialog(widgetView.host, widgetView.state, statusOverlay.lastStatus);
                                dlg.show();
                            } else {
                                // Every other named widget is handed to the view's text processor.
                                Component component = widgetView.fullscreenPanel.pressed;
                                widgetView.textProcessor.g(component);
                            }
                            widgetView.fullscreenPanel.pressed = null;
                            consumed = true;
                        }
                    }
                }
            }

            default -> {
                // Any non-zero type requires the view to be a DashboardView.
                DashboardView self = (DashboardView) this.v;
                if (self.contentPanel.pressed != null && self.contentPanel.pressed.isLongPressable()) {
                    consumed = true;
                    // pressed is cleared only after the callback, so onButtonLongPressed still sees
                    // the pressed component.
                    self.onButtonLongPressed(self.contentPanel.pressed);
                    self.contentPanel.pressed = null;
                }
            }
        }
        // false tells the View that the long click was not handled.
        return consumed;
    }

    public final int type;
    public final View v;
}
