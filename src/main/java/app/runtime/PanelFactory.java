/*
 * Adds one widget type to BundleWidgetFactory: the blank-panel name yields an IconButton drawn
 * with the registry's geoidModel, and other bundles go to the superclass.
 */
package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.IconButton;
import app.config.LayoutContext;

public final class PanelFactory extends BundleWidgetFactory {
    public PanelFactory(LayoutContext input, ComponentRegistry dataSources, AppSettings bottomSpec) {
        super(input, dataSources, bottomSpec);
    }

    @Override
    public final BaseComponent create(Context context, Bundle bundle) {
        // A missing "name" reads as "" and falls through to the superclass. Only the matching
        // branch casts context to Activity.
        return "com.cytera.widget.blank.panel".equals(bundle.getString("name", ""))
                ? new IconButton((Activity) context, this.dataSources.geoidModel, bundle)
                : super.create(context, bundle);
    }
}
