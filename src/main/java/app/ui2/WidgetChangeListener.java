/*
 * Applies a widget-picker result to a panel. It clears the picker, builds a new widget through the
 * panel's widget factory from a Bundle holding id, name and alignment, and puts it in place of the
 * chosen component. After a swap, the panel reapplies default options, flags a new layout and
 * redraws. The kind decides licensing: kind 0 lets result code 2 through free, kind 1 lets 2, 7,
 * 14 and 99 through free, and other codes need a licence. Any other kind always swaps. Unlicensed
 * requests get the trial offer and the new widget is discarded.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import app.chart.BaseComponent;
import app.chart.Component;
import app.dialog.ItemCallbacks;
import app.dialog.ItemResultListener;
import app.runtime.PanelFactory;
import app.tasks.WidgetPicker;

import com.cytera.gpstest.MainActivity;

public final class WidgetChangeListener implements ItemResultListener {
    /**
     * The component in the panel that the new widget replaces.
     */
    public final Component event;
    public final View view;
    public final ItemCallbacks callback;
    public final int id;
    public final int alignment;
    public final int kind;

    public WidgetChangeListener(View view, WidgetPicker picker, int id, int alignment, Component event, int kind) {
        this.kind = kind;
        this.view = view;
        this.callback = picker;
        this.id = id;
        this.alignment = alignment;
        this.event = event;
    }

    @Override
    public void onResult(int resultCode, Object value, String label) {
        switch (kind) {
            case 0:
                PanelView panelView = (PanelView) this.view;
                // The picker is cleared before anything else, whether or not the swap goes ahead.
                this.callback.onCleared();
                Bundle bundle = new Bundle();
                bundle.putInt("id", this.id);
                // The picked value must be a String, or the cast throws.
                bundle.putString("name", (String) value);
                bundle.putInt("alignment", this.alignment);
                BaseComponent newWidget = panelView.widgetFactory.create(panelView.settings.activity, bundle);
                // For example, result code 2 swaps even on an unlicensed install, while code 5
                // swaps only if licensed.
                if (resultCode == 2) {
                    panelView.currentPanel.replaceChild(this.event, newWidget);
                    panelView.applyDefaultOptions();
                    // forceLayout flags the view for a new layout and invalidate asks for a
                    // redraw, so the replacement is measured and shown.
                    panelView.forceLayout();
                    panelView.invalidate();
                } else if (panelView.settings.isLicensed()) {
                    panelView.currentPanel.replaceChild(this.event, newWidget);
                    panelView.applyDefaultOptions();
                    panelView.forceLayout();
                    panelView.invalidate();
                } else {
                    ((MainActivity) panelView.host).showTrialOffer("change.widget");
                }
                break;
            case 1:
                PanelView panelView1 = (PanelView) this.view;
                ((WidgetPicker)this.callback).onCleared();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("id", this.id);
                bundle1.putString("name", (String) value);
                bundle1.putInt("alignment", this.alignment);
                BaseComponent newWidget2 = ((PanelFactory)panelView1.widgetFactory).create(panelView1.settings.activity, bundle1);
                // Codes 2, 7, 14 and 99 skip the licence check and fall through to the swap below.
                // For example, code 5 on an unlicensed install shows the trial offer instead.
                if (resultCode != 2 && resultCode != 7 && resultCode != 14) {
                    if (resultCode != 99) {
                        if (panelView1.settings.isLicensed()) {
                            panelView1.currentPanel.replaceChild(this.event, newWidget2);
                            panelView1.applyDefaultOptions();
                            panelView1.forceLayout();
                            panelView1.invalidate();
                        } else {
                            ((MainActivity) panelView1.host).showTrialOffer("change.widget");
                        }
                        // Returning here keeps the swap below from running a second time for
                        // licence-checked codes.
                        return;
                    }
                }
                panelView1.currentPanel.replaceChild(this.event, newWidget2);
                panelView1.applyDefaultOptions();
                panelView1.forceLayout();
                panelView1.invalidate();
                break;
            default:
                PanelView panelView2 = (PanelView) this.view;
                this.callback.onCleared();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("id", this.id);
                bundle2.putString("name", (String) value);
                bundle2.putInt("alignment", this.alignment);
                BaseComponent newWidget3 = panelView2.widgetFactory.create(panelView2.settings.activity, bundle2);
                // This kind swaps for every result code, with no licence check.
                panelView2.currentPanel.replaceChild(this.event, newWidget3);
                panelView2.applyDefaultOptions();
                panelView2.forceLayout();
                panelView2.invalidate();
                break;
        }
    }
}
