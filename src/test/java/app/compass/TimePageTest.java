package app.compass;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.MainActivity;

/**
 * The time page: GPS time in the local zone and in UTC, the date, sunrise and sunset at the
 * position, the 24-hour sun clock and the moon phase (the full page of a paid app).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimePageTest {

    /** 2026-12-16 10:30 UTC */
    static final long TIME = 1797417000000L;

    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void clocksDatesAndSunTimesForTheFix() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Device.settings("is.purchased", true);
        MainActivity activity = Device.open("TimePage", null);
        Device.satellites(Device.satellites(1, 6, 5));
        Device.location(Device.fix(51.5007, -0.1246, 35, 0, 0, TIME));

        Drawn screen = Drawn.page(activity);
        List<ClockElement> clocks = Drawn.widgets(activity, ClockElement.class);
        List<DateCell> dates = Drawn.widgets(activity, DateCell.class);
        List<SunTimeFace> sun = Drawn.widgets(activity, SunTimeFace.class);
        assertEquals("Local time\n05:30:00", screen.in(clocks.get(0)));
        assertEquals("UTC time\n10:30:00", screen.in(clocks.get(1)));
        assertEquals("Local date\n16.12.26", screen.in(dates.get(0)));
        assertEquals("UTC date\n16.12.26", screen.in(dates.get(1)));
        // London on 16 December: sunrise 08:01, sunset 15:52 GMT, shown in New York time.
        assertMinutes("Sunrise\n03:01", screen.in(sun.get(0)));
        assertMinutes("Sunset\n10:52", screen.in(sun.get(1)));

        // The sun clock's hand stands at the local minute of the day, between local sunrise and sunset.
        SunArcDial sunClock = Drawn.widget(activity, SunArcDial.class);
        assertEquals(5 * 60 + 30, sunClock.minuteOfDay);
        assertEquals(3 * 60 + 1, sunClock.sunriseMinute, 2);
        assertEquals(10 * 60 + 52, sunClock.sunsetMinute, 2);
        // The moon was new on 9 December 2026 and full on the 24th: first quarter.
        assertEquals(2, Drawn.widget(activity, MoonView.class).phaseIndex);

        // A move of more than 0.01 degrees gives the times of the new place: Edinburgh, 08:40 and 15:38.
        Device.location(Device.fix(55.9533, -3.1883, 35, 0, 0, TIME + 60000));
        screen = Drawn.page(activity);
        assertEquals("Local time\n05:31:00", screen.in(clocks.get(0)));
        assertMinutes("Sunrise\n03:40", screen.in(sun.get(0)));
        assertMinutes("Sunset\n10:38", screen.in(sun.get(1)));
    }

    @Test
    public void timeAndDateFormats() {
        Device.settings("is.purchased", true, "time.format", "hh.mm.12", "date.format", "dd.mmm.yy");
        MainActivity activity = Device.open("TimePage", null);
        Device.satellites(Device.satellites(1, 6, 5));
        Device.location(Device.fix(51.5007, -0.1246, 35, 0, 0, TIME + 4 * 3600000L));

        Drawn screen = Drawn.page(activity);
        List<ClockElement> clocks = Drawn.widgets(activity, ClockElement.class);
        assertEquals("UTC time\n02:30 PM", screen.in(clocks.get(1)));
        assertEquals("UTC date\n16 DEC 26", screen.in(Drawn.widgets(activity, DateCell.class).get(1)));

        for (String[] format : new String[][] {{"yy.mm.dd", "26.12.16"}, {"mm.dd.yy", "12.16.26"}}) {
            Device.settings("date.format", format[0]);
            activity = Device.open("TimePage", null);
            Device.location(Device.fix(51.5007, -0.1246, 35, 0, 0, TIME));
            assertEquals("UTC date\n" + format[1], Drawn.page(activity).in(Drawn.widgets(activity, DateCell.class).get(1)));
        }
    }

    @Test
    public void polarNightHasADayOfNoLength() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Device.settings("is.purchased", true);
        MainActivity activity = Device.open("TimePage", null);
        Device.satellites(Device.satellites(1, 6, 5));
        // Tromsø on 21 December 2026: the sun stays below the horizon, rising and setting at noon, 10:42 UTC.
        Device.location(Device.fix(69.65, 18.96, 35, 0, 0, 1797854400000L));

        Drawn screen = Drawn.page(activity);
        List<SunTimeFace> sun = Drawn.widgets(activity, SunTimeFace.class);
        assertMinutes("Sunrise\n10:42", screen.in(sun.get(0)));
        assertMinutes("Sunset\n10:42", screen.in(sun.get(1)));
    }

    /** Compares caption and hh:mm, allowing two minutes either way and ignoring seconds. */
    static void assertMinutes(String expected, String shown) {
        String[] e = expected.split("\n");
        String[] s = shown.split("\n");
        assertEquals(shown, e[0], s[0]);
        int want = Integer.parseInt(e[1].substring(0, 2)) * 60 + Integer.parseInt(e[1].substring(3, 5));
        int got = Integer.parseInt(s[1].substring(0, 2)) * 60 + Integer.parseInt(s[1].substring(3, 5));
        assertEquals(shown, want, got, 2);
    }
}
