package com.cytera.gpstest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui2.PageEntry;

/**
 * Starts the app under Robolectric, its host here: builds MainActivity, opens the page named by
 * -Dpage (with -Dargument), feeds it the fix, satellites and sensor readings of
 * stubs/gps-feed.properties, and writes the screen to target/screen-PAGE.png.
 * Run with: mvn -q test -Dtest=StartApp -Dpage=CompassPage
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Feed feed = new Feed();
        MainActivity activity = Feed.start();
        String page = System.getProperty("page", "");
        if (!page.isEmpty()) {
            activity.navigateTo(new PageEntry(page, System.getProperty("argument")));
        }
        feed.send(activity);
        File out = new File("target/screen-" + (page.isEmpty() ? "start" : page) + ".png");
        Feed.screenshot(activity, out);
        System.out.println("screen written to " + out.getAbsolutePath());
    }
}
