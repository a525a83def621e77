/*
 * Builds a list dialog with one picker-backed settings row for the distance units and presses it
 * as a user would. The row's callback reads the value back from the dialog when it fires, so the
 * recorded entry proves the picked value was stored before the callback ran. The test also checks
 * the marked entry, the row's label, that the picker closes, and that a disabled row opens
 * nothing.
 */
package app.dialog;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.settings.SettingsPicker;
import zh.cytera.gpstesu.R;

/** A settings row whose value comes from a picker (TextDialogItem), in a list dialog of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = QUALIFIERS)
public class PickerRowTest {

    @Test
    public void thePickedValueIsStoredBeforeTheRootIsTold() {
        MainActivity activity = Feed.start();
        layout(activity);
        ListDialogView page = new ListDialogView(activity.appContext, activity.theme.spacing);
        SettingsPicker picker = new SettingsPicker(activity.appContext, activity.theme, "metric", 10);
        List<Object> seen = new ArrayList<>();
        // The callback reads page.findItem(key).value() at call time, so it records what the
        // dialog holds, not a value handed to it.
        TextDialogItem row = new TextDialogItem(key -> seen.add(key + "=" + page.findItem(key).value()),
                "distance.units", activity.theme.labels, "Distance", picker.labelForText("metric"), picker, "metric");
        page.addItem(row);
        page.show(activity, content(activity).getWidth(), content(activity).getHeight());

        pressRow(activity, page, "distance.units");
        ListDialogView list = (ListDialogView) top(activity);
        // The picker marks the entry whose value equals the stored metric.
        assertTrue("the stored value is marked", list.items.get(indexOf(list, "metric")).isSelected());
        pressRow(activity, list, "nautical.imperial");
        // Exactly one notification came, and the new value was already stored when it did.
        assertEquals("[distance.units=nautical.imperial]", seen.toString());
        assertEquals(activity.getString(R.string.lookup_distance_units_nautical_imperial), row.text);
        assertNull("the picker closes", list.getParent());

        // a disabled row opens no picker
        row.setEnabled(false);
        pressRow(activity, page, "distance.units");
        assertSame(page, top(activity));
    }
}
