/*
 * Shows a saved location as a details form under a drawn toolbar. The constructor reads a JSON
 * description: a record_number loads the Place from the MyLocations store, otherwise the Place is
 * parsed from the same JSON. Grid, datum and position are also read from that JSON before the
 * inflated layout's text views are filled. Stored records get extra edit, delete, share and menu
 * buttons, and LocationActionHandler instances receive toolbar and popup menu clicks. Drawing
 * paints the background and toolbar before the child form, and every touch is routed to the
 * toolbar.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.emoji2.text.x_2;

import com.cytera.gpstest.MainActivity;

import app.chart.IconButton;
import app.chart.Panel;
import app.config.LayoutContext;
import app.location.Place;
import app.location2.JulianDate;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;
import app.util.GpsUtils;
import menu.LayoutListener;
import menu2.ContextMenuView;
import menu2.MenuItem2;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import zh.cytera.gpstesu.R;

public final class LocationDetailsView
        extends RelativeLayout {

    public final ContextMenuView popupMenu;
    public final Panel toolbar;

    /**
     * Attached to the inflated form's global layout events.
     */
    public final LayoutListener layoutListener;
    public final Place location;
    public final int recordNumber;
    public final String datum;
    public final String grid;

    public final ComponentRegistry theme;
    public final ActivityHost activity;
    public final LayoutContext host;

    public View detailsView;

    public LocationDetailsView(LayoutContext host, ComponentRegistry theme, ActivityHost activity, String sid) {
        super(host.activity);
        this.layoutListener = new LayoutListener(5, this);
        setWillNotDraw(false);
        this.host = host;
        this.theme = theme;
        this.activity = activity;

        // -1 means the location is not a stored record. Empty or invalid JSON, or a missing key,
        // leaves it at -1.
        int tmp = -1;
        try {
            if (!TextUtils.isEmpty(sid)) {
                JSONObject jo = new JSONObject(sid);
                if (jo.has("record_number")) {
                    tmp = jo.getInt("record_number");
                }
            }
        } catch (Exception e) {
        }
        recordNumber = tmp;

        Place place;
        // Without a record number the whole sid string is handed to Place.
        if (recordNumber == -1) {
            // Read location from JSON description
            place = new Place(sid);
        }
        else {
            // Read location from database
            x_2 tppdb = new x_2(host.appDataPath, "MyLocations");
            try {
                tppdb.e();
                place = tppdb.f(recordNumber);
            } catch (Exception e) {
                // Any failure while loading the record leaves an all-zero Place with null text
                // fields, so the form still renders.
                place = new Place(0.0, 0.0, 0.0, 0.0, 0.0, null, null);
            } finally {
                // Runs whether or not loading succeeded, and an IOException here is ignored.
                try {
                    tppdb.b();
                } catch (IOException e2) {
                }
            }
        }
        location = place;

        // Toolbar buttons
        Panel toolbar = new Panel(theme.leftPanel, getContext().getString(R.string.title_location));
        toolbar.addLeftItem(new IconButton(getContext(), theme.speedTracker, R.id.button_back, R.drawable.img_back_small, false));
        // Buttons that act on a stored record are added only when a record number was found. A
        // JSON-only location shows just the back button.
        if (recordNumber != -1) {
            toolbar.addRightItem(new IconButton(getContext(), theme.speedTracker, R.id.button_menu, R.drawable.img_menu_small, false));
            toolbar.addRightItem(new IconButton(getContext(), theme.speedTracker, R.id.button_delete, R.drawable.img_delete_small, false));
            toolbar.addRightItem(new IconButton(getContext(), theme.speedTracker, R.id.button_edit, R.drawable.img_edit_small, false));
            toolbar.addRightItem(new IconButton(getContext(), theme.speedTracker, R.id.button_share, R.drawable.img_share_small, false));
        }
        // Toolbar and popup menu each get their own handler instance bound to this view.
        toolbar.listener = new LocationActionHandler(this);
        this.toolbar = toolbar;

        // Popup menu
        ContextMenuView ml = new ContextMenuView(host.activity, host, theme.shadowConfig, theme.layoutConfig);
        ml.addItem(new MenuItem2(R.id.menu_navigate_to, 0, host.activity.getResources().getString(R.string.menu_item_navigate_to)));
        ml.addItem(new MenuItem2(R.id.menu_show_on_map, 0, host.activity.getResources().getString(R.string.menu_item_show_on_map)));
        ml.setMenuClickListener(new LocationActionHandler(this));
        popupMenu = ml;

        // Grid, datum and position are each parsed independently. A missing key or bad JSON leaves
        // that field as an empty string.
        String gridStr = "";
        try {
            if (!TextUtils.isEmpty(sid)) {
                JSONObject jo = new JSONObject(sid);
                if (jo.has("grid")) {
                    gridStr = jo.getString("grid");
                }
            }
        } catch (Exception e) {
        }
        this.grid = gridStr;

        String datumStr = "";
        try {
            if (!TextUtils.isEmpty(sid)) {
                JSONObject jo = new JSONObject(sid);
                if (jo.has("datum")) {
                    datumStr = jo.getString("datum");
                }
            }
        } catch (Exception e) {
        }
        this.datum = datumStr;

        String position = "";
        try {
            if (!TextUtils.isEmpty(sid)) {
                JSONObject jo = new JSONObject(sid);
                if (jo.has("position")) {
                    position = jo.getString("position");
                }
                else {
                    // Without a stored position string, the Place coordinates are formatted using
                    // the activity's current format, datum, precision and spacing settings. Any
                    // exception leaves position empty.
                    position = GpsUtils.formatPosition(location.latitude, location.longitude,
                            ((MainActivity) activity).settings.positionFormat,
                            ((MainActivity) activity).settings.datum.code,
                            ((MainActivity) activity).settings.positionPrecision,
                            ((MainActivity) activity).settings.positionHasSpacing);
                }
            }
        } catch (Exception e) {
        }

        // Inflate location details layout
        LayoutInflater inflater = (LayoutInflater) host.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            detailsView = inflater.inflate(R.layout.location_details, (ViewGroup) findViewById(R.id.details_root));
            // The listener is registered before the form is added, so the first layout pass is
            // observed.
            detailsView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            addView(detailsView);
            // The current width and height are passed here, so the form's margins are set as soon
            // as it is added.
            applyLayoutParams(getWidth(), getHeight());
            final ScrollView form = (ScrollView) detailsView.findViewById(R.id.details_root);
            if (form != null) {
                setFormLookAndFeel(form);
            }
        }
        TextView tv;
        tv = (TextView) detailsView.findViewById(R.id.text_name);
        tv.setText(location.name);
        tv = (TextView) detailsView.findViewById(R.id.text_latitude);
        tv.setText(String.format(Locale.UK, "%.6f", location.latitude));
        tv = (TextView) detailsView.findViewById(R.id.text_longitude);
        tv.setText(String.format(Locale.UK, "%.6f", location.longitude));
        tv = (TextView) detailsView.findViewById(R.id.text_grid);
        tv.setText(grid);
        tv = (TextView) detailsView.findViewById(R.id.text_datum);
        tv.setText(datum);
        final TextView position_tv = (TextView) detailsView.findViewById(R.id.text_position);
        final TextView position_part_one_tv = (TextView) detailsView.findViewById(R.id.text_position_part_one);
        final TextView position_part_two_tv = (TextView) detailsView.findViewById(R.id.text_position_part_two);
        // A comma splits the position into two lines, so "51.5,-0.12" fills both part views and
        // hides the single-line view. Text without a comma uses the single view, and parts after
        // the second are not shown.
        String[] position_values = position.split(",");
        if (position_values.length > 1) {
            // 2 lines
            position_part_one_tv.setText(position_values[0]);
            position_part_two_tv.setText(position_values[1]);
            position_tv.setVisibility(GONE);
        }
        else {
            // 1 line
            position_tv.setText(position);
            position_part_one_tv.setVisibility(GONE);
            position_part_two_tv.setVisibility(GONE);
        }
        tv = (TextView) detailsView.findViewById(R.id.text_elevation);
        // Metric settings show meters directly; otherwise the value is converted to feet. An
        // elevation of 12.34 m shows as "12.3" followed by the unit caption.
        tv.setText(
                ((MainActivity) activity).settings.altitudeUnits.equals("metric") ?
                        String.format(Locale.UK, "%02.1f %s", location.elevation,  host.activity.getResources().getString(R.string.caption_units_meters_short)) :
                        String.format(Locale.UK, "%02.1f %s", GpsUtils.metersToFeet(location.elevation),  host.activity.getResources().getString(R.string.caption_units_feet_short)));
        tv = (TextView) detailsView.findViewById(R.id.text_accuracy);
        // Same unit choice as elevation, prefixed with a plus-minus sign.
        tv.setText(
                ((MainActivity) activity).settings.accuracyUnits.equals("metric") ?
                        String.format(Locale.UK, "\u00B1%02.1f %s", location.accuracy,  host.activity.getString(R.string.caption_units_meters_short)) :
                        String.format(Locale.UK, "\u00B1%02.1f %s", GpsUtils.metersToFeet(location.accuracy),  host.activity.getResources().getString(R.string.caption_units_feet_short)));
        tv = (TextView) detailsView.findViewById(R.id.text_date_saved);
        JulianDate date = new JulianDate(location.timestamp);
        // Negative years are shown as positive with a BC marker, so year -44 becomes "0044BC-"
        // followed by month and day.
        tv.setText(date.year < 0 ?
                String.format(Locale.UK, "%04dBC-%02d-%02d", -date.year, date.month, date.day) :
                String.format(Locale.UK, "%04d-%02d-%02d", date.year, date.month, date.day));
        tv = (TextView) detailsView.findViewById(R.id.text_time_saved);
        date = new JulianDate(location.timestamp);
        tv.setText(String.format(Locale.UK, "%02d:%02d:%02d", date.hour, date.minute, date.second));
        tv = (TextView) detailsView.findViewById(R.id.text_notes);
        // Empty or null notes hide the notes field entirely.
        if (TextUtils.isEmpty(location.notes)) {
            tv.setVisibility(GONE);
        }
        else {
            tv.setText(location.notes);
        }

    }

    /**
     * Walks the view tree recursively and styles only leaf views tagged "text". They must be
     * TextViews, or the cast throws. Each gets the theme text colour and a background built from
     * the corner radius. Views with a content description first gain 1.5 corner radii of top
     * padding, so a radius of 36 px adds 54 px.
     */
    private void setFormLookAndFeel(ViewGroup vg) {
        for (int idx = 0; idx < vg.getChildCount(); ++idx) {
            final View child = vg.getChildAt(idx);
            if (child instanceof ViewGroup) {
                setFormLookAndFeel(((ViewGroup) child));
            }
            else if (child != null && child.getTag() != null && "text".equals(child.getTag().toString())) {
                TextView tv = (TextView) child;
                float cornerRadius = host.dpToPx(12);
                tv.setTextColor(theme.timeTracker.paddingX);
                String contentDescription = null;
                if (tv.getContentDescription() != null) {
                    contentDescription = tv.getContentDescription().toString();
                }
                if (contentDescription != null) {
                    // Add padding to text field
                    tv.setPadding(tv.getPaddingLeft(), tv.getPaddingTop() + (int) (cornerRadius * 1.5f), tv.getPaddingRight(), tv.getPaddingBottom());
                }
                tv.setBackground(theme.timeTracker.createButton(cornerRadius, tv.getPaddingLeft(), contentDescription));
            }
        }
    }

    /**
     * Margins derive from the theme border width. With border 4 and toolbar item height 48, the
     * sides get 8, the top 48 + 16 = 64, and the bottom 16.
     */
    public final void applyLayoutParams(int width, int height) {
        final LayoutParams lp = new LayoutParams(width, height);
        float margin = theme.screenSource.borderWidth;
        lp.leftMargin = (int) (margin * 2);
        lp.rightMargin = (int) (margin * 2);
        lp.topMargin = (int) (toolbar.itemHeight() + margin * 4);
        lp.bottomMargin = (int) (margin * 4);
        detailsView.setLayoutParams(lp);
    }

    @Override
    public final void draw(Canvas canvas)
    {
        // Background and toolbar are painted before super.draw, so the child form is drawn over
        // them.
        theme.timeTracker.fillRect(canvas,host,getWidth(), getHeight());
        toolbar.draw(canvas, host);
        super.draw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        float margin = theme.screenSource.borderWidth;
        // Keeps the toolbar one border width inside every edge of the new size.
        toolbar.layout(margin, margin, w - margin, h - margin );
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        final float x = event.getX();
        final float y = event.getY();
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                toolbar.onTouchDown(x, y);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            {
                // Cancel and outside events clear any pressed toolbar item without triggering it.
                toolbar.clearPressed();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                toolbar.onTouchMove(x, y);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                toolbar.onRelease(x, y);
                invalidate();
                break;
            }
        }
        super.onTouchEvent(event);
        // Always returns true so the view keeps receiving the rest of the gesture.
        return true;
    }
}
