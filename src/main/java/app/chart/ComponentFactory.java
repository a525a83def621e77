package app.chart;

import android.content.Context;
import android.os.Bundle;

/**
 * Creates a dynamic component based on parameters
 */
public interface ComponentFactory
{
    /**
     * LayoutParser reports a null return as an unrecognised component.
     */
    BaseComponent create( Context context, Bundle args );
}
