/*
 * Tests the detail screens. Each test first loads the shipped data through the splash screen, then
 * builds a detail activity with a "position" extra. Robolectric records started activities instead
 * of launching them, so each menu action is checked through the intent it produced. After
 * checkActivities(true), starting an intent that no activity resolves throws instead, which drives
 * the fallback branches: the toast when there is no mail app, and the web listing when there is no
 * store app.
 */
package org.drarevik.schoollocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsActivity4Test {

    @Before
    public void load() throws Exception {
        // Loading runs before every test because the detail screens query through
        // SplashScreen.dbHelper.
        StartApp.waitLoaded(StartApp.launch());
    }

    private static <T extends Activity> T open(Class<T> screen, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("position", id);
        // setup takes the activity through create, start and resume, so its views and menu exist
        // when the helper returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void detailsComeFromThePageTableAndLeaveEmptyFieldsOut() {
        // School1 row 4 has no phone; School2 row 3 has no e-mail.
        Home.startPage = 0;
        // ResultsActivity looks rows up by id, so id 4 on page 0 is the School1 row labelled 4.
        String school1 = StartApp.shownText(open(ResultsActivity.class, 4));
        assertTrue(school1, school1.contains("संस्था का नाम अ विद्यालय 4 पता 4, मुख्य मार्ग"));
        assertTrue(school1, school1.contains("ई- मेल info4@school.example"));
        // Checking that the label is absent shows that an empty field drops its whole labelled
        // line, not just the value.
        assertFalse(school1, school1.contains("फोन"));

        Home.startPage = 1;
        // Here the id and the label disagree: index 3 on page 1 yields the School2 row labelled 2.
        String school2 = StartApp.shownText(open(ResultsActivity2.class, 3));
        assertTrue(school2, school2.contains("संस्था का नाम आ विश्वविद्यालय 2"));
        assertTrue(school2, school2.contains("फोन 0731-2400003"));
        assertFalse(school2, school2.contains("ई- मेल"));
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        // Only the menu is exercised here, so which row the screen shows does not matter to these
        // checks.
        ResultsActivity4 details = open(ResultsActivity4.class, 7);
        shadowOf(details).clickMenuItem(R.id.about);
        // startNext fails unless the menu click started About, then builds it so its text can be
        // read.
        About about = StartApp.startNext(details, About.class);
        assertTrue(StartApp.shownText(about).contains(about.getString(R.string.about_text)));
    }

    @Test
    public void feedbackButtonsOpenAMailChooserOrSayThereIsNoMailApp() {
        ResultsActivity4 details = open(ResultsActivity4.class, 7);
        shadowOf(details).clickMenuItem(R.id.action_feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), "SEND SMILE");
        // Choosing a button must also dismiss the dialog.
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I like the following features of this app:", mail.getStringExtra(Intent.EXTRA_TEXT));

        // From here no activity resolves the mail chooser, so the frown button must end in the
        // toast rather than a started chooser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(details).clickMenuItem(R.id.action_feedback);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "SEND FROWN");
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playOpensTheStoreAppOrElseTheListingOverHttp() {
        ResultsActivity4 details = open(ResultsActivity4.class, 7);
        // clickMenuItem returns true only when the activity reports the item as handled.
        assertTrue(shadowOf(details).clickMenuItem(R.id.action_play));
        assertEquals("market://details?id=org.drarevik.schoollocator",
                shadowOf(details).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=org.drarevik.schoollocator"));
        // Only the http listing resolves, to a registered browser, so the market URI fails and the
        // http fallback is the intent started.
        shadowOf(details.getPackageManager()).addResolveInfoForIntent(web,
                ShadowResolveInfo.newResolveInfo("browser", "org.example.browser", "org.example.browser.Main"));
        assertTrue(shadowOf(details).clickMenuItem(R.id.action_play));
        assertEquals(web.getData(), shadowOf(details).getNextStartedActivity().getData());
    }

    /** Clicks the button with this text inside the given view tree. */
    private static boolean click(View view, String text) {
        // The match is exact and case-sensitive, and contentEquals compares the button's
        // CharSequence without converting it to a String.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first and stops at the first matching button found.
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // No button in this subtree carries the text.
        return false;
    }
}
