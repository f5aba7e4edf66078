/*
 * Checks, in order, that the splash button does nothing while loading is unfinished, that finished
 * loading leaves the SplashScreen arrays holding the shipped rows and section indexes, and that a
 * tap afterwards opens MainActivity.
 */
package org.drarevik.schoollocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void loadsTheShippedDataAndOpensTheMainScreenOnlyOnceLoaded() throws Exception {
        Activity splash = StartApp.launch();
        View button = splash.findViewById(R.id.determinate);
        button.performClick();
        // A press before loading finishes must not start any activity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        StartApp.waitLoaded(splash);
        assertEquals("अ विद्यालय 1", SplashScreen.school1Group1Rows[0].label);
        assertEquals("म विद्यालय 1119", SplashScreen.school1Group1Rows[1118].label);
        // Row indexes count from 1: array position 1118 holds index 1119.
        assertEquals(1119, SplashScreen.school1Group1Rows[1118].index);
        assertEquals("औ प्रकाशन 13", SplashScreen.school2PublisherRows[12].label);
        assertEquals("म", SplashScreen.vgNames[31]);
        assertEquals(1085, SplashScreen.vgIndexes[31]);
        assertEquals(2, SplashScreen.vipIndexes[2]);

        button.performClick();
        // startNext asserts that the started activity is MainActivity.
        StartApp.startNext(splash, MainActivity.class);
    }
}
