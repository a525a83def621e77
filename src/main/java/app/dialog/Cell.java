package app.dialog;

import android.graphics.Canvas;

import app.config.LayoutContext;

/**
 * The renderer of a dialog row: measures and draws one CellData and gives the press selector's
 * corner radius and colour.
 */
public interface Cell {
    float getCornerRadius();

    int getColor();

    float measureHeight(LayoutContext context, CellData item, float width);

    void draw(Canvas canvas, LayoutContext context, CellData item, float width, float height);
}
