package app.compass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.FreeGroup;
import app.chart.PositionedComponent;
import app.ui2.DashboardView;

import com.cytera.gpstest.MainActivity;

/**
 * Test helper: draws the current page of MainActivity, laid out at 480 x 800, on a canvas that
 * keeps every string drawn with its colour and the colour already on the screen under it (needs
 * {@code @GraphicsMode(NATIVE)}), and finds the page's widgets.
 */
public final class Drawn extends Canvas {

    /** One drawText call, in screen coordinates. */
    public static final class Text {
        public final String text;
        public final float x;
        public final float y;
        public final float width;
        public final float size;
        public final int color;
        /** The colour on the screen under the middle of the text before it was drawn. */
        public final int under;

        Text(String text, float x, float y, float width, float size, int color, int under) {
            this.text = text;
            this.x = x;
            this.y = y;
            this.width = width;
            this.size = size;
            this.color = color;
            this.under = under;
        }

        /** Drawn in a colour that differs from what lies under it. */
        public boolean visible() {
            return Color.alpha(color) > 0 && color != under;
        }
    }

    public final Bitmap bitmap;
    public final List<Text> texts = new ArrayList<>();

    private Drawn(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    /** Lays the window out at 480 x 800 and draws the current page. */
    public static Drawn page(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View page = activity.currentView;
        Drawn canvas = new Drawn(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(canvas);
        return canvas;
    }

    @Override
    public void drawText(String text, float x, float y, Paint paint) {
        float[] point = {x, y};
        float[] scale = {0, paint.getTextSize()};
        Matrix matrix = getMatrix();
        float width = paint.measureText(text);
        float left = paint.getTextAlign() == Paint.Align.LEFT ? x
                : paint.getTextAlign() == Paint.Align.CENTER ? x - width / 2 : x - width;
        float[] middle = {left + width / 2, y - paint.getTextSize() / 3};
        matrix.mapPoints(point);
        matrix.mapPoints(middle);
        matrix.mapVectors(scale);
        float zoom = (float) Math.hypot(scale[0], scale[1]) / Math.max(paint.getTextSize(), 1e-6f);
        int mx = Math.max(0, Math.min(bitmap.getWidth() - 1, (int) middle[0]));
        int my = Math.max(0, Math.min(bitmap.getHeight() - 1, (int) middle[1]));
        texts.add(new Text(text, middle[0] - width * zoom / 2, point[1], width * zoom, paint.getTextSize() * zoom,
                paint.getColor(), bitmap.getPixel(mx, my)));
        super.drawText(text, x, y, paint);
    }

    /**
     * The strings drawn inside the widget's bounds, as lines from top to bottom, each read left to
     * right; strings on one line are joined with a space where a gap separates them.
     */
    public String in(BaseComponent widget) {
        List<Text> inside = new ArrayList<>();
        for (Text t : texts) {
            if (widget.bounds.contains(t.x, t.y - 1)) {
                inside.add(t);
            }
        }
        inside.sort((a, b) -> Math.abs(a.y - b.y) > 3 ? Float.compare(a.y, b.y) : Float.compare(a.x, b.x));
        StringBuilder lines = new StringBuilder();
        Text previous = null;
        for (Text t : inside) {
            if (previous != null) {
                lines.append(Math.abs(previous.y - t.y) > 3 ? "\n"
                        : t.x - (previous.x + previous.width) > 0.25f * t.size ? " " : "");
            }
            lines.append(t.text);
            previous = t;
        }
        return lines.toString();
    }

    /** The last string drawn inside the widget's bounds (a widget draws its value last), or null. */
    public Text last(BaseComponent widget) {
        Text found = null;
        for (Text t : texts) {
            if (widget.bounds.contains(t.x, t.y - 1)) {
                found = t;
            }
        }
        return found;
    }

    /**
     * The first string drawn as this text, or null; glyphs drawn one by one next to each other (as
     * numbers are, right to left) count as one string.
     */
    public Text find(String text) {
        for (Text t : words()) {
            if (t.text.equals(text)) {
                return t;
            }
        }
        return null;
    }

    /** The drawn strings with neighbouring glyphs on one baseline joined, in drawing order. */
    public List<Text> words() {
        List<Text> words = new ArrayList<>();
        Text word = null;
        for (Text t : texts) {
            if (word != null && Math.abs(word.y - t.y) < 1
                    && Math.max(word.x, t.x) - Math.min(word.x + word.width, t.x + t.width) < 0.25f * t.size) {
                boolean before = t.x < word.x;
                float left = Math.min(word.x, t.x);
                word = new Text(before ? t.text + word.text : word.text + t.text, left, word.y,
                        Math.max(word.x + word.width, t.x + t.width) - left, word.size, word.color, word.under);
            } else {
                if (word != null) {
                    words.add(word);
                }
                word = t;
            }
        }
        if (word != null) {
            words.add(word);
        }
        return words;
    }

    /** The first widget of the class on the current page (content first, then the launcher row). */
    public static <T> T widget(MainActivity activity, Class<T> type) {
        DashboardView page = (DashboardView) activity.currentView;
        T found = find(page.contentPanel, type);
        return found != null ? found : find(page.overlayPanel, type);
    }

    /** Every widget of the class in the page's content. */
    public static <T> List<T> widgets(MainActivity activity, Class<T> type) {
        List<T> all = new ArrayList<>();
        collect(((DashboardView) activity.currentView).contentPanel, type, all);
        return all;
    }

    private static <T> T find(FreeGroup group, Class<T> type) {
        List<T> all = new ArrayList<>();
        collect(group, type, all);
        return all.isEmpty() ? null : all.get(0);
    }

    private static <T> void collect(FreeGroup group, Class<T> type, List<T> all) {
        for (Object child : group.getChildren()) {
            Component component = ((PositionedComponent) child).component;
            if (type.isInstance(component)) {
                all.add(type.cast(component));
            } else if (component instanceof FreeGroup) {
                collect((FreeGroup) component, type, all);
            }
        }
    }
}
