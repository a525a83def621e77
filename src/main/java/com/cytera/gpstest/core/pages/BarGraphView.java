package com.cytera.gpstest.core.pages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar showing value against maxValue, inflated by name from R.layout.calibration. The
 * whole view is filled in the back colour and the part from the left edge up to value / maxValue
 * of the width in the fore colour.
 */
public final class BarGraphView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int foreColour;
    private int backColour;
    private double maxValue = 1.0;
    private double value;

    public BarGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForeColour(int colour) {
        this.foreColour = colour;
    }

    public void setBackColour(int colour) {
        this.backColour = colour;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColour);
        canvas.drawRect(0f, 0f, width, height, paint);
        // A value beyond maxValue fills the whole bar.
        double fraction = Math.min(1.0, value / maxValue);
        paint.setColor(foreColour);
        canvas.drawRect(0f, 0f, (float) (width * fraction), height, paint);
    }
}
