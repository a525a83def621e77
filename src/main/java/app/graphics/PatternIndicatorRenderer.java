/*
 * Renders a glyph as a 5-row, 4-column grid of cells whose fill codes come from layoutCodes, and
 * also draws separate marks built from circles and rounded rectangles. drawGlyph derives a cell
 * height from the requested glyph height and rebuilds its cell-local Paths only when that size
 * changes. It then walks the 20-code slice chosen by the variant index and paints each cell either
 * as a rectangle or as a cached Path moved to the cell centre by drawPathAt. Every width and mark
 * method scales from the same unit, height / rows * 0.8, and treats its vertical argument as the
 * bottom edge of the drawing. scratchRect is shared scratch state that drawGlyph, the arc setup
 * and every mark method overwrite.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import app.icon.ShapeDrawer;
import app.util.GeometryUtil;

/**
 * Draws glyph patterns on a grid of cells, using Paths that are cached per cell size.
 */
public final class PatternIndicatorRenderer implements DigitMetrics {

    /**
     * rows divides the glyph height into cell heights, and together with columns it fixes the 20
     * codes read per variant; layoutCodes and the width methods depend on both, so changing either
     * reshapes every glyph.
     */
    public final int rows = 5;
    public final int columns = 4;

    /**
     * Size key for the cached Paths. Both start at 0f, so the first drawGlyph call with a nonzero
     * size builds them, and later calls at the same size reuse them.
     */
    public float cachedCellSize;
    public float cachedShapeSize;

    // Predefined shape paths
    public final Path arcTopLeft = new Path();
    public final Path arcTopRight = new Path();
    public final Path arcBottomRight = new Path();
    public final Path arcBottomLeft = new Path();
    public final Path diagonalA = new Path();
    public final Path diagonalB = new Path();
    public final Path diagonalC = new Path();
    public final Path diagonalD = new Path();
    public final Path stepShape = new Path();

    /**
     * Wedge Paths share the cell-local frame of the shapes above: coordinates are relative to the
     * cell centre, y grows downward, and some paths reach past the cell box edges.
     */
    public final Path wedgeA = new Path();
    public final Path wedgeB = new Path();
    public final Path wedgeC = new Path();
    public final Path wedgeD = new Path();
    public final Path wedgeE = new Path();
    public final Path wedgeF = new Path();
    public final Path wedgeG = new Path();
    public final Path wedgeH = new Path();
    public final Path wedgeI = new Path();
    public final Path wedgeJ = new Path();
    public final Path wedgeK = new Path();

    /**
     * Reused for arc ovals and for every rectangle drawn here, so its contents only mean something
     * right after being set; no value is kept across calls.
     */
    public final RectF scratchRect = new RectF();

    /**
     * Draws a cell-local path centred on (cx, cy); save and restore undo the translation so the
     * next cell starts from the caller's matrix. The paint is left in FILL style afterwards.
     */
    public static void drawPathAt(Canvas canvas, Paint paint, float cx, float cy, Path path) {
        paint.setStyle(Paint.Style.FILL);
        canvas.save();
        canvas.translate(cx, cy);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    /**
     * Paints one glyph whose cells span from centerY - shapeSize down to centerY and from left to
     * left + glyphWidth. For shapeSize 50: cellSize 10, shapeBox 8 and gap about 0.417, so cells
     * are 8 wide and 10 tall and the grid is 32 by 50. variantIndex picks which run of 20 layout
     * codes is drawn.
     */
    @Override
    public void drawGlyph(float left, float centerY, float shapeSize, int variantIndex, Canvas canvas, Paint paint) {
        // When the ShapeDrawer flag is set, a stroked outline of the glyph's bounding box is drawn
        // in a fixed colour before the cells, showing the area the cells should fill.
        if (ShapeDrawer.UNSET) {
            float right = left + glyphWidth(variantIndex, shapeSize);
            float top = centerY - shapeSize;
            ShapeDrawer.drawStyledRect(canvas, paint, left, top, right, centerY, 0xFF00FF00, Paint.Style.STROKE);
        }

        float cellSize = shapeSize / (float) rows;
        float shapeBox = cellSize * 0.8F;
        // gap shrinks each drawn shape so neighbouring cells stay visibly separated; with cellSize
        // 10 it is about 0.417.
        float gap = cellSize / 24f;

        // Paths are rebuilt only when the size changes; shapeBox follows from cellSize, so in
        // practice the cellSize test decides. A shapeSize of 0 matches the initial zero cache and
        // skips building.
        if (cellSize != cachedCellSize || shapeBox != cachedShapeSize) {
            cachedCellSize = cellSize;
            cachedShapeSize = shapeBox;

            // Extents of the drawn box inside one cell, measured from its centre. For cellSize 10,
            // inner ≈ 7.583 and innerCell ≈ 9.583, so half ≈ 3.792, halfCell ≈ 4.792, quarter ≈
            // 1.896 and quarterCell ≈ 2.396. scratchLeftFill is the box's left edge, -half.
            float inner = shapeBox - gap;
            float half = inner / 2f;
            float innerCell = cellSize - gap;
            float halfCell = innerCell / 2f;
            float quarter = inner / 4f;
            float quarterCell = innerCell / 4f;
            float scratchLeftFill = 0f - half;

            // An oval twice the inner box in each direction, placed so its centre lands on the
            // box's bottom-right corner (half, halfCell). Its radii are inner and innerCell, so
            // one quarter of it exactly spans the box.
            scratchRect.left = scratchLeftFill;
            scratchRect.top = 0f - halfCell;
            scratchRect.right = scratchLeftFill + inner * 2f;
            scratchRect.bottom = 0f - halfCell + innerCell * 2f;

            // === arcs ===
            arcTopLeft.reset();
            // The sweep from 180 to 270 degrees runs from the bottom-left corner (-half, halfCell)
            // to the top-right corner (half, -halfCell), bulging toward the top-left. The line
            // back to the bottom-right corner and close turn it into a filled quarter ellipse.
            // addArc adds the arc as its own contour, so the lineTo continues from the arc's end.
            arcTopLeft.moveTo(scratchLeftFill, 0f + halfCell);
            arcTopLeft.addArc(scratchRect, 180f, 90f);
            arcTopLeft.lineTo(0f + half, 0f + halfCell);
            arcTopLeft.close();

            // Oval recentred on the bottom-left corner (-half, halfCell). Sweeping from 0 to -90
            // degrees goes from the bottom-right corner up to the top-left, so the filled quarter
            // bulges toward the top-right.
            scratchRect.right = 0f + half;
            scratchRect.top = 0f - halfCell;
            scratchRect.left = 0f + half - inner * 2f;
            scratchRect.bottom = 0f - halfCell + innerCell * 2f;

            arcTopRight.reset();
            arcTopRight.moveTo(0f + half, 0f + halfCell);
            arcTopRight.addArc(scratchRect, 0f, -90f);
            arcTopRight.lineTo(scratchLeftFill, 0f + halfCell);
            arcTopRight.close();

            // Oval recentred on the top-left corner (-half, -halfCell); the sweep from 0 to 90
            // degrees runs from the top-right corner to the bottom-left, bulging toward the
            // bottom-right.
            scratchRect.right = 0f + half;
            scratchRect.bottom = 0f + halfCell;
            scratchRect.left = 0f + half - inner * 2f;
            scratchRect.top = 0f + halfCell - innerCell * 2f;

            arcBottomRight.reset();
            arcBottomRight.moveTo(0f + half, 0f - halfCell);
            arcBottomRight.addArc(scratchRect, 0f, 90f);
            arcBottomRight.lineTo(scratchLeftFill, 0f - halfCell);
            arcBottomRight.close();

            // Oval recentred on the top-right corner (half, -halfCell). The sweep from 90 to 180
            // degrees runs from the bottom-right corner to the top-left, bulging toward the
            // bottom-left, and the line to the top-right closes the quarter.
            scratchRect.left = scratchLeftFill;
            scratchRect.bottom = 0f + halfCell;
            scratchRect.right = scratchLeftFill + inner * 2f;
            scratchRect.top = 0f + halfCell - innerCell * 2f;

            arcBottomLeft.reset();
            arcBottomLeft.moveTo(0f + half, 0f + halfCell);
            arcBottomLeft.addArc(scratchRect, 90f, 90f);
            arcBottomLeft.lineTo(0f + half, 0f - halfCell);
            arcBottomLeft.close();

            // === diagonal shapes ===
            diagonalA.reset();
            diagonalA.moveTo(scratchLeftFill, 0f + halfCell);
            GeometryUtil.addSegment(diagonalA, 0f + half, 0f - halfCell, 0f + half, 0f + halfCell);
            GeometryUtil.addCurve(diagonalB, 0f + half, 0f + halfCell, scratchLeftFill, 0f - halfCell);
            diagonalB.lineTo(scratchLeftFill, 0f + halfCell);
            diagonalB.close();

            diagonalC.reset();
            diagonalC.moveTo(0f + half, 0f - halfCell);
            GeometryUtil.addSegment(diagonalC, scratchLeftFill, 0f + halfCell, scratchLeftFill, 0f - halfCell);
            GeometryUtil.addCurve(diagonalD, 0f + half, 0f + halfCell, scratchLeftFill, 0f - halfCell);
            diagonalD.lineTo(0f + half, 0f - halfCell);
            diagonalD.close();

            // A full box with its top-left corner cut off by a straight edge. The edge runs from
            // (-half, quarterCell) on the left side to (quarter, -halfCell) on the top side; with
            // cellSize 10 that is from (-3.792, 2.396) to (1.896, -4.792).
            stepShape.reset();
            stepShape.moveTo(scratchLeftFill, 0f + halfCell);
            stepShape.lineTo(scratchLeftFill, 0f + quarterCell);
            stepShape.lineTo(0f + quarter, 0f - halfCell);
            stepShape.lineTo(0f + half, 0f - halfCell);
            stepShape.lineTo(0f + half, 0f + halfCell);
            stepShape.close();

            // === wedges ===
            wedgeA.reset();
            wedgeA.moveTo(0f + half, 0f + halfCell);
            wedgeA.lineTo(0f + half, 0f + quarterCell);
            wedgeA.lineTo(0f - quarter, 0f - halfCell);
            GeometryUtil.addSegment(wedgeA, scratchLeftFill, 0f - halfCell, scratchLeftFill, 0f + halfCell);

            wedgeB.reset();
            wedgeB.moveTo(0f + half, 0f - halfCell);
            wedgeB.lineTo(0f + half, 0f - quarterCell);
            wedgeB.lineTo(0f - quarter, 0f + halfCell);
            GeometryUtil.addSegment(wedgeB, scratchLeftFill, 0f + halfCell, scratchLeftFill, 0f - halfCell);

            GeometryUtil.addCurve(wedgeC, 0f + half, 0f + halfCell, 0f + quarter, 0f + halfCell);
            wedgeC.lineTo(scratchLeftFill, 0f - quarterCell);
            GeometryUtil.addSegment(wedgeC, scratchLeftFill, 0f - halfCell, 0f + half, 0f - halfCell);

            wedgeD.reset();
            // This path starts at x = -inner * 0.75, beyond the box's left edge at -half. With
            // cellSize 10 that is -5.688 against -3.792, so the shape reaches into the
            // neighbouring cell on the left; wedgeE mirrors it on the right.
            wedgeD.moveTo(0f - inner * 0.75f, 0f + halfCell);
            wedgeD.lineTo(0f + quarter, 0f - halfCell);
            GeometryUtil.addSegment(wedgeD, 0f + half, 0f - halfCell, 0f + half, 0f + halfCell);

            wedgeE.reset();
            wedgeE.moveTo(0f + inner * 0.75f, 0f + halfCell);
            wedgeE.lineTo(0f - quarter, 0f - halfCell);
            GeometryUtil.addSegment(wedgeE, scratchLeftFill, 0f - halfCell, scratchLeftFill, 0f + halfCell);

            GeometryUtil.addCurve(wedgeF, 0f + inner * 0.75f, 0f - halfCell, 0f - quarter, 0f + halfCell);
            GeometryUtil.addSegment(wedgeF, scratchLeftFill, 0f + halfCell, scratchLeftFill, 0f - halfCell);

            GeometryUtil.addCurve(wedgeG, 0f + half, 0f + halfCell, 0f + quarter, 0f + halfCell);
            GeometryUtil.addSegment(wedgeG, 0f - inner * 0.75f, 0f - halfCell, 0f + half, 0f - halfCell);

            GeometryUtil.addCurve(wedgeH, 0f + half, 0f - halfCell, 0f, 0f);
            wedgeH.lineTo(0f + half, 0f + halfCell);
            GeometryUtil.addSegment(wedgeH, scratchLeftFill, 0f + halfCell, scratchLeftFill, 0f - halfCell);

            GeometryUtil.addCurve(wedgeI, scratchLeftFill, 0f - halfCell, 0f, 0f);
            wedgeI.lineTo(scratchLeftFill, 0f + halfCell);
            GeometryUtil.addSegment(wedgeI, 0f + half, 0f + halfCell, 0f + half, 0f - halfCell);

            GeometryUtil.addCurve(wedgeJ, 0f + inner * 0.75f, 0f - halfCell, 0f + quarter, 0f);
            wedgeJ.lineTo(0f + inner * 0.75f, 0f + halfCell);
            GeometryUtil.addSegment(wedgeJ, scratchLeftFill, 0f + halfCell, scratchLeftFill, 0f - halfCell);

            GeometryUtil.addCurve(wedgeK, 0f - inner * 0.75f, 0f - halfCell, 0f - quarter, 0f);
            wedgeK.lineTo(0f - inner * 0.75f, 0f + halfCell);
            GeometryUtil.addSegment(wedgeK, 0f + half, 0f + halfCell, 0f + half, 0f - halfCell);
        }

        int totalCols = columns;
        // Each variant owns rows * columns = 20 consecutive codes, so variantIndex 2 starts at
        // index 40; row 1, col 3 of that variant reads index 4 + 3 + 40 = 47.
        int offset = rows * totalCols * variantIndex;

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < totalCols; col++) {
                int flatIndex = row * totalCols + col + offset;
                // Indexes outside 0 to 1239 are skipped rather than read, so a negative or
                // too-large variantIndex draws nothing for those cells instead of throwing.
                if (flatIndex < 0 || flatIndex >= 1240) continue;
                int code = layoutCodes[flatIndex];
                // A code of zero or below leaves the cell empty; a positive code with no matching
                // case below also draws nothing.
                if (code <= 0) continue;

                // Columns step by shapeBox while rows step by cellSize, so the grid is columns *
                // shapeBox wide, matching glyphWidth.
                float cx = left + col * shapeBox + shapeBox / 2f;
                // Row 0 is centred at centerY - shapeSize + cellSize / 2 and row 4 at centerY -
                // cellSize / 2. For shapeSize 50 that is centerY - 45 and centerY - 5, so the
                // bottom row sits on centerY.
                float cy = centerY - shapeSize + row * cellSize + cellSize / 2f;

                switch (code) {
                    // A filled rounded rectangle of the inner box, drawn directly rather than from
                    // a Path; for cellSize 10 it is about 7.583 wide and 9.583 tall, centred on
                    // the cell.
                    case 1:
                        scratchRect.left = cx - (shapeBox - gap) / 2f;
                        scratchRect.top = cy - (cellSize - gap) / 2f;
                        scratchRect.right = scratchRect.left + (shapeBox - gap);
                        scratchRect.bottom = scratchRect.top + (cellSize - gap);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
                        break;
                    case 3:
                        drawPathAt(canvas, paint, cx, cy, arcTopLeft);
                        break;
                    case 4:
                        drawPathAt(canvas, paint, cx, cy, arcTopRight);
                        break;
                    case 5:
                        drawPathAt(canvas, paint, cx, cy, arcBottomRight);
                        break;
                    case 6:
                        drawPathAt(canvas, paint, cx, cy, arcBottomLeft);
                        break;
                    case 7:
                        drawPathAt(canvas, paint, cx, cy, diagonalA);
                        break;
                    case 8:
                        drawPathAt(canvas, paint, cx, cy, diagonalB);
                        break;
                    case 9:
                        drawPathAt(canvas, paint, cx, cy, diagonalC);
                        break;
                    case 10:
                        drawPathAt(canvas, paint, cx, cy, diagonalD);
                        break;
                    case 11:
                        drawPathAt(canvas, paint, cx, cy, stepShape);
                        break;
                    case 12:
                        drawPathAt(canvas, paint, cx, cy, wedgeA);
                        break;
                    case 13:
                        drawPathAt(canvas, paint, cx, cy, wedgeB);
                        break;
                    case 14:
                        drawPathAt(canvas, paint, cx, cy, wedgeC);
                        break;
                    case 15:
                        drawPathAt(canvas, paint, cx, cy, wedgeD);
                        break;
                    case 16:
                        drawPathAt(canvas, paint, cx, cy, wedgeE);
                        break;
                    case 17:
                        drawPathAt(canvas, paint, cx, cy, wedgeF);
                        break;
                    case 18:
                        drawPathAt(canvas, paint, cx, cy, wedgeG);
                        break;
                    case 19:
                        drawPathAt(canvas, paint, cx, cy, wedgeH);
                        break;
                    case 20:
                        drawPathAt(canvas, paint, cx, cy, wedgeI);
                        break;
                    case 21:
                        drawPathAt(canvas, paint, cx, cy, wedgeJ);
                        break;
                    case 22:
                        drawPathAt(canvas, paint, cx, cy, wedgeK);
                        break;
                    // Top half of the inner box: the same width as code 1 and height (cellSize -
                    // gap) / 2, running from the box's top edge down to the cell's centre line.
                    case 30:
                        scratchRect.left = cx - (shapeBox - gap) / 2f;
                        scratchRect.top = cy - (cellSize - gap) / 2f;
                        scratchRect.right = scratchRect.left + (shapeBox - gap);
                        scratchRect.bottom = scratchRect.top + (cellSize - gap) / 2f;
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
                        break;
                    // Bottom half of the inner box, from the cell's centre line down to the box's
                    // bottom edge.
                    case 31:
                        scratchRect.left = cx - (shapeBox - gap) / 2f;
                        scratchRect.top = cy;
                        scratchRect.right = scratchRect.left + (shapeBox - gap);
                        scratchRect.bottom = cy + (cellSize - gap) / 2f;
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
                        break;
                    // Left half of the inner box at full height, ending at the cell's centre
                    // column.
                    case 32:
                        scratchRect.left = cx - (shapeBox - gap) / 2f;
                        scratchRect.top = cy - (cellSize - gap) / 2f;
                        scratchRect.right = scratchRect.left + (shapeBox - gap) / 2f;
                        scratchRect.bottom = scratchRect.top + (cellSize - gap);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
                        break;
                    // Right half of the inner box at full height, starting at the cell's centre
                    // column.
                    case 33:
                        scratchRect.left = cx;
                        scratchRect.top = cy - (cellSize - gap) / 2f;
                        scratchRect.right = cx + (shapeBox - gap) / 2f;
                        scratchRect.bottom = scratchRect.top + (cellSize - gap);
                        paint.setStyle(Paint.Style.FILL);
                        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
                        break;
                }
            }
        }
    }

    // Layout codes, 20 per variant (5 rows of 4 cells)
    public static final int[] layoutCodes = new int[]{
        3, 1, 1, 4, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 6, 1, 1, 5, 0, 3, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 3, 1, 1, 4, 0, 0, 0, 1, 3, 1, 1, 5, 1, 0, 0, 0, 1, 1, 1, 1, 3, 1, 1, 4, 0, 0, 0, 1, 0, 1, 1, 5, 0, 0, 0, 4,
        6, 1, 1, 5, 1, 0, 0, 1, 1, 0, 0, 1, 6, 1, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 0, 6, 1, 1, 4, 0, 0, 0, 1, 6, 1, 1, 5, 3, 1, 1, 4, 1, 0, 0, 0, 1, 1, 1, 4, 1, 0, 0, 1, 6, 1, 1, 5, 1, 1, 1, 4, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 3, 1, 1, 4, 1, 0, 0, 1, 6, 1, 1, 5, 3, 0, 0, 4,
        6, 1, 1, 5, 3, 1, 1, 4, 1, 0, 0, 1, 6, 1, 1, 1, 0, 0, 0, 1, 6, 1, 1, 5, 3, 1, 1, 4, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 4, 1, 0, 0, 5, 1, 1, 1, 4, 1, 0, 0, 1, 1, 1, 1, 5, 3, 1, 1, 4, 1, 0, 0, 30, 1, 0, 0, 0, 1, 0, 0, 31, 6, 1, 1, 5, 1, 1, 1, 4, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1,
        1, 1, 1, 5, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 1, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 1, 0, 0, 0, 1, 0, 0, 0, 3, 1, 1, 4, 1, 0, 0, 0, 1, 0, 1, 4, 1, 0, 0, 1, 6, 1, 1, 5, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 33, 1, 1, 32, 0, 33, 32, 0, 0, 33, 32, 0,
        0, 33, 32, 0, 33, 1, 1, 32, 1, 1, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 31, 0, 0, 1, 6, 1, 1, 5, 1, 0, 15, 9, 1, 11, 9, 0, 1, 19, 0, 0, 1, 14, 8, 0, 1, 0, 18, 8, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1, 1, 3, 8, 7, 4, 1, 14, 13, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 16, 0, 0, 1, 1,
        16, 0, 1, 1, 14, 12, 1, 1, 0, 18, 1, 1, 0, 0, 18, 3, 1, 1, 4, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 6, 1, 1, 5, 1, 1, 1, 4, 1, 0, 0, 1, 1, 1, 1, 5, 1, 0, 0, 0, 1, 0, 0, 0, 3, 1, 1, 4, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 7, 1, 6, 1, 1, 1, 1, 1, 1, 4, 1, 0, 0, 1, 1, 1, 1, 5, 1, 14, 16, 0, 1, 0, 18, 12, 3, 1, 1, 4,
        1, 0, 0, 0, 6, 1, 1, 4, 0, 0, 0, 1, 6, 1, 1, 5, 1, 1, 1, 1, 0, 33, 32, 0, 0, 33, 32, 0, 0, 33, 32, 0, 0, 33, 32, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 6, 1, 1, 5, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 14, 8, 7, 13, 0, 18, 17, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 11, 12, 1, 6, 9, 10, 5,
        16, 0, 0, 15, 14, 12, 11, 13, 0, 22, 21, 0, 11, 13, 14, 12, 17, 0, 0, 18, 1, 0, 0, 1, 1, 0, 0, 1, 6, 1, 1, 1, 0, 0, 0, 1, 6, 1, 1, 5, 1, 1, 1, 1, 0, 0, 7, 13, 0, 7, 17, 0, 7, 17, 0, 0, 1, 1, 1, 1,
        3, 1, 1, 4, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 4, 1, 0, 0, 5, 1, 1, 1, 4, 1, 0, 0, 1, 1, 1, 1, 5, 3, 1, 1, 4, 1, 0, 0, 30, 1, 0, 0, 0, 1, 0, 0, 31, 6, 1, 1, 5, 1, 1, 1, 4, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 5, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 1, 0, 0, 0, 1, 1, 1,
        1, 1, 1, 1, 1, 1, 0, 0, 0, 1, 1, 1, 0, 1, 0, 0, 0, 1, 0, 0, 0, 3, 1, 1, 4, 1, 0, 0, 0, 1, 0, 1, 4, 1, 0, 0, 1, 6, 1, 1, 5, 1, 0, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 33, 1, 1, 32, 0, 33, 32, 0, 0, 33, 32, 0, 0, 33, 32, 0, 33, 1, 1, 32, 1, 1, 1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 31, 0, 0, 1, 6, 1, 1, 5, 1, 0, 15,
        9, 1, 11, 9, 0, 1, 19, 0, 0, 1, 14, 8, 0, 1, 0, 18, 8, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 1, 1, 1, 3, 8, 7, 4, 1, 14, 13, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 16, 0, 0, 1, 1, 16, 0, 1, 1, 14, 12, 1, 1, 0, 18, 1, 1, 0, 0, 18, 3, 1, 1, 4, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 6, 1, 1, 5, 1, 1, 1, 4, 1, 0, 0, 1, 1, 1,
        1, 5, 1, 0, 0, 0, 1, 0, 0, 0, 3, 1, 1, 4, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 7, 1, 6, 1, 1, 1, 1, 1, 1, 4, 1, 0, 0, 1, 1, 1, 1, 5, 1, 14, 16, 0, 1, 0, 18, 12, 3, 1, 1, 4, 1, 0, 0, 0, 6, 1, 1, 4, 0, 0, 0, 1, 6, 1, 1, 5, 1, 1, 1, 1, 0, 33, 32, 0, 0, 33, 32, 0, 0, 33, 32, 0, 0, 33, 32, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1,
        1, 0, 0, 1, 6, 1, 1, 5, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 14, 8, 7, 13, 0, 18, 17, 0, 1, 0, 0, 1, 1, 0, 0, 1, 1, 0, 0, 1, 1, 11, 12, 1, 6, 9, 10, 5, 16, 0, 0, 15, 14, 12, 11, 13, 0, 22, 21, 0, 11, 13, 14, 12, 17, 0, 0, 18, 1, 0, 0, 1, 1, 0, 0, 1, 6, 1, 1, 1, 0, 0, 0, 1, 6, 1, 1, 5, 1, 1, 1, 1, 0, 0, 7, 13, 0, 7, 17, 0, 7, 17, 0, 0, 1, 1, 1, 1
    };

    /**
     * Width of the degree mark is three shapeBox units, 24 for height 50. Each width method below
     * likewise returns shapeBox times a fixed multiple.
     */
    @Override
    public float degreeWidth(float h) {
        return h / (float) rows * 0.8f * 3f;
    }

    @Override
    public float separatorWidth(float h) {
        return h / (float) rows * 0.8f * 2f;
    }

    /**
     * Half a shapeBox, which is 4 for height 50.
     */
    @Override
    public float spacing(float h) {
        return h / (float) rows * 0.8f / 2f;
    }

    @Override
    public float minusWidth(float h) {
        return h / (float) rows * 0.8f * 3f;
    }

    @Override
    public float pointWidth(float h) {
        return h / (float) rows * 0.8f * 2f;
    }

    /**
     * Always columns shapeBoxes, matching how drawGlyph steps columns by shapeBox. layoutIndex
     * does not change the result, so every variant has the same width, 32 for height 50.
     */
    @Override
    public float glyphWidth(int layoutIndex, float cellHeight) {
        return cellHeight / (float) rows * 0.8f * (float) columns;
    }

    @Override
    public float secondWidth(float h) {
        return h / (float) rows * 0.8f * 3f;
    }

    @Override
    public float minuteWidth(float h) {
        return h / (float) rows * 0.8f * 2f;
    }

    @Override
    public float symbolWidth(float h) {
        return h / (float) rows * 0.8f * 2f;
    }

    /**
     * A stroked ring centred horizontally in degreeWidth near the top of the height; top is the
     * bottom edge, as in drawGlyph. For cellHeight 50: radius size ≈ 5.333, stroke ≈ 3.556, centre
     * at (left + 12, top - 42).
     */
    @Override
    public void drawDegree(Canvas canvas, Paint paint, float left, float top, float cellHeight) {
        float size = (cellHeight / (float) rows * 0.8f) / 1.5f;
        float stroke = size / 1.5f;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(left + degreeWidth(cellHeight) / 2f, top - cellHeight + size * 1.5f, size, paint);
        // Stroke width goes back to 0, Android's hairline width, so later stroked draws with this
        // paint do not inherit the ring's width. The style stays STROKE, and the other methods
        // here set their own style before drawing.
        paint.setStrokeWidth(0f);
    }

    /**
     * A filled dot resting on the bottom edge with a radius of half a shapeBox; for cellHeight 50
     * it is a radius-4 circle centred at (left + 8, top - 4).
     */
    @Override
    public void drawPoint(Canvas canvas, Paint paint, float left, float top, float cellHeight) {
        float radius = (cellHeight / (float) rows * 0.8f) / 2f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(left + pointWidth(cellHeight) / 2f, top - radius, radius, paint);
    }

    /**
     * Two dots stacked at one third and two thirds of the height above the bottom edge; for
     * cellHeight 50 they are centred at top - 16.67 and top - 33.33 with radius 4.
     */
    @Override
    public void drawSymbol(Canvas canvas, Paint paint, float left, float top, float cellHeight) {
        float radius = (cellHeight / (float) rows * 0.8f) / 2f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(left + symbolWidth(cellHeight) / 2f, top - cellHeight / 3f, radius, paint);
        canvas.drawCircle(left + symbolWidth(cellHeight) / 2f, top - 2f * cellHeight / 3f, radius, paint);
    }

    /**
     * A horizontal bar at mid-height, one shapeBox tall and 70 percent of minusWidth wide; for
     * cellHeight 50 it spans left + 3.6 to left + 20.4 and top - 29 to top - 21.
     */
    @Override
    public void drawMinus(Canvas canvas, Paint paint, float left, float top, float cellHeight) {
        float centerY = top - cellHeight / 2f;
        float centerX = left + minusWidth(cellHeight) / 2f;
        float thickness = (cellHeight / (float) rows * 0.8f) / 2f;
        scratchRect.top = centerY - thickness;
        scratchRect.bottom = centerY + thickness;
        scratchRect.left = centerX - minusWidth(cellHeight) * 0.35f;
        scratchRect.right = centerX + minusWidth(cellHeight) * 0.35f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
    }

    /**
     * One upright bar hanging from the top of the height, 1.5 shapeBoxes tall and two thirds of a
     * shapeBox wide; for cellHeight 50 it spans top - 50 to top - 38 and left + 5.333 to left +
     * 10.667.
     */
    @Override
    public void drawMinute(Canvas canvas, Paint paint, float left, float top, float cellHeight) {
        float barHeight = cellHeight / (float) rows * 0.8f;
        float barWidth = barHeight / 1.5f;
        float leftPos = left + minuteWidth(cellHeight) / 2f;
        scratchRect.top = top - cellHeight;
        scratchRect.bottom = top - cellHeight + barHeight / 2f * 3f;
        scratchRect.left = leftPos - barWidth / 2f;
        scratchRect.right = leftPos + barWidth / 2f;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
    }

    /**
     * A square one shapeBox on each side, centred at mid-height; for cellHeight 50 it is 8 by 8
     * around (left + 8, top - 25).
     */
    @Override
    public void drawSeparator(Canvas canvas, Paint paint, float left, float top, float cellHeight) {
        float centerY = top - cellHeight / 2f;
        float centerX = left + separatorWidth(cellHeight) / 2f;
        float size = (cellHeight / (float) rows * 0.8f) / 2f;
        scratchRect.top = centerY - size;
        scratchRect.bottom = centerY + size;
        scratchRect.left = centerX - size;
        scratchRect.right = centerX + size;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
    }

    /**
     * Two upright bars hanging from the top of the height, each half a shapeBox wide and 1.5
     * shapeBoxes tall, separated by a gap equal to their width and centred on the middle of
     * secondWidth. For cellHeight 50: barSize 4, rows top - 50 to top - 38, first bar from left +
     * 6 to left + 10.
     */
    @Override
    public void drawSecond(Canvas canvas, Paint paint, float left, float top, float cellHeight) {
        float barSize = (cellHeight / (float) rows * 0.8f) / 2f;
        float barTop = top - cellHeight;
        float barLeft = left + secondWidth(cellHeight) / 2f;
        scratchRect.top = barTop;
        scratchRect.bottom = barTop + barSize * 3f;
        scratchRect.left = barLeft - barSize * 1.5f;
        scratchRect.right = barLeft - barSize * 1.5f + barSize;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);

        // Only the horizontal edges change for the second bar, so it keeps the first bar's top and
        // bottom and spans left + 14 to left + 18 for cellHeight 50.
        scratchRect.left = barLeft + barSize / 2f;
        scratchRect.right = barLeft + barSize / 2f + barSize;
        canvas.drawRoundRect(scratchRect, 1f, 1f, paint);
    }
}
