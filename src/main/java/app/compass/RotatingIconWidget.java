package app.compass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.config.LayoutContext;
import app.icon.ShapeDrawer;
import app.indicator.Indicator;
import app.util.GeometryUtil;

public class RotatingIconWidget extends TargetBearing {
    public final IconRenderer renderer;
    public final int accentIndex;

    public Bitmap rotatedIcon;
    public com.google.android.gms.internal.measurement.v_2 centerDot;
    public Indicator indicator;
    public final Matrix rotationMatrix = new Matrix();

    public RotatingIconWidget(IconRenderer renderer, Bundle args) {
        super(args);

        this.renderer = renderer;
        int i = 7 ^ 4;
        accentIndex = args.getInt("accent.colour.index", 4);
    }

    @Override
    public void draw(Canvas chartCanvas, LayoutContext context) {
        super.draw(chartCanvas, context);

        renderer.drawBackground(chartCanvas, context, this);

        if(rotatedIcon != null) {
            RectF innerBounds = bounds;

            // Sub-pixel positioning for smoother result
            float subX = GeometryUtil.centerX(innerBounds, 2.0f, innerBounds.left);
            float subY = GeometryUtil.centerY(innerBounds, 2.0f, innerBounds.top);

            Paint paint = context.paint;
            boolean ditherFlag = paint.isDither();
            boolean bitmapFlag = paint.isFilterBitmap();
            paint.setDither(true);
            paint.setFilterBitmap(true);

            Matrix transform = rotationMatrix;
            transform.reset();
            transform.setRotate((float) -lastHeading, rotatedIcon.getWidth() / 2.f, rotatedIcon.getHeight() / 2.f);
            transform.postTranslate(subX - rotatedIcon.getWidth() / 2.f, subY - rotatedIcon.getHeight() / 2.f);

            chartCanvas.drawBitmap(rotatedIcon, transform, paint);
            // Lastly 'restore' the paint settings
            paint.setDither(ditherFlag);
            paint.setFilterBitmap(bitmapFlag);
        }

        renderer.drawOverlay(chartCanvas, context, this);
    }


    @Override
    public void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);

        // Inner bounds
        RectF bounds = this.bounds;

        float x = renderer.innerBounds(bounds).left;
        float y = renderer.innerBounds(bounds).top;
        float scaleX = renderer.innerBounds(bounds).width(), scaleY = renderer.innerBounds(bounds).height();
        float scale = scaleY > scaleX ? scaleX / 2 : scaleY / 2;
        float offsetX = x + scaleX / 2, offsetY = y + scaleY / 2;
        x = scale * 2.f;

        if(rotatedIcon != null) {
            rotatedIcon.recycle();
        }
        // createBitmap rejects a size of 0 or less, so negative inner bounds get no icon; the
        // indicator and centre dot below are still built, as drawOverlay uses them.
        if((int)x + 1 <= 0) {
            rotatedIcon = null;
        } else {
            rotatedIcon = Bitmap.createBitmap((int)x + 1, (int)x + 1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rotatedIcon);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Test extents
            if(ShapeDrawer.UNSET) {
                ShapeDrawer.drawStyledRect(canvas, paint, 0, 0, x, x, Color.GREEN, Paint.Style.FILL_AND_STROKE);
            }

            renderer.drawIconFace(canvas, paint, this, x, x);
        }

        float sizeScale = scale * 0.21f;
        float margin = scale * 0.005f;

        indicator = new Indicator(offsetX,
                margin * 3 + (offsetY - scale + sizeScale + margin * 8), sizeScale, sizeScale, margin);

        // Centre dot
        centerDot = new com.google.android.gms.internal.measurement.v_2(offsetX, offsetY, renderer.innerRadius(bounds));
    }

}
