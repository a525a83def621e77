package app.compass;

import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.ScaledItem;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.location.Session;

/**
 * Target name panel: the name of the navigation target in a framed cell.
 */
public final class LabelOverlay extends BaseComponent implements Matcher {
    public final ScaledItem style;
    public String targetName = "";

    public LabelOverlay(ScaledItem style, Bundle bundle) {
        super(bundle);
        this.style = style;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context) {
        super.draw(canvas, context);
        // style.bounds is shared scratch space: the frame shrinks it to the face, and the name is
        // drawn inside the padding.
        style.bounds.set(bounds);
        style.drawFrame(canvas, context.paint, pressed);
        style.bounds.inset(style.getHorizontalPadding(), style.getVerticalPadding());
        TextRenderer.drawClippedText(targetName, canvas, context.paint, style.bounds, style.borderColor, 4,
                style.wrapText, true);
    }

    @Override
    public boolean matches(Object data) {
        if (data instanceof Session) {
            Session session = (Session) data;
            // A target without a name keeps the current text.
            if (session.place != null && session.place.name != null && !session.place.name.equals(targetName)) {
                targetName = session.place.name;
                return true;
            }
        }
        return false;
    }
}
