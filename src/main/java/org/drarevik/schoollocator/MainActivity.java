/*
 * Both the page radio group and the category spinner call showList, which reads the current state
 * of the two widgets and builds a new adapter from the row arrays that SplashScreen holds
 * statically, so those arrays must be filled before this screen lists anything. The only fields
 * are the three views found in onCreate. Nothing here writes Home; the adapters record the page
 * when a row is tapped, and this screen only reads that page once, at creation.
 */
package org.drarevik.schoollocator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;

/**
 * The main screen: one category's list, from School1 on page 0 or School2 on page 1, with the
 * adapter's letters in the fast-scroll index. It opens on the page a row was last opened from.
 */
public class MainActivity extends AppCompatActivity {
    private Spinner categorySpinner;
    private RadioGroup pageGroup;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        categorySpinner = findViewById(R.id.category);
        pageGroup = findViewById(R.id.page);
        listView = findViewById(R.id.list);

        // The page is checked before the listener is attached, so restoring it does not run
        // showList while the spinner has not yet reported a selection.
        pageGroup.check(Home.startPage == 1 ? R.id.page1 : R.id.page0);
        // The spinner reports its first selection at its first layout, which shows the list.
        pageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showList();
            }
        });
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Sets the list to the chosen category's adapter, built with the chosen page's rows. */
    void showList() {
        // Any checked id other than page1, including -1 when nothing is checked, counts as page 0.
        int page = pageGroup.getCheckedRadioButtonId() == R.id.page1 ? 1 : 0;
        ListAdapter adapter;
        // Spinner position picks the adapter class and page picks the array; for example, position
        // 2 on page 1 gives Results2Adapter over school2Group3Rows, and position 0 or any position
        // not listed falls to the default.
        switch (categorySpinner.getSelectedItemPosition()) {
            case 1:
                adapter = new Results1Adapter(this, R.layout.item_row,
                        page == 0 ? SplashScreen.school1Group2Rows : SplashScreen.school2Group2Rows, page);
                break;
            case 2:
                adapter = new Results2Adapter(this, R.layout.item_row,
                        page == 0 ? SplashScreen.school1Group3Rows : SplashScreen.school2Group3Rows, page);
                break;
            case 3:
                adapter = new Results3Adapter(this, R.layout.item_row,
                        page == 0 ? SplashScreen.school1Group4Rows : SplashScreen.school2Group4Rows, page);
                break;
            case 4:
                // Category 4 uses the School2 publisher rows on both pages; only the page number
                // handed to the adapter differs.
                adapter = new Results4Adapter(this, R.layout.item_row, SplashScreen.school2PublisherRows, page);
                break;
            default:
                // On page 1 the first category gets emptyRows rather than a School2 array.
                adapter = new ResultsAdapter(this, R.layout.item_row,
                        page == 0 ? SplashScreen.school1Group1Rows : SplashScreen.emptyRows, page);
        }
        // Every call builds a fresh adapter; nothing is cached between page or category changes.
        listView.setAdapter(adapter);
    }
}
