/*
 * Overrides queryRow to fetch the row by index: School1 when Home.startPage is 0, School2 for any
 * other value.
 */
package org.drarevik.schoollocator;

import android.database.Cursor;

/**
 * The detail screen of the rows that Results2Adapter lists: School1 on page 0, School2 on page 1.
 */
public class ResultsActivity2 extends ResultsActivity4 {
    @Override
    Cursor queryRow(int position) {
        if (Home.startPage == 0) {
            return SplashScreen.dbHelper.getSchool1RowByIndex(position);
        }
        return SplashScreen.dbHelper.getSchool2RowByIndex(position);
    }
}
