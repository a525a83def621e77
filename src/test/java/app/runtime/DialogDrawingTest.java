/*
 * Draws the page menu, the settings dialog, the analog compass page and the Calibration page under
 * each day and night theme, using Robolectric's native graphics, and checks that their text stands
 * out from the colour behind it. The helpers draw a view into an ARGB bitmap, find the most common
 * colour in a box, and count pixels whose summed red, green and blue difference from a colour
 * reaches a threshold. The asserting tests require more than 20 such pixels. Each theme is applied
 * with reloadConfig and followed by layout before anything is drawn, so views have their sizes.
 * The last test only drives the pickers and editor dialogs and writes screenshots; it asserts
 * nothing.
 */
package app.runtime;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.chart.ActionButton;
import app.chart.GridCell;
import app.dialog.ContentHost;
import app.dialog.ListDialogView;
import app.ui2.PageEntry;
import app.ui2.PanelView;
import menu2.ContextMenuView;
import zh.cytera.gpstesu.R;

/** The dialogs draw, in every theme, with their row captions readable on the dialog's panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = QUALIFIERS)
public class DialogDrawingTest {

    /**
     * Day theme suffixes, appended to the day prefix; NIGHT's are appended to the night prefix, so
     * the first test walks eleven theme names in all.
     */
    static final String[] THEMES = {"classic", "light", "dark", "green", "amber", "blue", "orange", "cyan"};
    static final String[] NIGHT = {"red", "green", "blue"};

    static Bitmap draw(View view) {
        // Math.max(1, …) keeps the bitmap at least 1×1, because createBitmap rejects a zero width
        // or height; a view that is not yet laid out then draws to one blank pixel instead of
        // throwing.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Counts the pixels of a band that stand clearly apart from the background colour. */
    static int inkPixels(Bitmap row, int background, int top, int bottom) {
        int n = 0;
        // Rows are clipped to the bitmap height, and only columns left of width / 2 are scanned,
        // so ink in the right half of the row is never counted.
        for (int y = top; y < bottom && y < row.getHeight(); y++) {
            for (int x = 0; x < row.getWidth() / 2; x++) {
                int p = row.getPixel(x, y);
                // Distance is the sum of the absolute channel differences, with alpha ignored.
                // White (255,255,255) on black scores 765 and counts; (128,128,128) on
                // (100,100,100) scores 84 and does not pass the 150 cut.
                int d = Math.abs(Color.red(p) - Color.red(background)) + Math.abs(Color.green(p) - Color.green(background))
                        + Math.abs(Color.blue(p) - Color.blue(background));
                if (d > 150) n++;
            }
        }
        return n;
    }

    /** The caption band of the "keep screen on" row, the first row after the General header. */
    static int captionInk(MainActivity activity) throws Exception {
        ListDialogView settings = openSettings(activity);
        // Child 1 of the list is used because child 0 is the General header.
        View row = settings.list.getChildAt(1);
        // The background compared against is the value held in settings.spacing.plotWidth, and
        // only the top third of the row is scanned.
        int panel = settings.spacing.plotWidth;
        int ink = inkPixels(draw(row), panel, 0, row.getHeight() / 3);
        // Every call writes to the same file, so only the last theme's screenshot remains.
        Feed.screenshot(activity, new java.io.File("target/dialog-drawing.png"));
        // Cancel closes the dialog, so the next theme's call opens a fresh one.
        pressButton(activity, settings, R.id.button_cancel);
        return ink;
    }

    /** The colour most pixels of a box have: the face its text is drawn on. */
    static int face(Bitmap bitmap, android.graphics.RectF box) {
        // Each pixel colour is counted in a map, and best keeps the colour with the highest
        // running count; on a tie, the colour that reached the count first stays.
        java.util.Map<Integer, Integer> counts = new java.util.HashMap<>();
        // Starting at 0 with a default count of 0 means the first pixel always replaces it. An
        // empty box returns 0, whose alpha of 0 fails the opacity assertion. The box must lie
        // inside the bitmap, or getPixel throws.
        int best = 0;
        for (int y = (int) box.top; y < (int) box.bottom; y++) {
            for (int x = (int) box.left; x < (int) box.right; x++) {
                int n = counts.merge(bitmap.getPixel(x, y), 1, Integer::sum);
                if (n > counts.getOrDefault(best, 0)) best = bitmap.getPixel(x, y);
            }
        }
        return best;
    }

    /** Counts the pixels of a box that stand apart from its face (a dim night text on its panel included). */
    static int textPixels(Bitmap bitmap, android.graphics.RectF box) {
        int face = face(bitmap, box);
        int n = 0;
        for (int y = (int) box.top; y < (int) box.bottom; y++) {
            for (int x = (int) box.left; x < (int) box.right; x++) {
                int p = bitmap.getPixel(x, y);
                // The cut is 100 rather than inkPixels' 150 so that dim night text still counts.
                // For example, red text (120,0,0) on a black face scores 120 and is counted.
                if (Math.abs(Color.red(p) - Color.red(face)) + Math.abs(Color.green(p) - Color.green(face))
                        + Math.abs(Color.blue(p) - Color.blue(face)) >= 100) n++;
            }
        }
        return n;
    }

    static int distance(int a, int b) {
        // Same channel-sum distance; the compass and track checks require at least 100.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** The view's box in the window. */
    static android.graphics.RectF box(View view) {
        int[] at = new int[2];
        // Window coordinates match the bitmap only when the bitmap is drawn from the decor view,
        // as on the Calibration page below.
        view.getLocationInWindow(at);
        return new android.graphics.RectF(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * The page menu is an opaque panel whose first entry can be read, and the Cancel and Save
     * buttons of the settings dialog show their captions, in every day and night theme; so do the
     * analog compass's captions, and the Calibration page's "Not in use" and its field-strength bar's track.
     */
    @Test
    public void menuEntriesAndDialogButtonsAreReadableInEveryTheme() throws Exception {
        // The licence flag and the rotation-vector sensor are stored before the activity starts;
        // the Calibration check relies on the rotation vector giving the heading.
        app.compass.Device.settings("is.purchased", true, "compass.sensor", "rotation.vector");
        MainActivity activity = Feed.start();
        java.util.List<String> themes = new java.util.ArrayList<>();
        for (String theme : THEMES) themes.add("com.cytera.look.and.feel.classic.day." + theme);
        for (String theme : NIGHT) themes.add("com.cytera.look.and.feel.classic.night." + theme);
        for (String theme : themes) {
            activity.reloadConfig(theme);
            layout(activity);
            tapToolbar(activity, R.id.button_menu);
            ContextMenuView menu = (ContextMenuView) top(activity);
            Bitmap drawn = draw(menu);
            android.graphics.RectF entry = new android.graphics.RectF(menu.bounds);
            // The box is the menu's bounds cut to one trackSize tall, i.e. the band of the first
            // entry.
            entry.bottom = entry.top + menu.dimens.trackSize;
            // Opacity is judged by the alpha of the dominant colour in that band, which must be
            // 255.
            assertEquals(theme + ": the menu is opaque", 255, Color.alpha(face(drawn, entry)));
            assertTrue(theme + ": menu entry", textPixels(drawn, entry) > 20);
            tap(activity, 5, 790);

            ListDialogView settings = openSettings(activity);
            drawn = draw(settings);
            // The cells are plain Objects cast to GridCell; each button's bounds serve directly as
            // a box in the dialog's own bitmap.
            for (Object cell : settings.buttons.cells) {
                ActionButton button = ((GridCell) cell).component;
                assertTrue(theme + ": button " + button.label, textPixels(drawn, button.bounds) > 20);
            }
            pressButton(activity, settings, R.id.button_cancel);
        }
        // A second pass applies each theme again for the compass and Calibration pages.
        for (String theme : themes) {
            activity.reloadConfig(theme);
            activity.navigateTo(new PageEntry("FullScreenPage", "{\"widget_name\":\"com.cytera.widget.analog.compass.panel\"}"));
            app.compass.Device.heading(45);
            java.util.List<String> captions = new java.util.ArrayList<>();
            for (app.compass.Drawn.Text text : app.compass.Drawn.page(activity).texts) {
                // matches() must cover the whole caption, so only these four forms are checked.
                // Declination and Reciprocal may carry any suffix.
                if (text.text.matches("Orientation|Declination.*|Magnetic accuracy|Reciprocal.*")) {
                    assertTrue(theme + ": " + text.text, distance(text.color, text.under) >= 100);
                    captions.add(text.text);
                }
            }
            // Requiring exactly four matches means a missing or renamed caption also fails.
            assertEquals(theme, 4, captions.size());

            // The accelerometer is not in use while the rotation vector gives the heading.
            activity.navigateTo(new PageEntry("Calibration", null));
            app.compass.Device.heading(45);
            layout(activity);
            // The whole window is drawn into a fixed 480×800 bitmap so that boxes from box() can
            // be read from it.
            Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            activity.getWindow().getDecorView().draw(new Canvas(screen));
            android.widget.TextView status = activity.currentView.findViewById(R.id.accelerometer_accuracy);
            assertEquals(activity.getString(R.string.caption_not_in_use), status.getText().toString());
            assertTrue(theme + ": not in use", textPixels(screen, box(status)) > 20);
            android.graphics.RectF bar = box(activity.currentView.findViewById(R.id.magnetic_field_value));
            // Compares the pixel 2 px inside the bar's right end, at its vertical centre, with the
            // pixel 2 px above the bar's top in the same column. A bar closer than 2 px to the top
            // of the window would make getPixel throw.
            assertTrue(theme + ": track", distance(screen.getPixel((int) bar.right - 2, (int) bar.centerY()),
                    screen.getPixel((int) bar.right - 2, (int) bar.top - 2)) >= 100);
        }
    }

    @Test
    public void settingsCaptionsAreReadableInEveryTheme() throws Exception {
        MainActivity activity = Feed.start();
        for (String theme : THEMES) {
            activity.reloadConfig("com.cytera.look.and.feel.classic.day." + theme);
            layout(activity);
            // The day themes are checked first, then the night ones, each after reloadConfig and
            // layout.
            assertTrue(theme, captionInk(activity) > 20);
        }
        for (String theme : NIGHT) {
            activity.reloadConfig("com.cytera.look.and.feel.classic.night." + theme);
            layout(activity);
            assertTrue(theme, captionInk(activity) > 20);
        }
    }

    @Test
    public void pickersFiltersAndTheWidgetPickerDraw() throws Exception {
        MainActivity activity = Feed.start();
        ListDialogView settings = openSettings(activity);
        java.io.File out = new java.io.File("target/dialog-drawing.png");
        for (String key : new String[] {"distance.units", "accent.colour.index", "display.font", "datum"}) {
            // Each picker is opened and dismissed in turn, so the next row press lands on the
            // settings dialog again; every screenshot overwrites the same file.
            pressRow(activity, settings, key);
            Feed.screenshot(activity, out);
            ((ContentHost) top(activity)).dismiss();
        }
        pressButton(activity, settings, R.id.button_cancel);
        new androidx.emoji2.text.x_2(activity.appContext, activity.theme, activity).h();
        Feed.screenshot(activity, out);
        ((ContentHost) top(activity)).dismiss();

        activity.navigateTo(new PageEntry("DashboardEditorPage", null));
        layout(activity);
        PanelView editor = (PanelView) activity.currentView;
        // Taps the component of the editor panel's first child.
        tap(activity, editor, (app.chart.BaseComponent) ((app.chart.PositionedComponent) editor.currentPanel.getChildren().get(0)).component);
        Feed.screenshot(activity, out);
        ((ContentHost) top(activity)).dismiss();
        // Opens the layout picker from the editor toolbar; it is left open at the end.
        tap(activity, editor, editor.toolbar, R.id.button_layout);
        Feed.screenshot(activity, out);
    }
}
