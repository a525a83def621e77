/*
 * Holds five untyped fields whose meaning depends on which constructor built the object, and each
 * method casts them back to the types its constructor stored. With the coordinate constructor,
 * draw converts a position through a Wgs84Transform and renders latitude and longitude into two
 * stacked rectangles placed by positionRects. With the activity constructor, getLabel maps sensor
 * accuracy to localized strings. With the transport constructor, sendEvent copies its fields into
 * a request, builds an event record and schedules it. Calling a method on an object built by a
 * different constructor fails with a ClassCastException.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cytera.gpstest.MainActivity;
import com.google.android.gms.internal.play_billing.zzfv;

import app.barcode.Barcode;
import app.coordinate.CoordinateRenderer;
import app.graphics.DigitMetrics;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.icon.ThemedFill;
import app.ui.AttributeHelper;
import app.ui.EventBuilder;
import app.util.GeometryUtil;
import billing.PayloadTransformer;
import callback.ScheduleCallback;
import geodesy.Wgs84Transform;
import app.encoding.PayloadBytes;
import app.transport.EventPayload;
import app.transport.EventRecord;
import app.transport.TransportContext;
import runtime.TransportInternal;
import runtime.TransportRuntime;
import scheduling.DefaultScheduler;
import scheduling.ScheduleTask;
import time.Clock;
import transport.Event;
import app.transport.Priority;
import transport.Transformer;

import java.util.HashMap;

import zh.cytera.gpstesu.R;

public final class IndicatorPainter
        implements Barcode {

    /**
     * Shared by every instance and loaded lazily by the Context constructor.
     */
    public static ThemedFill wptIcon;
    public static ThemedFill tickIcon;

    /**
     * In the coordinate role these fields hold renderers, the transform and scratch rectangles. In
     * the label role they hold strings, and in the transport role they hold the context, name,
     * encoding, transformer and runtime.
     */
    public Object labelHigh;
    public Object labelMedium;
    public Object labelLow;
    public Object labelUnreliable;
    public Object labelNone;

    public IndicatorPainter() {}

    /**
     * Sets up the coordinate role: two reusable RectF rows, a transform for the given datum, and
     * one CoordinateRenderer per axis built with different numeric parameters.
     */
    public IndicatorPainter(DigitMetrics digitMetrics, String datum, String notation, int precision) {
        labelUnreliable = new RectF();
        labelNone = new RectF();
        labelLow = new Wgs84Transform(datum);
        labelHigh = new CoordinateRenderer(digitMetrics, notation, 23, 28, precision);
        labelMedium = new CoordinateRenderer(digitMetrics, notation, 14, 32, precision);
    }

    /**
     * Resolves the four accuracy captions and the no-sensor caption once, so getLabel only returns
     * cached strings.
     */
    public IndicatorPainter(MainActivity mainActivity) {
        labelHigh = mainActivity.getResources().getString(R.string.sensor_accuracy_high);
        labelMedium = mainActivity.getResources().getString(R.string.sensor_accuracy_medium);
        labelLow = mainActivity.getResources().getString(R.string.sensor_accuracy_low);
        labelUnreliable = mainActivity.getResources().getString(R.string.sensor_accuracy_unreliable);
        labelNone = mainActivity.getResources().getString(R.string.caption_sensor_none);
    }

    /**
     * Each icon is created only while its static slot is null, so later contexts reuse the first
     * icons.
     */
    public IndicatorPainter(Context context) {
        if (wptIcon == null) {
            wptIcon = new ThemedFill(context, R.drawable.img_wpt, 0, 0);
        }
        if (tickIcon == null) {
            tickIcon = new ThemedFill(context, R.drawable.img_tick_small, 0, 0);
        }
    }

    /**
     * Sets up the transport role with a fixed transport name and the shared PayloadTransformer
     * instance.
     */
    public IndicatorPainter(TransportContext transportContext, PayloadBytes encoding, TransportInternal transportInternal) {
        PayloadTransformer transformer = PayloadTransformer.INSTANCE;
        labelMedium = transportContext;
        labelHigh = "PLAY_BILLING_LIBRARY";
        labelLow = encoding;
        labelUnreliable = transformer;
        labelNone = transportInternal;
    }

    @Override
    public final void draw(Canvas canvas, Paint paint, RectF rect, int alignment, double latitude_degrees, double longitude_degrees) {
        try {

            // The gap is 5% of the total height. For a rect from 0 to 100 the latitude row first
            // ends at 45 and the longitude row starts at 55.
            final float vGap = rect.height() * 0.05f;

            ((RectF) labelUnreliable).set(rect);
            ((RectF) labelNone).set(rect);

            ((RectF) labelUnreliable).bottom = (rect.top + rect.height() / 2) - vGap;
            ((RectF) labelNone).top = (rect.top + rect.height() / 2) + vGap;
            // These aliases point at the same RectF objects, so positionRects changes what they
            // describe.
            final RectF latRect = (RectF) labelUnreliable;
            final RectF lonRect = (RectF) labelNone;
            ((Wgs84Transform) labelLow).transformToDegrees(latitude_degrees, longitude_degrees);
            final float height = latRect.height();
            // Available width divided by the text width measured at full row height. A width of
            // 180 against a measured 240 gives 0.75.
            final float scale = latRect.width() / ((CoordinateRenderer) labelHigh).measureWidth(height);
            // Shrink the text when it is wider than the rectangle
            final float textHeight = scale < 1.0f ? height * scale : height;

            // Overwrites the vertical bounds set above using the possibly reduced text height.
            positionRects(rect, alignment, textHeight, vGap);

            ((CoordinateRenderer) labelHigh).drawCoordinate(canvas, paint, latRect, ((Wgs84Transform) labelLow).latitudeDegrees, alignment);
            ((CoordinateRenderer) labelMedium).drawCoordinate(canvas, paint, lonRect, ((Wgs84Transform) labelLow).longitudeDegrees, alignment);

            // When the debug flag is true, outlines the latitude row in red and the longitude row
            // in yellow.
            final Boolean debug = ShapeDrawer.UNSET;
            if (debug) {
                ShapeDrawer.drawStyledRectF(canvas, paint, latRect, Color.RED, Paint.Style.STROKE);
            }
            if (debug) {
                ShapeDrawer.drawStyledRectF(canvas, paint, lonRect, Color.YELLOW, Paint.Style.STROKE);
            }

        } catch (Exception e) {
            // Any failure, including a cast in the wrong role, is drawn as text inside rect
            // instead of propagating.
            TextRenderer.drawClippedText(e.getMessage(), canvas, paint, rect, paint.getColor(), 4, false, false);
        }
    }

    /**
     * Alignments 0, 3 and 6 stack the rows at the bottom, 2, 5 and 8 stack them at the top, and
     * any other value centres them. For a rect from 0 to 100 with textHeight 30 and vGap 5, the
     * bottom stack gives longitude 70 to 100 and latitude 35 to 65.
     */
    public final void positionRects(RectF rect, int alignment, float textHeight, float vGap) {

        switch (alignment) {
            case 0:
            case 3:
            case 6: {
                // Stack at the bottom
                ((RectF) labelNone).bottom = rect.bottom;
                ((RectF) labelNone).top = ((RectF) labelNone).bottom - textHeight;
                ((RectF) labelUnreliable).bottom = ((RectF) labelNone).top - vGap;
                ((RectF) labelUnreliable).top = ((RectF) labelUnreliable).bottom - textHeight;
                break;
            }
            case 2:
            case 5:
            case 8: {
                // Stack at the top
                ((RectF) labelUnreliable).top = rect.top;
                ((RectF) labelUnreliable).bottom = ((RectF) labelUnreliable).top + textHeight;
                ((RectF) labelNone).top = ((RectF) labelUnreliable).bottom + vGap;
                ((RectF) labelNone).bottom = ((RectF) labelNone).top + textHeight;
                break;
            }
            default: {
                // Center around the middle
                final float center = GeometryUtil.centerY(rect, 2.0f, rect.top);
                ((RectF) labelUnreliable).top = center - vGap - textHeight;
                ((RectF) labelUnreliable).bottom = ((RectF) labelUnreliable).top + textHeight;
                ((RectF) labelNone).top = center + vGap;
                ((RectF) labelNone).bottom = ((RectF) labelNone).top + textHeight;
                break;
            }
        }

    }

    /**
     * Only state 2 reports an accuracy level: 0 maps to labelHigh, 1 to labelMedium, 2 to
     * labelLow, and anything else to labelUnreliable. Every other state returns the no-sensor
     * caption.
     */
    public final String getLabel(int accuracy, int state) {
        if (state == 2) {
            int mask = 3 & 1;
            switch (accuracy) {
                case 0:
                    return ((String) labelHigh);
                case 1:
                    return ((String) labelMedium);
                case 2:
                    return ((String) labelLow);
                default:
                    return ((String) labelUnreliable);
            }
        }
        return ((String) labelNone);
    }

    /**
     * Requires labelNone to hold a Boolean. True selects the tick icon and false the waypoint
     * icon, while null fails on unboxing.
     */
    public final ThemedFill getIcon() {
        if ((Boolean) labelNone) {
            return tickIcon;
        }
        else {
            return wptIcon;
        }
    }

    /**
     * Copies the transport fields into a fresh request object, throwing NullPointerException for
     * any missing one. It then builds a context with default priority and an event record stamped
     * from the runtime clocks. Finally it hands a ScheduleTask to the scheduler's executor.
     */
    public final void sendEvent(Event event) {
        ScheduleCallback callback = new ScheduleCallback(2);
        TransportInternal transportInternal = (TransportInternal) labelNone;
        IndicatorPainter request = new IndicatorPainter();
        TransportContext transportContext = (TransportContext) labelMedium;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        request.labelMedium = transportContext;
        request.labelLow = event;
        String transportName = (String) labelHigh;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        request.labelHigh = transportName;
        Transformer transformer = (Transformer) labelUnreliable;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        request.labelUnreliable = transformer;
        PayloadBytes encoding = (PayloadBytes) labelLow;
        if (encoding == null) {
            throw new NullPointerException("Null encoding");
        }
        request.labelNone = encoding;
        if (!"".isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(""));
        }
        TransportContext requestContext = (TransportContext) request.labelMedium;
        String requestName = (String) request.labelHigh;
        Event requestEvent = (Event) request.labelLow;
        PayloadBytes requestEncoding = (PayloadBytes) request.labelNone;
        TransportRuntime runtime = (TransportRuntime) transportInternal;
        Priority priority = Priority.DEFAULT;
        // Copy the request context with the default priority
        AttributeHelper contextBuilder = TransportContext.builder();
        contextBuilder.setBackendName(requestContext.backendName);
        contextBuilder.setPriority(priority);
        contextBuilder.source = requestContext.extras;
        TransportContext prioritizedContext = contextBuilder.build();
        EventBuilder eventBuilder = new EventBuilder(2);
        eventBuilder.metadata = new HashMap<>();
        // Event time and uptime come from two separate runtime clocks.
        eventBuilder.eventMillis = ((Clock) runtime.eventClock).getTime();
        eventBuilder.uptimeMillis = ((Clock) runtime.uptimeClock).getTime();
        eventBuilder.setTransportName(requestName);
        // The event payload is converted to bytes through its c() method and paired with the
        // stored encoding.
        byte[] payload = ((zzfv) requestEvent.payload).c();
        eventBuilder.setPayload(new EventPayload(requestEncoding, payload));
        eventBuilder.code = null;
        EventRecord eventInternal = eventBuilder.build();
        DefaultScheduler scheduler = (DefaultScheduler) runtime.scheduler;
        ScheduleTask task = new ScheduleTask(scheduler, prioritizedContext, callback, eventInternal);
        scheduler.executor.execute(task);
    }

}
