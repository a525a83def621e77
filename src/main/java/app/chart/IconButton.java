/*
 * A button showing a ThemedFill icon, with enabled and selected flags, whose drawing is handed to
 * an IconRenderer before the base draw. It is built either directly from an id and drawable
 * resource, or from a Bundle of layout arguments.
 */
package app.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;

import zh.cytera.gpstesu.R;

import app.chart.cell.DotSelectorRenderer;
import app.config.LayoutContext;
import app.icon.ThemedFill;

/**
 * A button which displays an icon,
 * drawing is delegated to its renderer
 */
public final class IconButton extends BaseComponent
{
    public final boolean enabled;
    public final ThemedFill icon;
    public final IconRenderer renderer;
    public boolean selected;


    public IconButton( Context context, IconRenderer renderer,
                       int id, int resource, boolean enabled )
    {
        super( id );

        this.renderer = renderer;

        // Passes the renderer's getIconRes() value when building the icon, so the renderer must be
        // non-null here.
        this.icon = new ThemedFill( context, resource, renderer.getIconRes(), 0 );
        this.selected = false;
        this.enabled = enabled;
    }


    public IconButton( Activity activity, DotSelectorRenderer renderer, Bundle args )
    {
        // Takes the id and press flags from the bundle; the icon is always img_add_small with the
        // renderer's unselectedColor, and the button starts disabled.
        super( args );

        this.renderer = renderer;

        this.icon = new ThemedFill( activity, R.drawable.img_add_small, renderer.unselectedColor, 0 );
        this.selected = false;
        this.enabled = false;
    }


    @Override
    public final void draw( Canvas canvas, LayoutContext ctx )
    {
        renderer.drawIcon( canvas, ctx, this );

        super.draw( canvas, ctx );
    }


    @Override
    public final void layout( float left, float top, float right, float bottom )
    {
        super.layout( left, top, right, bottom );
    }
}
