/*
 * Builds and drives a calibration page: it inflates a calibration layout below a title bar with a
 * back button, themes the inflated views, and then keeps the status captions up to date from
 * sensor state. Updates arrive through matches. It accepts an OrientationState and compares each
 * sensor status and accuracy, the derived calibration state and the truncated magnetic field
 * strength with the last values shown. It then rewrites only the views whose value changed. The
 * title bar is not a child view: onSizeChanged lays it out, draw paints it beneath the children,
 * and onTouchEvent passes every touch to it.
 */
package app.ui2;

import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.chart.IconButton;
import app.chart.Matcher;
import app.chart.Panel;
import app.config.LayoutContext;
import app.draw.TypedHolder;
import app.options.OrientationState;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;
import app.util.GpsUtils;
import com.cytera.gpstest.core.pages.BarGraphView;
import menu.LayoutListener;

import java.util.Locale;

import zh.cytera.gpstesu.R;

public final class CalibrationView extends RelativeLayout implements Matcher {
    public final LayoutContext pageHost;
    public final ComponentRegistry themeSet;
    public final ActivityHost host;
    public View contentView;
    /**
     * Caption strings are loaded once in the constructor; accuracyCaption and setCalibrationState
     * choose among them instead of reading resources on each update.
     */
    public final String captionHigh, captionMedium, captionLow, captionUnreliable, captionNotInUse, captionGood, captionRecommended, captionRequired;
    /**
     * These hold the last values rendered, and all are 0 until the first update. matches compares
     * incoming state against them so that unchanged sensors are not redrawn. fieldStrength holds
     * whole units because the vector length is truncated.
     */
    public int magnetometerStatus, accelerometerStatus, gyroscopeStatus, magnetometerAccuracy, accelerometerAccuracy, gyroscopeAccuracy, calibrationState, fieldStrength;
    /**
     * This view draws and hit-tests the title bar itself instead of adding it as a child, so size
     * changes, drawing and touches must all be forwarded to it.
     */
    public final Panel titleBar;

    public CalibrationView(LayoutContext pageHost2, ComponentRegistry themeSet2, ActivityHost themeColors2) {
        super(pageHost2.activity);
        pageHost = pageHost2;
        themeSet = themeSet2;
        host = themeColors2;
        titleBar = new Panel(themeSet2.leftPanel, getContext().getString(R.string.title_calibration));
        IconButton backButton = new IconButton(getContext(), themeSet2.speedTracker, R.id.button_back, R.drawable.img_back_small, false);
        titleBar.addLeftItem(backButton);
        // The title bar's back button closes this page (TypedHolder kind 19).
        titleBar.listener = new TypedHolder(19, this);
        captionHigh = pageHost2.activity.getString(R.string.caption_high);
        captionMedium = pageHost2.activity.getString(R.string.caption_medium);
        captionLow = pageHost2.activity.getString(R.string.caption_low);
        captionUnreliable = pageHost2.activity.getString(R.string.caption_unreliable);
        captionNotInUse = pageHost2.activity.getString(R.string.caption_not_in_use);
        captionGood = pageHost2.activity.getString(R.string.caption_good);
        captionRecommended = pageHost2.activity.getString(R.string.caption_recommended);
        captionRequired = pageHost2.activity.getString(R.string.caption_required);
        LayoutInflater layoutInflater = (LayoutInflater) pageHost2.activity.getSystemService("layout_inflater");
        if (layoutInflater != null) {
            contentView = layoutInflater.inflate(R.layout.calibration, (ViewGroup) findViewById(R.id.calibration_root));
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(2, this));
            addView(contentView);
            // Applies the margins straight away, using whatever size this view has when it is
            // constructed.
            updateLayoutParams(getWidth(), getHeight());
            ScrollView scrollRoot = (ScrollView) contentView.findViewById(R.id.calibration_root);
            if (scrollRoot != null) {
                // Themes the whole inflated tree once. Running it a second time would add the
                // extra top padding again.
                setPageLookAndFeel(scrollRoot);
            }
        }
        // A ViewGroup normally skips its own drawing; clearing this flag lets the overridden draw
        // paint the background and the title bar.
        setWillNotDraw(false);
        // Renders the initial zero values. Status 0 is not 2, so each sensor shows the not-in-use
        // caption, and calibration state 0 shows the good caption.
        setMagnetometerAccuracy(magnetometerStatus, magnetometerAccuracy);
        setAccelerometerAccuracy(accelerometerStatus, accelerometerAccuracy);
        setGyroscopeAccuracy(gyroscopeStatus, gyroscopeAccuracy);
        setCalibrationState(calibrationState);
        // Tints the calibration image with the theme text colour so that it matches the themed
        // captions.
        ImageView imageView = contentView.findViewById(R.id.calibrate_image);
        if (imageView != null) {
            imageView.setColorFilter(themeSet2.timeTracker.textColor);
        }
    }

    /**
     * Walks the tree recursively and styles views by their tag. ViewGroups tagged panel and leaf
     * views tagged paragraph get a themed background. Leaves tagged text or paragraph get the
     * theme text colour. Every ViewGroup is descended into, whatever its tag.
     */
    private void setPageLookAndFeel(ViewGroup viewGroup) {
        // One 12 dp unit in pixels. It is the size passed to createButton and, scaled by 1.5, the
        // extra top padding.
        float dpToPx = this.pageHost.dpToPx(12.0F);
        for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
            View childAt = viewGroup.getChildAt(i2);
            if (childAt instanceof ViewGroup) {
                if (childAt.getTag() != null) {
                    if (childAt.getTag().toString().equals("panel")) {
                        String contentDescription = childAt.getContentDescription() != null ? childAt.getContentDescription().toString() : null;
                        // Only views with a content description get 1.5 units (18 dp) of extra top
                        // padding, and the description is also passed to createButton. Example: at
                        // a density of 2, 12 dp is 24 px, so the top padding grows by 36 px.
                        if (contentDescription != null) {
                            childAt.setPadding(childAt.getPaddingLeft(), childAt.getPaddingTop() + ((int) (1.5f * dpToPx)), childAt.getPaddingRight(), childAt.getPaddingBottom());
                        }
                        childAt.setBackground(themeSet.timeTracker.createButton(dpToPx, childAt.getPaddingLeft(), contentDescription));
                    }
                }
                // Recursion happens for tagged and untagged groups alike, so nested panels are
                // reached anywhere in the tree.
                setPageLookAndFeel((ViewGroup) childAt);
            } else if (childAt != null && childAt.getTag() != null) {
                String obj = childAt.getTag().toString();
                byte b2 = -1;
                // Chooses by tag string: the hash case narrows the match and equals confirms it.
                // This gives 0 for text and 1 for paragraph; any other tag leaves -1, which
                // changes nothing.
                switch (obj.hashCode()) {
                    case 3556653:
                        if (obj.equals("text")) {
                            b2 = 0;
                            break;
                        }
                        break;
                    case 106069776:
                        if (obj.equals("paragraph")) {
                            b2 = 1;
                            break;
                        }
                        break;
                }
                if (b2 != 0) {
                    if (b2 == 1) {
                        // Views tagged paragraph or text must be TextViews, or this cast throws.
                        TextView textView = (TextView) childAt;
                        textView.setTextColor(themeSet.timeTracker.textColor);
                        String contentDescription2 = textView.getContentDescription() != null ? textView.getContentDescription().toString() : null;
                        if (contentDescription2 != null) {
                            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + ((int) (1.5f * dpToPx)), textView.getPaddingRight(), textView.getPaddingBottom());
                        }
                        textView.setBackground(themeSet.timeTracker.createButton(dpToPx, textView.getPaddingLeft(), contentDescription2));
                    }
                } else {
                    ((TextView) childAt).setTextColor(themeSet.timeTracker.textColor);
                }
            }
        }
    }

    /**
     * Picks the caption for one sensor. Any status other than 2 gives the not-in-use caption. With
     * status 2, accuracy 0, 1 and 2 give high, medium and low, and any other accuracy gives
     * unreliable. Example: (2, 1) returns the medium caption, and (1, 0) returns not in use.
     */
    public final String accuracyCaption(int i2, int i3) {
        if (i2 != 2) {
            return this.captionNotInUse;
        }
        if (i3 == 0) {
            return this.captionHigh;
        }
        if (i3 == 1) {
            return this.captionMedium;
        }
        return i3 != 2 ? this.captionUnreliable : this.captionLow;
    }

    /**
     * Uses the accuracy as an index into the status colours only when status is 2 and accuracy is
     * between 0 and 3; every other pair falls back to the button text colour. Example: (2, 3)
     * picks statusColours()[3], while (2, 4) gets the button text colour.
     */
    public final int accuracyColor(int i2, int i3) {
        if (i2 == 2 && i3 >= 0 && i3 <= 3) {
            return this.themeSet.hostDevice.statusColours()[i3];
        }
        return this.themeSet.hostDevice.buttonTextColour();
    }

    /**
     * Sizes the content view and insets it by 2 margins left and right and 4 margins at the
     * bottom. At the top it adds the title bar height plus 4 margins, so the content starts below
     * the title bar. Example: a 40 px margin and a 60 px title bar give sides of 80, a top of 220
     * and a bottom of 160 px.
     */
    public final void updateLayoutParams(int i2, int i3) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(i2, i3);
        float margin = this.themeSet.calibration.margin;
        params.leftMargin = (int) (margin * 2.0f);
        params.rightMargin = (int) (2.0f * margin);
        params.topMargin = (int) (this.titleBar.itemHeight() + margin * 4.0f);
        params.bottomMargin = (int) (this.themeSet.calibration.margin * 4.0f);
        this.contentView.setLayoutParams(params);
    }

    /**
     * Each accuracy setter looks up its TextView by id on every call and does nothing when that id
     * is missing from the layout.
     */
    public final void setAccelerometerAccuracy(int i2, int i3) {
        TextView textView = contentView.findViewById(R.id.accelerometer_accuracy);
        if (textView != null) {
            textView.setText(accuracyCaption(i2, i3));
            textView.setTextColor(accuracyColor(i2, i3));
        }
    }

    public final void setMagnetometerAccuracy(int i2, int i3) {
        TextView textView = contentView.findViewById(R.id.magnetometer_accuracy);
        if (textView != null) {
            textView.setText(accuracyCaption(i2, i3));
            textView.setTextColor(accuracyColor(i2, i3));
        }
    }

    public final void setGyroscopeAccuracy(int i2, int i3) {
        TextView textView = contentView.findViewById(R.id.gyroscope_accuracy);
        if (textView != null) {
            textView.setText(accuracyCaption(i2, i3));
            textView.setTextColor(accuracyColor(i2, i3));
        }
    }

    /**
     * Maps state 0, 1 and 2 to the good, recommended and required captions, coloured with status
     * colours 0, 1 and 2. Any other value leaves the text as it was.
     */
    public final void setCalibrationState(int i2) {
        TextView textView = contentView.findViewById(R.id.calibration_state);
        if (textView != null) {
            if (i2 == 0) {
                textView.setText(captionGood);
                textView.setTextColor(themeSet.hostDevice.statusColours()[0]);
            } else if (i2 == 1) {
                textView.setText(captionRecommended);
                textView.setTextColor(themeSet.hostDevice.statusColours()[1]);
            } else if (i2 == 2) {
                textView.setText(captionRequired);
                textView.setTextColor(themeSet.hostDevice.statusColours()[2]);
            }
        }
    }

    @Override // android.view.ViewGroup
    public final void updateViewLayout(View view, ViewGroup.LayoutParams layoutParams) {
        super.updateViewLayout(view, layoutParams);
    }

    /**
     * Returns false for anything that is not an OrientationState. Otherwise it copies each changed
     * field into the cached values, redraws the matching caption, and returns true if anything
     * changed.
     */
    @Override // app.chart.Matcher
    public final boolean matches(Object obj) {
        boolean z = false;
        if (!(obj instanceof OrientationState)) {
            return false;
        }
        OrientationState state = (OrientationState) obj;
        if (state.magneticReady != magnetometerStatus) {
            magnetometerStatus = state.magneticReady;
            // Status and accuracy are checked separately. A sensor whose two values both changed
            // is rendered twice, and the second time uses both new values.
            setMagnetometerAccuracy(magnetometerStatus, magnetometerAccuracy);
            z = true;
        }
        if (state.accelerometerReady != accelerometerStatus) {
            accelerometerStatus = state.accelerometerReady;
            setAccelerometerAccuracy(accelerometerStatus, accelerometerAccuracy);
            z = true;
        }
        if (state.rotationVectorReady != gyroscopeStatus) {
            gyroscopeStatus = state.rotationVectorReady;
            setGyroscopeAccuracy(gyroscopeStatus, gyroscopeAccuracy);
            z = true;
        }
        if (state.magneticAccuracy != magnetometerAccuracy) {
            magnetometerAccuracy = state.magneticAccuracy;
            setMagnetometerAccuracy(magnetometerStatus, magnetometerAccuracy);
            z = true;
        }
        if (state.accelerometerAccuracy != accelerometerAccuracy) {
            accelerometerAccuracy = state.accelerometerAccuracy;
            setAccelerometerAccuracy(accelerometerStatus, accelerometerAccuracy);
            z = true;
        }
        if (state.rotationAccuracy != gyroscopeAccuracy) {
            gyroscopeAccuracy = state.rotationAccuracy;
            setGyroscopeAccuracy(gyroscopeStatus, gyroscopeAccuracy);
            z = true;
        }
        // The calibration state is derived from the whole OrientationState by
        // GpsUtils.computeFixQuality, not read from a single field.
        if (GpsUtils.computeFixQuality(state) != calibrationState) {
            calibrationState = GpsUtils.computeFixQuality(state);
            setCalibrationState(calibrationState);
            z = true;
        }
        // Strength is the magnetic field vector length truncated to an int, so changes smaller
        // than one unit neither redraw the bar nor update the caption.
        if (((int) GpsUtils.vectorLength(state.magneticField)) != fieldStrength) {
            fieldStrength = (int) GpsUtils.vectorLength(state.magneticField);
            double d2 = (double) fieldStrength;
            BarGraphView barGraphView = (BarGraphView) contentView.findViewById(R.id.magnetic_field_value);
            if (barGraphView != null) {
                // Colour bands: 90 or above, or 20 or below, uses colour 2; above 20 and below 35
                // uses colour 1; from 35 to 70 uses colour 0; above 70 and below 90 uses colour 1.
                // Example: 50 gives colour 0, 30 and 80 give colour 1, and 95 gives colour 2.
                if (d2 >= 90.0d || d2 <= 20.0d) {
                    barGraphView.setForeColour(this.themeSet.hostDevice.statusColours()[2]);
                } else if (d2 <= 70.0d || d2 >= 90.0d) {
                    if (d2 < 35.0d && d2 > 20.0d) {
                        barGraphView.setForeColour(this.themeSet.hostDevice.statusColours()[1]);
                    } else {
                        barGraphView.setForeColour(this.themeSet.hostDevice.statusColours()[0]);
                    }
                } else {
                    barGraphView.setForeColour(this.themeSet.hostDevice.statusColours()[1]);
                }
                barGraphView.setBackColour(this.themeSet.hostDevice.buttonTextColour());
                // The bar range is set to 200 on every update, and the value shown is the
                // truncated strength.
                barGraphView.setMaxValue(200.0d);
                barGraphView.setValue(d2);
                barGraphView.invalidate();
            }
            TextView textView = (TextView) contentView.findViewById(R.id.magnetic_field_value_caption);
            if (textView != null) {
                // Locale.UK keeps the integer formatting the same whatever the device locale is.
                textView.setText(String.format(Locale.UK, "Strength: %d µT", Integer.valueOf((int) d2)));
            }
            return true;
        }
        return z;
    }

    /**
     * Gives the title bar the view's new bounds inset by one margin on every side. Example: a view
     * 1080 px wide with a 40 px margin spans 40 to 1040.
     */
    @Override // android.view.View
    public final void onSizeChanged(int i2, int i3, int i4, int i5) {
        float margin = this.themeSet.calibration.margin;
        this.titleBar.layout(margin, margin, ((float) i2) - margin, ((float) i3) - margin);
        super.onSizeChanged(i2, i3, i4, i5);
    }

    /**
     * Fills the themed background and paints the title bar first; super.draw then paints the
     * children over them.
     */
    @Override // android.view.View
    public final void draw(Canvas canvas) {
        this.themeSet.timeTracker.fillRect(canvas, this.pageHost, (float) getWidth(), (float) getHeight());
        this.titleBar.draw(canvas, this.pageHost);
        super.draw(canvas);
    }

    /**
     * Passes down, move and up to the title bar with the touch point, and clears its pressed state
     * on cancel or outside, redrawing after each. It always returns true so that this view keeps
     * receiving the rest of the gesture.
     */
    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_UP) {
                if (action != MotionEvent.ACTION_MOVE) {
                    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
                        this.titleBar.clearPressed();
                        invalidate();
                    }
                } else {
                    this.titleBar.onTouchMove(x, y);
                    invalidate();
                }
            } else {
                this.titleBar.onRelease(x, y);
                invalidate();
            }
        } else {
            this.titleBar.onTouchDown(x, y);
            invalidate();
        }
        super.onTouchEvent(motionEvent);
        return true;
    }
}
