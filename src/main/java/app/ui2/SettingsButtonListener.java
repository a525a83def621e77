/*
 * Handles clicks for a panel editing view, with kind fixed at construction. Kind 0 serves the
 * page's buttons: cancel returns to the top page, layout opens a LayoutPicker that reports back to
 * the owner, and save writes the current panel to XML before returning. Kind 1 opens the panel
 * editor only for short-pressable components, while kind 2 and any other kind open it for every
 * click.
 */
package app.ui2;

import app.billing.EventDispatcher;
import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.runtime.ActivityHost;
import app.settings.LayoutPicker;
import app.units.ThemePalette;

import com.cytera.gpstest.MainActivity;

import java.io.File;

import zh.cytera.gpstesu.R;

public final class SettingsButtonListener implements ComponentListener {
    public final int kind;
    public final PanelView owner;

    public SettingsButtonListener(PanelView panelView, int kind) {
        super();
        this.kind = kind;
        this.owner = panelView;
    }

    @Override
    public final void onComponentClick(Component component) {
        PanelView owner = this.owner;
        switch (this.kind) {
            case 0: {
                int id = ((BaseComponent)component).id;
                ActivityHost settings = owner.host;
                // Ids other than cancel, layout and save are ignored.
                if(id == R.id.button_cancel) {
                    ((MainActivity)settings).showTopPage();
                }
                else if(id == R.id.button_layout) {
                    LayoutPicker picker = new LayoutPicker(owner.settings, owner.resources);
                    // The callback is set before onSelected runs, so the picker can already report
                    // back to the owner through the dispatcher.
                    picker.setCallback(new EventDispatcher(4, owner, picker));
                    picker.onSelected();
                }
                else if(id == R.id.button_save) {
                    // The file is chosen by licence and then by orientation, which gives four
                    // possible names under appDataPath. A failed write shows the exception
                    // message, and the page returns to the top page either way.
                    try {
                        if(owner.settings.isLicensed()) {
                            if(owner.settings.portrait) {
                                ThemePalette.writeXml(owner.currentPanel, new File(owner.settings.appDataPath, "dashboard_trial_layout_portrait.xml"));
                            }
                            else {
                                ThemePalette.writeXml(owner.currentPanel, new File(owner.settings.appDataPath, "dashboard_trial_layout_landscape.xml"));
                            }
                        }
                        else if(owner.settings.portrait) {
                            ThemePalette.writeXml(owner.currentPanel, new File(owner.settings.appDataPath, "dashboard_layout_portrait.xml"));
                        }
                        else {
                            ThemePalette.writeXml(owner.currentPanel, new File(owner.settings.appDataPath, "dashboard_layout_landscape.xml"));
                        }
                    }
                    catch(Exception e) {
                        ((MainActivity)settings).showMessage(e.getMessage(), 0);
                    }

                    ((MainActivity)settings).showTopPage();
                }
                return;
            }
            case 1: {
                // Kind 1 ignores components that cannot take a short press, while kind 2 and the
                // default edit any component.
                if(((BaseComponent)component).canShortPress) {
                    owner.editPanel(component);
                }
                return;
            }
            case 2: {
                owner.editPanel(component);
                return;
            }
            default: {
                owner.editPanel(component);
                return;
            }
        }
    }
}
