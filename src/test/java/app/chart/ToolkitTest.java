/*
 * Exercises the component toolkit directly, outside any page. LayoutParser turns bundled XML
 * resources or user files into a FreeGroup of PositionedComponents, whose fractional bounds are
 * scaled when the group is laid out. ThemePalette.writeXml saves such a tree back to a file. The
 * touch tests send down, move and release to a container. One shared listener records the id of
 * each component the container reports as clicked, so the clicks list is the observed result of
 * each gesture. Each test starts a fresh activity, and the theme and parser are taken from it.
 */
package app.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import app.runtime.BundleWidgetFactory;
import app.runtime.ComponentRegistry;
import app.units.ThemePalette;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import zh.cytera.gpstesu.R;

/** The drawing toolkit the pages rest on: layout inflate and save, touch routing, icon buttons. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

    MainActivity activity;
    ComponentRegistry theme;
    LayoutParser parser;
    final List<Integer> clicks = new ArrayList<>();
    /**
     * Appends the id of each clicked component in order; the assertions compare this list with the
     * expected sequence of clicks.
     */
    final ComponentListener listener = c -> clicks.add(((BaseComponent) c).id);

    @Before
    public void start() {
        activity = Feed.start();
        theme = activity.theme;
        // Built for each test from the activity's context, theme and settings so that widget names
        // in layouts resolve to components.
        parser = new LayoutParser(new BundleWidgetFactory(activity.appContext, theme, activity.settings), theme.theme);
    }

    IconButton button(int id) {
        // The buttons share one drawable and differ only by id, which is what the clicks list
        // records.
        return new IconButton(activity, theme.headingTracker, id, R.drawable.img_menu_small, false);
    }

    File file(String text) throws IOException {
        // Every call overwrites the same layout.xml, so a test holds one user layout at a time.
        File file = new File(activity.getFilesDir(), "layout.xml");
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    /**
     * Unwraps the component placed at the given child index.
     */
    static BaseComponent at(FreeGroup group, int index) {
        return (BaseComponent) ((PositionedComponent) group.getChildren().get(index)).component;
    }

    // Touches in the order the pages send them
    static void touch(Component group, float x, float y, float upX, float upY) {
        // The move at the down point comes before the release, as it does on the pages, so a
        // container that updates its press on move still sees it.
        group.onTouchDown(x, y);
        group.onTouchMove(x, y);
        group.onRelease(upX, upY);
    }

    @Test
    public void inflatesBundledAndUserLayouts() throws Exception {
        FreeGroup root = parser.inflate(activity, R.xml.dashboard_layout_portrait);
        // The bundled portrait dashboard has three children. The third sits at left 0.5 and top
        // 0.666667, with id 3 and its properties read into args.
        assertEquals(3, root.getChildren().size());
        PositionedComponent third = (PositionedComponent) root.getChildren().get(2);
        assertEquals(0.5f, third.relativeLeft, 1e-6f);
        assertEquals(0.666667f, third.relativeTop, 1e-6f);
        assertEquals(3, at(root, 2).id);
        assertEquals("com.cytera.widget.heading.panel", at(root, 2).args.getString("name"));
        assertEquals(7, at(root, 2).args.getInt("alignment"));

        root = parser.inflateFile(activity, file("<Layout>"
                + "<Component id=\"5\" name=\"com.cytera.widget.speed.panel\" left=\"0.25\" top=\"0\" right=\"0.75\" bottom=\"1\">"
                + "<Property name=\"alignment\" format=\"integer\">1</Property>"
                + "<Property name=\"can.long.press\" format=\"boolean\">false</Property>"
                + "<Property name=\"caption\">Fast</Property></Component></Layout>"));
        BaseComponent speed = at(root, 0);
        assertEquals(5, speed.id);
        // Typed Property elements become typed bundle entries: integer gives an int, and an
        // untyped property gives a string.
        assertEquals(1, speed.args.getInt("alignment"));
        assertEquals("Fast", speed.args.getString("caption"));
        // The boolean property can.long.press set to false turns long press off.
        assertFalse(speed.isLongPressable());
        // Fractions are scaled by the laid-out width: 0.25 × 400 = 100 and 0.75 × 400 = 300.
        root.layout(0, 0, 400, 200);
        assertEquals(100f, speed.bounds.left, 1e-3f);
        assertEquals(300f, speed.bounds.right, 1e-3f);

        // Pairs each malformed layout with text that its error message must contain.
        String[][] bad = {
                {"<L><Component name=\"com.cytera.widget.speed.panel\" top=\"0\" right=\"1\" bottom=\"1\"/></L>", "missing left attribute"},
                {"<L><Component left=\"0\" top=\"0\" right=\"1\" bottom=\"1\"/></L>", "missing component name"},
                {"<L><Component name=\"no.such.widget\" left=\"0\" top=\"0\" right=\"1\" bottom=\"1\"/></L>", "unrecognised component no.such.widget"}};
        for (String[] layout : bad) {
            try {
                parser.inflateFile(activity, file(layout[0]));
                // Reached only if inflating did not throw; the failure names the error that was
                // expected.
                fail(layout[1]);
            } catch (XmlPullParserException e) {
                assertTrue(e.getMessage(), e.getMessage().contains(layout[1]));
            }
        }
    }

    @Test
    public void savedLayoutInflatesBackTheSame() throws Exception {
        FreeGroup root = parser.inflate(activity, R.xml.navigation_layout_portrait);
        Bundle extra = at(root, 0).args;
        // A changed flag and a caption with &, quotes and angle brackets check that writing
        // escapes the text and that reading restores it exactly.
        extra.putBoolean("can.short.press", false);
        extra.putString("caption", "Tom & \"Jerry\" <3>");
        File file = new File(activity.getFilesDir(), "saved.xml");
        ThemePalette.writeXml(root, file);
        // The saved file begins with an XML declaration.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("<?xml"));

        FreeGroup back = parser.inflateFile(activity, file);
        assertEquals(root.getChildren().size(), back.getChildren().size());
        // The child order, ids, names and all four fractions must survive the round trip.
        for (int i = 0; i < root.getChildren().size(); i++) {
            PositionedComponent a = (PositionedComponent) root.getChildren().get(i);
            PositionedComponent b = (PositionedComponent) back.getChildren().get(i);
            assertEquals(at(root, i).id, at(back, i).id);
            assertEquals(at(root, i).args.getString("name"), at(back, i).args.getString("name"));
            assertEquals(a.relativeLeft, b.relativeLeft, 1e-6f);
            assertEquals(a.relativeTop, b.relativeTop, 1e-6f);
            assertEquals(a.relativeRight, b.relativeRight, 1e-6f);
            assertEquals(a.relativeBottom, b.relativeBottom, 1e-6f);
        }
        assertEquals("Tom & \"Jerry\" <3>", at(back, 0).args.getString("caption"));
        assertFalse(at(back, 0).canShortPress);
    }

    @Test
    public void freeGroupClicksTheChildTouchedDownAndReleased() {
        FreeGroup group = new FreeGroup(theme.theme);
        IconButton left = button(1);
        IconButton right = button(2);
        group.addChild(left, 0f, 0f, 0.5f, 1f);
        group.addChild(right, 0.5f, 0f, 1f, 1f);
        group.listener = listener;
        // The group spans x 0 to 200 and y 100 to 150. The right child starts at 0.5 × 200 = 100
        // and ends at the group's bottom, 150.
        group.layout(0, 100, 200, 150);
        assertEquals(100f, right.bounds.left, 1e-3f);
        assertEquals(150f, right.bounds.bottom, 1e-3f);

        // Down and up both on the right child at x 150 give one click with id 2, and the press is
        // cleared after the release.
        touch(group, 150, 120, 150, 125);
        assertEquals(List.of(2), clicks);
        assertFalse(right.pressed);

        // Down on one child, up on the other: no click
        touch(group, 50, 120, 150, 120);
        // Up outside every child: no click
        touch(group, 50, 120, 50, 300);
        // Neither gesture above added a click, and no child is left pressed.
        assertEquals(List.of(2), clicks);
        assertNull(group.pressed);

        // A move presses only the child under the finger
        group.onTouchDown(50, 120);
        // The press follows the finger: the down at x 50 pressed the left child, and the move
        // below to x 150 shifts the press to the right child.
        assertTrue(left.pressed);
        group.onTouchMove(150, 120);
        assertFalse(left.pressed);
        assertTrue(right.pressed);
        // Drops the press without producing a click.
        group.clearChildPressed();
        assertFalse(right.pressed);

        // A child that takes neither press is skipped
        Bundle args = new Bundle();
        args.putInt("id", 3);
        args.putBoolean("can.long.press", false);
        args.putBoolean("can.short.press", false);
        // Built from a bundle with both kinds of press turned off.
        IconButton dead = new IconButton(activity, theme.dotSelector, args);
        // The replacement keeps the slot's fractions, so the new child takes the left child's
        // place from 0 to 0.5.
        group.replaceChild(left, dead);
        group.layout(0, 100, 200, 150);
        touch(group, 50, 120, 50, 120);
        // A tap on the replacement adds no click.
        assertEquals(List.of(2), clicks);
        assertEquals(0.5f, ((PositionedComponent) group.getChildren().get(0)).relativeRight, 0f);
        assertSame(dead, at(group, 0));
    }

    @Test
    public void panelLaysOutAndClicksItsIconButtons() {
        Panel bar = new Panel(theme.leftPanel, "Title");
        IconButton back = button(R.id.button_back);
        IconButton menu = button(R.id.button_menu);
        IconButton share = button(R.id.button_share);
        bar.addLeftItem(back);
        bar.addRightItem(menu);
        bar.addRightItem(share);
        bar.layout(0, 0, 480, 800);
        // The icon size is the item height less the padding on both sides, and the back button's
        // width equals it.
        float size = bar.itemHeight() - 2 * theme.leftPanel.getPadding();
        assertEquals(bar.itemHeight(), bar.bounds.height(), 1e-3f);
        assertEquals(size, back.bounds.width(), 1e-3f);
        // Right items stack inward from the right edge: menu ends one padding in from 480, and
        // share ends where menu begins.
        assertEquals(480 - theme.leftPanel.getPadding(), menu.bounds.right, 1e-3f);
        assertEquals(menu.bounds.left, share.bounds.right, 1e-3f);

        // Without a listener a release is not taken
        assertFalse(bar.onTouchDown(-5, -5));
        // A down outside the bar returns false. With no listener, even a release on the back
        // button returns false.
        bar.onTouchDown(back.bounds.centerX(), back.bounds.centerY());
        assertFalse(bar.onRelease(back.bounds.centerX(), back.bounds.centerY()));

        bar.listener = listener;
        touch(bar, share.bounds.centerX(), share.bounds.centerY(), share.bounds.centerX(), share.bounds.centerY());
        // Down on back and up on menu gives no click, so share is the only button clicked.
        touch(bar, back.bounds.centerX(), back.bounds.centerY(), menu.bounds.centerX(), menu.bounds.centerY());
        assertEquals(List.of(R.id.button_share), clicks);
        assertFalse(share.pressed);
    }

    @Test
    public void gridGroupButtonBarSplitsItsWidth() {
        GridGroup bar = new GridGroup(theme.cellSize);
        // An empty grid has no height.
        assertEquals(0f, bar.getContentHeight(), 0f);
        ActionButton cancel = new ActionButton(theme.leftToggle, R.id.button_cancel, "Cancel");
        ActionButton save = new ActionButton(theme.leftToggle, R.id.button_save, "Save");
        bar.addCell(cancel, 0, 1);
        bar.addCell(save, 1, 2);
        // The height passed (999) is ignored; the bar takes one cell's height, placed from top 10.
        bar.layout(0, 10, 300, 999);
        assertEquals(theme.cellSize.height, bar.bounds.height(), 1e-3f);
        // The cells split the 300 width: cancel ends at 100, and save runs on to 300.
        assertEquals(100f, cancel.bounds.right, 1e-3f);
        assertEquals(300f, save.bounds.right, 1e-3f);
        assertEquals(10f + theme.cellSize.height, save.bounds.bottom, 1e-3f);

        bar.listener = listener;
        // A tap on cancel clicks, a drag from cancel to save does not, and a tap on save clicks.
        touch(bar, 50, 20, 50, 20);
        touch(bar, 50, 20, 200, 20);
        touch(bar, 200, 20, 200, 20);
        assertEquals(List.of(R.id.button_cancel, R.id.button_save), clicks);
        assertFalse(save.pressed);
    }
}
