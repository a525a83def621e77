package app.needle;

import android.graphics.Path;

/**
 * Geometry of the classic compass needle around (cx, cy), pointing up (north) before rotation:
 * a diamond from the north tip to the south tip, hubRadius wide at the centre. bodyPath is filled
 * and outlinePath stroked in the needle colour; corePath, the inner part of the south half, is
 * filled in hubCore so the two ends differ. halfStroke is half the outline width.
 */
public final class NeedlePath {
    public final Path outlinePath = new Path();
    public final Path bodyPath = new Path();
    public final Path corePath = new Path();
    public final float halfStroke;
    public final float hubRadius;
    public final int hubCore;

    public NeedlePath(float cx, float cy, float hubRadius, float length, float thickness, int coreColour) {
        this.hubRadius = hubRadius;
        this.halfStroke = thickness / 2.0f;
        this.hubCore = coreColour;

        float half = hubRadius * 0.55f;
        bodyPath.moveTo(cx, cy - length);
        bodyPath.lineTo(cx + half, cy);
        bodyPath.lineTo(cx, cy + length);
        bodyPath.lineTo(cx - half, cy);
        bodyPath.close();
        outlinePath.set(bodyPath);

        // The core is the south half shrunk by four stroke widths.
        float inset = thickness * 4.0f;
        corePath.moveTo(cx + half - inset, cy);
        corePath.lineTo(cx, cy + length - inset * 2.0f);
        corePath.lineTo(cx - half + inset, cy);
        corePath.close();
    }
}
