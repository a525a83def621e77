/*
 * Adapts a list of points held in a TypedHolder into RowView rows, one row per position. For each
 * row, getView fills in the name, a bearing label in degrees plus a compass point name, and a
 * distance label whose unit and scale come from the unit system string. It then sets the ticked
 * and valid states, and a height that collapses hidden points. Validity and units are fixed when
 * the adapter is built, so changing either one needs a new adapter.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Locale;

import app.compass.CompassPointNames;
import app.config.LayoutContext;
import app.draw.TypedHolder;
import zh.cytera.gpstesu.R;

//
// List adapter showing name, bearing and distance of each point
//
public final class LocationListAdapter extends BaseAdapter {
  /**
   * Set by unboxing the Boolean argument, so a null argument throws in the constructor. When
   * false, every row shows zero bearing and zero distance.
   */
  public final boolean dataValid;
  public final TrailLayout rowStyle;
  public final CompassPointNames bearingFormatter;
  public final String unitSystem;
  public final LayoutContext host;
  public TypedHolder pointData;

  public LocationListAdapter(
      LayoutContext host,
      TrailLayout rowStyle,
      TypedHolder pointData,
      Boolean alive,
      String units) {
    this.host = host;
    this.rowStyle = rowStyle;
    this.pointData = pointData;
    this.unitSystem = units;
    this.dataValid = alive;

    this.bearingFormatter = new CompassPointNames(host.activity);
  }

  // Provide the count of items in the backing list
  @Override
  public final int getCount() {
    // A null holder counts as an empty list, so the list asks for no rows.
    return pointData == null ? 0 : pointData.size2();
  }

  // Items are identified by their position
  @Override
  public final Object getItem(int position) {
    return position;
  }

  // Provide the id of a list entry by its position
  @Override
  public final long getItemId(int position) {
    return position;
  }

  // Load and return a view for the control using the properties specified
  @SuppressLint("DefaultLocale")
  @Override
  public final View getView(int index, View view, ViewGroup parent) {

    RowView sv;
    // Both stay at zero unless the data is valid, so an invalid row reads as 0° with the compass
    // name for bearing 0 and a zero distance.
    double bearing = 0.0, distance = 0.0;

    // Re-use or allocate a new view
    if (view == null) {
      // Create a new row
      sv = new RowView(parent.getContext(), this.host, this.rowStyle);

    } else {
      // A recycled view is cast straight to RowView, so only rows made here may be passed back in.
      sv = (RowView) view;
    }

    // Bearing and distance are only shown when the data is valid
    if (this.dataValid) {
      bearing = pointData.getItem(index).bearing;
      distance = pointData.getItem(index).distance;
    }

    sv.setName(pointData.getItem(index).name);

    String text = String.format(Locale.UK, "%.0f°", bearing) + " ";
    text += bearingFormatter.nameForBearing(bearing);

    sv.content.labelMedium = text;

    // Distance arrives in metres. Each case shows a small unit at or below a threshold, and a
    // large unit with one decimal above it.
    switch (unitSystem) {
      case "metric":
        {
          // For example, 1500 m exceeds 999 and shows as 1.5 kilometres, while 850 m shows as 850
          // metres.
          text =
              distance > 999.0
                  ? String.format(Locale.UK, "%.1f", (distance / 1000.0)) + " "
                      + sv.getResources()
                          .getString(R.string.caption_units_kilometers_short)
                  : String.format(Locale.UK, "%.0f", distance) + " "
                      + sv.getResources()
                          .getString(R.string.caption_units_meters_short);
          break;
        }

      case "nautical.metric":
        {
          // The threshold test and the large unit use the value in yards (0.9144 m each) divided
          // by 2025.37183 yards, while the small unit prints the metre value unchanged.
          double yards = distance / 0.9144;

          text =
              yards > 1012.0
                  ? String.format(Locale.UK, "%.1f", (yards / 2025.37183))
                          + " "
                      + sv.getResources()
                          .getString(
                              R.string.caption_units_nautical_miles_short)
                  : String.format(Locale.UK, "%.0f", distance) + " "
                      + sv.getResources()
                          .getString(R.string.caption_units_meters_short);
          break;
        }

      case "nautical.imperial":
        {
          // Here distance itself is overwritten with yards, so both branches print yards or
          // nautical miles.
          distance = distance / 0.9144;

          text =
              distance > 1012.0
                  ? String.format(Locale.UK, "%.1f", (distance / 2025.37183))
                          + " "
                      + sv.getResources()
                          .getString(
                              R.string.caption_units_nautical_miles_short)
                  : String.format(Locale.UK, "%.0f", distance) + " "
                      + sv.getResources()
                          .getString(R.string.caption_units_yards_short);
          break;
        }

      default:
        {
          // Any unit string not matched above falls through to yards and miles. For example, 1000
          // m becomes about 1093.6 yards, which is over 999, so it prints 1093.6 / 1760 = 0.6
          // miles.
          distance = distance / 0.9144;

          text =
              distance > 999.0
                  ? String.format(Locale.UK, "%.1f", (distance / 1760.0)) + " "
                      + sv.getResources()
                          .getString(R.string.caption_units_miles_short)
                  : String.format(Locale.UK, "%.0f", distance) + " "
                      + sv.getResources()
                          .getString(R.string.caption_units_yards_short);
          break;
        }
    }

    sv.content.labelLow = text;

    // Set, or update data elements
    sv.setTicked(pointData.getItem(index).selected);
    sv.setDataValid(this.dataValid);

    // Hidden points keep a row but shrink it to one pixel instead of leaving the list, so
    // positions still match the holder's indices.
    if (pointData.getItem(index).visible) {
      sv.height = (int) sv.layout.rowHeight;
      if (sv.getLayoutParams() != null) {
        // A freshly built row may have no layout params yet, in which case only the height field
        // is set.
        sv.getLayoutParams().height = sv.height;
        sv.setLayoutParams(sv.getLayoutParams());
      }
    } else {
      sv.height = 1;
      if (sv.getLayoutParams() != null) {
        sv.getLayoutParams().height = sv.height;
        sv.setLayoutParams(sv.getLayoutParams());
      }
    }

    // Return the row we've just created or re-used
    return sv;
  }
}
