/*
 * Handles clicks in the navigation panel editor, with kind choosing the behaviour. Kind 0 saves or
 * cancels, kind 1 edits only components marked canShortPress, and any other kind edits every
 * clicked component.
 */
package app.ui2;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.config.LayoutContext;
import app.units.ThemePalette;

import com.cytera.gpstest.MainActivity;

import java.io.File;

import zh.cytera.gpstesu.R;

public final class NavigationSaveListener implements ComponentListener {
    public final int kind;
    public final PanelView owner;

    public NavigationSaveListener(PanelView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onComponentClick(Component component) {
        switch (kind) {
            case 0:
                // The settings supply both the orientation and the folder the layout file is
                // written to.
                final LayoutContext context = owner.settings;
                int id = ((BaseComponent) component).id;
                // Save
                if (id == R.id.button_save) {
                    // Orientation alone picks the file, with no licence check: portrait writes
                    // navigation_layout_portrait.xml and landscape writes
                    // navigation_layout_landscape.xml. Any exception is shown as a message and the
                    // top page is still shown, so a failed save closes the editor too.
                    try {
                        if (context.portrait) {
                            ThemePalette.writeXml(owner.currentPanel, new File(context.appDataPath, "navigation_layout_portrait.xml"));
                        } else {
                            ThemePalette.writeXml(owner.currentPanel, new File(context.appDataPath, "navigation_layout_landscape.xml"));
                        }
                    } catch (Exception e) {
                        ((MainActivity) owner.host).showMessage(e.getMessage(), 0);
                    }

                    ((MainActivity) owner.host).showTopPage();
                }
                // Cancel
                else if (id == R.id.button_cancel) {
                    ((MainActivity) owner.host).showTopPage();
                }
                break;
            case 1:
                // Components without canShortPress are ignored.
                if (((BaseComponent) component).canShortPress) {
                    owner.editPanel(component);
                }
                break;
            default:
                owner.editPanel(component);
                break;
        }
    }
}
