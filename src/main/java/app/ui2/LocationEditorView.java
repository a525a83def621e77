/*
 * Presents a form for editing one saved location. A Panel header with cancel and OK buttons is
 * drawn by this view itself, above an inflated layout of text fields. The constructor builds a
 * Place from the JSON argument and reads the title and record_number from the same string. It then
 * inflates the fields, styles them through setFormLookAndFeel and fills them from the Place.
 * Header button taps go to a TypedHolder. draw paints the background and header before the child
 * views, and onTouchEvent passes every touch that reaches it to the header panel.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.chart.IconButton;
import app.chart.Panel;
import app.chart.cell.ButtonStyle;
import app.config.LayoutContext;
import app.draw.TypedHolder;
import app.location.Place;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;
import app.util.GpsUtils;
import menu.LayoutListener;

import com.cytera.gpstest.MainActivity;

import org.json.JSONObject;

import zh.cytera.gpstesu.R;

public final class LocationEditorView extends RelativeLayout {
    public final LayoutContext host;
    public final ComponentRegistry state;
    public final ActivityHost activity;
    public final LayoutListener layoutListener = new LayoutListener(3, this);

    public final Place location;
    public final Panel form;
    public final int recordNumber;
    public View content;

    public LocationEditorView(LayoutContext host, ComponentRegistry state, ActivityHost activityHost, String cmd) {
        super(host.activity);

        // A ViewGroup such as RelativeLayout may skip its own draw pass by default. Clearing
        // willNotDraw makes the overridden draw run, so the background and header get painted.
        this.setWillNotDraw(false);
        this.host = host;
        this.state = state;
        this.activity = activityHost;
        // The Place gets the raw argument string; the title and record number are parsed from it
        // again below.
        this.location = new Place(cmd);

        // parse title from cmd
        String title = "";
        // Empty input, invalid JSON or a missing title key leaves the title empty instead of
        // failing construction.
        if (!TextUtils.isEmpty(cmd)) {
            try {
                JSONObject json = new JSONObject(cmd);
                if (json.has("title")) {
                    title = json.getString("title");
                }
            } catch (Exception e) {
                // JSON parse error, ignore
            }
        }

        Panel form = new Panel(this.state.leftPanel, title);
        form.addLeftItem(new IconButton(this.getContext(), this.state.speedTracker, R.id.button_cancel, R.drawable.img_close_small, false));
        form.addRightItem(new IconButton(this.getContext(), this.state.speedTracker, R.id.button_ok, R.drawable.img_tick_small, false));

        // listen for button taps
        form.listener = new TypedHolder(20, this);
        this.form = form;

        // parse record number from args
        int record_number = -1;
        // recordNumber stays -1 when the argument is empty, is not valid JSON or has no
        // record_number key.
        if (!TextUtils.isEmpty(cmd)) {
            try {
                JSONObject json = new JSONObject(cmd);
                if (json.has("record_number")) {
                    record_number = json.getInt("record_number");
                }
            } catch (Exception e) {
                // JSON parse error, ignore
            }
        }
        this.recordNumber = record_number;

        // inflate form layout, hook up to data entry fields
        LayoutInflater inflater = (LayoutInflater) this.host.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The field filling at the end reads from content, so it depends on this branch having
        // run.
        if (inflater != null) {
            this.content = inflater.inflate(R.layout.location_edit_ddssss, findViewById(R.id.editor_root));
            this.content.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);

            this.addView(this.content);
            this.updateLayoutParams(this.getWidth(), this.getHeight());

            // set view padding and background, form label text color
            ScrollView scrollView = (ScrollView) this.content.findViewById(R.id.editor_root);
            if (scrollView != null) {
                this.setFormLookAndFeel(scrollView);
            }
        }

        // fill form fields with data about this location
        double acc = this.location.accuracy;
        String notes = this.location.notes;
        double lon = this.location.longitude;
        String name = this.location.name;
        double lat = this.location.latitude;
        double alt = this.location.elevation;
        double time = this.location.timestamp;
        // Fields are filled only when the Place holds something: any of the five numbers above
        // 0.001, or a non-empty name or notes. A Place with all zero values and no text leaves the
        // fields empty instead of showing zeros.
        if (acc > 0.001 || alt > 0.001 || lat > 0.001 || lon > 0.001 || time > 0.001 || !TextUtils.isEmpty(name) || !TextUtils.isEmpty(notes)) {
            ((EditText) this.content.findViewById(R.id.edit_name)).setText(name);
            ((EditText) this.content.findViewById(R.id.edit_latitude)).setText(GpsUtils.formatDecimal(lat, 6));
            ((EditText) this.content.findViewById(R.id.edit_longitude)).setText(GpsUtils.formatDecimal(lon, 6));

            // Latitude and longitude above use 6 as the digit argument. Elevation is shown as
            // stored when altitudeUnits is metric and otherwise multiplied by 3.2808399 feet per
            // meter, so 100 becomes 328.08399 before formatting with 1 as the digit argument.
            EditText editAlt = this.content.findViewById(R.id.edit_elevation);
            if ("metric".equals(((MainActivity) this.activity).settings.altitudeUnits)) {
                editAlt.setText(GpsUtils.formatDecimal(alt, 1));
            } else {
                editAlt.setText(GpsUtils.formatDecimal(alt * 3.2808399, 1));
            }

            ((EditText) this.content.findViewById(R.id.edit_notes)).setText(notes);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int pw, int ph) {
        // The header panel gets the full size inset by the border width. The inflated content is
        // placed separately through its layout params.
        FillBackground bk = this.state.screenSource;

        // set main panel area
        this.form.layout(bk.borderWidth, bk.borderWidth, w - bk.borderWidth, h - bk.borderWidth);

        super.onSizeChanged(w, h, pw, ph);
    }

    @Override
    public void draw(Canvas cvs) {
        // clear background
        ButtonStyle bs = this.state.timeTracker;
        // Order matters: background first, then the header panel, then super.draw. super.draw
        // paints the inflated children last, so neither fill covers the fields.
        bs.fillRect(cvs, this.host, this.getWidth(), this.getHeight());

        // draw form panel on canvas
        this.form.draw(cvs, this.host);

        super.draw(cvs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // A ViewGroup's onTouchEvent sees only touches no child consumed. All of them go to the
        // header panel, and returning true keeps the gesture coming here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN -> {
                this.form.onTouchDown(x, y);
                this.invalidate();
            }

            case MotionEvent.ACTION_MOVE -> {
                this.form.onTouchMove(x, y);
                this.invalidate();
            }

            case MotionEvent.ACTION_UP -> {
                this.form.onRelease(x, y);
                this.invalidate();
            }

            case MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE -> {
                this.form.clearPressed();
                this.invalidate();
            }
        }

        super.onTouchEvent(event);
        return true;
    }

    /**
     * Walks the view tree depth first and styles only non-group views tagged edit. Those views are
     * cast to EditText, so any other view carrying that tag throws ClassCastException.
     */
    private void setFormLookAndFeel(ViewGroup layout) {
        for (int ix = 0; ix < layout.getChildCount(); ix++) {
            View v = layout.getChildAt(ix);
            if (v instanceof ViewGroup) {
                // recursive call
                this.setFormLookAndFeel((ViewGroup) v);
            } else if (v != null && v.getTag() != null && "edit".equals(v.getTag().toString())) {
                EditText edit = (EditText) v;

                // param is 12 dp in pixels. At density 2 it is 24, so a field with a caption gets
                // 36 more pixels of top padding.
                float param = this.host.dpToPx(12.0f);
                edit.setTextColor(this.state.timeTracker.paddingX);

                // The caption comes from the content description. For the elevation field, a
                // present description is replaced by the meters or feet caption matching the
                // altitude setting. A field without a description gets no caption and no extra
                // padding.
                String unit = null;
                if (edit.getContentDescription() != null) {
                    unit = edit.getContentDescription().toString();
                }

                // elevation units?
                if (edit.getId() == R.id.edit_elevation && unit != null) {
                    if ("metric".equals(((MainActivity) this.activity).settings.altitudeUnits)) {
                        unit = this.getResources().getString(R.string.caption_elevation_meters);
                    } else {
                        unit = this.getResources().getString(R.string.caption_elevation_feet);
                    }
                }

                if (unit != null) {
                    // make room for the caption
                    int paddingLeft = edit.getPaddingLeft();
                    int paddingTop = edit.getPaddingTop() + (int) (param * 1.5f);
                    int paddingRight = edit.getPaddingRight();
                    int paddingBottom = edit.getPaddingBottom();
                    edit.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }

                // create field background
                edit.setBackground(this.state.timeTracker.createButton(param, edit.getPaddingLeft(), unit));
            }
        }
    }

    /**
     * The margins leave room around the content: twice the border at each side, the header item
     * height plus four borders at the top, and four borders at the bottom. With border 8 and item
     * height 120 that is 16, 152 and 32 pixels.
     */
    public void updateLayoutParams(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            width, height
        );
        params.leftMargin = (int) (this.state.screenSource.borderWidth * 2.0f);
        params.rightMargin = (int) (this.state.screenSource.borderWidth * 2.0f);
        params.topMargin = (int) (this.form.itemHeight() + this.state.screenSource.borderWidth * 4.0f);
        params.bottomMargin = (int) (this.state.screenSource.borderWidth * 4.0f);
        this.content.setLayoutParams(params);
    }
}
