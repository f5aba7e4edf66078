/*
 * Drives the main screen through Robolectric and checks three things: what a category and page
 * list, that a tapped row starts the right detail screen and records its page in Home, and that
 * each adapter's fast-scroll sections agree with its asset index file. Both tests load the data
 * through StartApp first, because the adapters read SplashScreen's static arrays. Home's static
 * fields carry over between tests, so the page is set explicitly before starting.
 */
package org.drarevik.schoollocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SectionIndexer;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void categoryAndPageShowTheirRowsAndARowOpensItsDetails() throws Exception {
        // Home.startPage is static and survives earlier tests, so it is reset before the main
        // screen reads it.
        Home.startPage = 0;
        MainActivity main = StartApp.startMain();
        ListView list = main.findViewById(R.id.list);
        assertTrue(list.isFastScrollEnabled());
        ((Spinner) main.findViewById(R.id.category)).setSelection(1);
        main.findViewById(R.id.page1).performClick();
        // Idling the main looper delivers the spinner selection and the radio change, so showList
        // has run before the adapter is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(list.getAdapter() instanceof Results1Adapter);
        // Category 1 on page 1 must list exactly one row in the shipped data.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("अ महाविद्यालय 1", ((TextView) row.findViewById(R.id.txtRow)).getText().toString());

        // One tap has to both start the detail screen and write page 1 into Home.startPage.
        row.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultsActivity1.class.getName(), details.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is missing, so expecting 1 also proves
        // the extra was set.
        assertEquals(1, details.getIntExtra("position", 0));
        assertEquals(1, Home.startPage);

        // A fresh MainActivity, built without the splash screen, must open on page1 only because
        // Home.startPage is still 1 from the tap.
        MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.id.page1, ((RadioGroup) reopened.findViewById(R.id.page)).getCheckedRadioButtonId());
    }

    @Test
    public void eachAdapterIndexesItsOwnLettersFromItsIndexFile() throws Exception {
        // The splash activity serves as the adapters' Context, which also gives access to the
        // index files in its assets.
        Context context = StartApp.waitLoaded(StartApp.launch());
        int row = R.layout.item_row;
        check(new ResultsAdapter(context, row, SplashScreen.school1Group1Rows, 0), "vg.txt");
        check(new Results1Adapter(context, row, SplashScreen.school1Group2Rows, 0), "mahag.txt");
        check(new Results1Adapter(context, row, SplashScreen.school2Group2Rows, 1), "mahap.txt");
        check(new Results2Adapter(context, row, SplashScreen.school1Group3Rows, 0), "vig.txt");
        check(new Results2Adapter(context, row, SplashScreen.school2Group3Rows, 1), "vip.txt");
        check(new Results3Adapter(context, row, SplashScreen.school1Group4Rows, 0), "vedg.txt");
        check(new Results3Adapter(context, row, SplashScreen.school2Group4Rows, 1), "vedp.txt");
        // The publisher rows are checked on both pages against the same file, because both pages
        // list them.
        check(new Results4Adapter(context, row, SplashScreen.school2PublisherRows, 0), "pustak.txt");
        check(new Results4Adapter(context, row, SplashScreen.school2PublisherRows, 1), "pustak.txt");
    }

    /**
     * Each section of the file is the adapter's and starts where the file says, and the rows from
     * there to the next section's start carry its letter.
     */
    private static void check(ArrayAdapter<RowItem> adapter, String indexFile) throws Exception {
        List<String[]> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                adapter.getContext().getAssets().open(indexFile), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Column 0 of each tab-separated line is the section letter and column 1 the
                // section's first row, counted from 1.
                lines.add(line.split("\t"));
            }
        }
        SectionIndexer indexer = (SectionIndexer) adapter;
        // Each assertion passes the file name as its message, so a failure names the index file at
        // fault.
        assertEquals(indexFile, lines.size(), indexer.getSections().length);
        for (int section = 0; section < lines.size(); section++) {
            String letter = lines.get(section)[0];
            // For example, a start of 1085 becomes adapter position 1084.
            int start = Integer.parseInt(lines.get(section)[1]) - 1;
            // A section ends where the next one starts; with starts 1 and 1085 the first covers
            // positions 0 to 1083, and the last section runs to getCount.
            int end = section + 1 < lines.size() ? Integer.parseInt(lines.get(section + 1)[1]) - 1 : adapter.getCount();
            assertEquals(indexFile, letter, indexer.getSections()[section]);
            assertEquals(indexFile, start, indexer.getPositionForSection(section));
            assertEquals(indexFile, section, indexer.getSectionForPosition(start));
            assertEquals(indexFile, section, indexer.getSectionForPosition(end - 1));
            // Requiring a space after the letter makes the whole letter match the label's first
            // word, not just a prefix of a longer word.
            assertTrue(indexFile, adapter.getItem(start).label.startsWith(letter + " "));
            assertTrue(indexFile, adapter.getItem(end - 1).label.startsWith(letter + " "));
        }
        // A section past the last one is clamped to the last.
        assertEquals(indexFile, Integer.parseInt(lines.get(lines.size() - 1)[1]) - 1,
                indexer.getPositionForSection(lines.size()));
    }
}
