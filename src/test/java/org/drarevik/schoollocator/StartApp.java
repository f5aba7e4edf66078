/*
 * Shared helpers for the other tests, plus one test that prints the main screen. launch starts the
 * splash activity, waitLoaded polls until it reports loading done, and startNext turns the last
 * recorded intent into a running activity. startMain chains these steps in that order.
 */
package org.drarevik.schoollocator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as the host: the manifest's launcher activity,
 * then, once it has loaded, a tap on its button. Prints what the screen it reaches shows. Kept out
 * of the default test run; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the manifest's launcher activity. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher class is read from the manifest's launch intent, so no activity name is
        // hard-coded here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Waits until the splash screen's button shows that loading is done. */
    static Activity waitLoaded(Activity splash) throws Exception {
        TextView button = splash.findViewById(R.id.determinate);
        // The wait is capped at 30 seconds; on timeout the splash is returned anyway, and later
        // assertions on the data fail instead.
        long deadline = System.currentTimeMillis() + 30000;
        // Sleeping gives work off the main looper time to progress, and idling then runs what was
        // posted to the main thread, such as updates to the button's text.
        while (!"100%".contentEquals(button.getText()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    /** Starts the activity that the given one started last, as Android would. */
    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the intent in the message when nothing, or a different activity, was started.
        assertTrue("started " + next, next != null && next.getComponent().getClassName().equals(expected.getName()));
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        // Idling runs work posted during setup, such as the spinner's first selection that fills
        // the list.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String shownText(Activity activity) {
        // innerText gathers the visible text of the whole view tree into one string.
        return shadowOf(activity.getWindow().getDecorView()).innerText();
    }

    /** Starts the app, waits for loading and taps the button: the main screen. */
    static MainActivity startMain() throws Exception {
        Activity splash = waitLoaded(launch());
        splash.findViewById(R.id.determinate).performClick();
        return startNext(splash, MainActivity.class);
    }

    @Test
    public void start() throws Exception {
        // The screen's text goes to standard output for a person to read; nothing is asserted.
        System.out.println(shownText(startMain()));
    }
}
