/*
 * Handles clicks on a fullscreen widget page, with kind fixed at construction choosing one of two
 * behaviours. Kind 0 returns to the top page, and only for the close button. Any other kind reacts
 * to short-pressable components that carry a "name" argument, following the host's
 * shortPressBehaviour setting: "fullscreen" returns to the top page, "settings" shows a message
 * dialog for the status panel or hands other components to textProcessor.g, and any other value
 * does nothing.
 */
package app.ui2;

import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.compass.GnssStatusOverlay;
import app.dialog2.MessageDialog;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

public final class ClosePageListener implements ComponentListener {
    public final int kind;
    public final FullscreenWidgetView page;

    public ClosePageListener(FullscreenWidgetView page, int kind) {
        super();
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onComponentClick(Component component) {
        FullscreenWidgetView settings = this.page;
        switch(this.kind) {
            case 0: {
                // Clicks on any other component are ignored; the cast needs every component
                // reaching this listener to be a BaseComponent.
                if(((BaseComponent)component).id != R.id.button_close) {
                    return;
                }

                ((MainActivity)settings.activity).showTopPage();
                return;
            }
            default: {
                if(((BaseComponent)component).canShortPress) {
                    Bundle args = ((BaseComponent)component).args;
                    // A component with no args bundle, or with no "name" entry, reaches the final
                    // return and is ignored.
                    String name = args == null?null:args.getString("name");
                    if(name != null) {
                        String action = ((MainActivity)settings.activity).settings.shortPressBehaviour;
                        // equals is called on the setting itself, so shortPressBehaviour has to be
                        // non-null on this path.
                        if(!action.equals("fullscreen")) {
                            if(!action.equals("settings")) {
                                return;
                            }

                            if(name.equals("com.cytera.widget.gnss.status.panel")) {
                                // The dialog is built from the component's lastStatus, so the
                                // component registered under this name has to be a
                                // GnssStatusOverlay.
                                new MessageDialog(settings.host, settings.state, ((GnssStatusOverlay)component).lastStatus).show();
                            }
                            else {
                                settings.textProcessor.g(component);
                            }
                        }
                        else {
                            ((MainActivity)settings.activity).showTopPage();
                        }

                        return;
                    }
                }

                return;
            }
        }
    }
}
