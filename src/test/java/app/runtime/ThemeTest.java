/*
 * Checks that each day and night theme name picked in the settings dialog yields a palette of its
 * own, that the night and day toolbar buttons switch palettes and store is.day, and that a fresh
 * start follows the stored mode. colours turns a palette into a comparable string, and pickEach
 * saves each entry of a theme row and collects the strings. The accent colour test checks that the
 * row saves an index and is left out in night mode.
 */
package app.runtime;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.dialog.CellData;
import app.dialog.GridDialogView;
import app.dialog.ListDialogView;
import app.ui2.DashboardView;
import app.units.NavData;
import zh.cytera.gpstesu.R;

/** Day and night themes: chosen in the settings dialog, switched by the night and day buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = QUALIFIERS)
public class ThemeTest {

    /** What tells one palette from another when it is drawn. */
    static String colours(NavData palette) {
        // Joins six palette values with "/"; two palettes give equal strings only when all six
        // agree, so the strings can be collected in a Set.
        return palette.backgroundColour() + "/" + palette.primaryColour() + "/" + palette.textColour() + "/"
                + palette.panelColour() + "/" + palette.iconColour() + "/" + Arrays.toString(palette.accentColours());
    }

    /** Picks a theme row's entries one by one, saving each; returns the colours each one gave. */
    static Set<String> pickEach(MainActivity activity, String key) {
        Set<String> seen = new HashSet<>();
        // The first pass opens the picker only to count its entries, then dismisses it and
        // cancels.
        ListDialogView settings = openSettings(activity);
        pressRow(activity, settings, key);
        List<CellData> entries = ((ListDialogView) top(activity)).getDialogItems();
        int count = entries.size();
        ((ListDialogView) top(activity)).dismiss();
        pressButton(activity, settings, R.id.button_cancel);
        for (int i = 0; i < count; i++) {
            // Each index gets a fresh dialog: open, press row i, save.
            settings = openSettings(activity);
            pressRow(activity, settings, key);
            ListDialogView picker = (ListDialogView) top(activity);
            // The entry's value is read before the press, since pressing closes the picker.
            String name = (String) picker.getDialogItems().get(i).value();
            pressRow(activity, picker.list, i);
            pressButton(activity, settings, R.id.button_save);
            assertEquals(name, activity.settings.preferences.getString(key, null));
            seen.add(colours(activity.theme.hostDevice));
        }
        // A set as large as the entry count proves that every entry gave a distinct palette; 8 day
        // entries must give 8 strings.
        assertEquals(count, seen.size());
        return seen;
    }

    @Test
    public void eachThemeNamePicksItsOwnPaletteAndTheNightButtonSwitches() {
        MainActivity activity = Feed.start();
        String startColours = colours(activity.theme.hostDevice);
        Set<String> day = pickEach(activity, "day.theme");
        assertEquals(8, day.size());
        assertTrue("the default day theme is one of them", day.contains(startColours));
        // the night themes are saved in day mode; the day palette stays
        String dayColours = colours(activity.theme.hostDevice);
        Set<String> night = new HashSet<>();
        ListDialogView settings = openSettings(activity);
        pressRow(activity, settings, "night.theme");
        int count = ((ListDialogView) top(activity)).getDialogItems().size();
        ((ListDialogView) top(activity)).dismiss();
        pressButton(activity, settings, R.id.button_cancel);
        assertEquals(3, count);
        for (int i = 0; i < count; i++) {
            settings = openSettings(activity);
            pressRow(activity, settings, "night.theme");
            pressRow(activity, ((ListDialogView) top(activity)).list, i);
            pressButton(activity, settings, R.id.button_save);
            // Saving a night theme while in day mode leaves the day palette shown.
            assertEquals(dayColours, colours(activity.theme.hostDevice));
            // the night button shows the night palette, the day button the day one
            tapToolbar(activity, R.id.button_night_mode);
            assertFalse(activity.settings.dayMode);
            // The default of true makes this fail if is.day was never written.
            assertFalse(activity.settings.preferences.getBoolean("is.day", true));
            night.add(colours(activity.theme.hostDevice));
            find(((DashboardView) activity.currentView).buttonPanel, R.id.button_day_mode);
            tapToolbar(activity, R.id.button_day_mode);
            assertTrue(activity.settings.preferences.getBoolean("is.day", false));
            assertEquals(dayColours, colours(activity.theme.hostDevice));
        }
        assertEquals(3, night.size());
        night.retainAll(day);
        // After retainAll, an empty set shows that no night palette equals a day palette.
        assertTrue("night palettes differ from the day ones", night.isEmpty());

        // a start at night takes the night theme
        tapToolbar(activity, R.id.button_night_mode);
        String nightColours = colours(activity.theme.hostDevice);
        // Night mode is left on, and a second activity started now must show the same night
        // palette.
        MainActivity restarted = Feed.start();
        assertEquals(nightColours, colours(restarted.theme.hostDevice));
    }

    @Test
    public void displayColourIsSavedAsItsIndexAndOnlyOfferedByDay() {
        MainActivity activity = Feed.start();
        ListDialogView settings = openSettings(activity);
        pressRow(activity, settings, "accent.colour.index");
        GridDialogView colours = (GridDialogView) top(activity);
        int[] offered = activity.theme.hostDevice.accentColours();
        // The grid offers exactly the current palette's accent colours.
        assertEquals(offered.length, colours.getDialogItems().size());
        layout(activity);
        colours.grid.performItemClick(colours.grid.getChildAt(2), 2, 2);
        assertSame(settings, top(activity));
        // The row holds the colour offered[2], but the stored value is the index 2.
        assertEquals(offered[2], settings.findItem("accent.colour.index").value());
        pressButton(activity, settings, R.id.button_save);
        assertEquals(2, activity.settings.preferences.getInt("accent.colour.index", -1));
        assertEquals(2, activity.settings.accentColourIndex);

        tapToolbar(activity, R.id.button_night_mode);
        settings = openSettings(activity);
        // In night mode the accent row is absent; saving then leaves the stored index at 2.
        assertNull(settings.findItem("accent.colour.index"));
        pressButton(activity, settings, R.id.button_save);
        assertEquals(2, activity.settings.preferences.getInt("accent.colour.index", -1));
    }
}
