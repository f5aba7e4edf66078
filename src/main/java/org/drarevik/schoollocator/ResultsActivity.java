/*
 * Fetches the detail row by id, from School1 when Home.startPage is 0 and from School2 for any
 * other value.
 */
package org.drarevik.schoollocator;

import android.database.Cursor;

/**
 * The detail screen of the rows that ResultsAdapter lists: School1 on page 0, School2 on page 1.
 */
public class ResultsActivity extends ResultsActivity4 {
    @Override
    Cursor queryRow(int position) {
        if (Home.startPage == 0) {
            return SplashScreen.dbHelper.getSchool1RowById(position);
        }
        return SplashScreen.dbHelper.getSchool2RowById(position);
    }
}
