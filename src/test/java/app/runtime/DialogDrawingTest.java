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

import app.dialog.ContentHost;
import app.dialog.ListDialogView;
import app.ui2.PageEntry;
import app.ui2.PanelView;
import zh.cytera.gpstesu.R;

/** The dialogs draw, in every theme, with their row captions readable on the dialog's panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = QUALIFIERS)
public class DialogDrawingTest {

    static final String[] THEMES = {"classic", "light", "dark", "green", "amber", "blue", "orange", "cyan"};
    static final String[] NIGHT = {"red", "green", "blue"};

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Counts the pixels of a band that stand clearly apart from the background colour. */
    static int inkPixels(Bitmap row, int background, int top, int bottom) {
        int n = 0;
        for (int y = top; y < bottom && y < row.getHeight(); y++) {
            for (int x = 0; x < row.getWidth() / 2; x++) {
                int p = row.getPixel(x, y);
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
        View row = settings.list.getChildAt(1);
        int panel = settings.spacing.plotWidth;
        int ink = inkPixels(draw(row), panel, 0, row.getHeight() / 3);
        Feed.screenshot(activity, new java.io.File("target/dialog-drawing.png"));
        pressButton(activity, settings, R.id.button_cancel);
        return ink;
    }

    @Test
    public void settingsCaptionsAreReadableInEveryTheme() throws Exception {
        MainActivity activity = Feed.start();
        for (String theme : THEMES) {
            activity.reloadConfig("com.cytera.look.and.feel.classic.day." + theme);
            layout(activity);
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
        tap(activity, editor, (app.chart.BaseComponent) ((app.chart.PositionedComponent) editor.currentPanel.getChildren().get(0)).component);
        Feed.screenshot(activity, out);
        ((ContentHost) top(activity)).dismiss();
        tap(activity, editor, editor.toolbar, R.id.button_layout);
        Feed.screenshot(activity, out);
    }
}
