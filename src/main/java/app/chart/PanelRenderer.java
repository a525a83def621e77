package app.chart;

import android.graphics.Canvas;

import app.config.LayoutContext;

public interface PanelRenderer
{
    void drawPanel( Canvas canvas, LayoutContext ctx, Panel panel );

    /**
     * getItemSize sets the panel height; getPadding insets every item on all four sides.
     */
    float getItemSize();

    float getPadding();
}
