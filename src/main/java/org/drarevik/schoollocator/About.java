/*
 * Shows a fixed screen whose whole content comes from the activity_about layout; it keeps no state
 * and reads no data.
 */
package org.drarevik.schoollocator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the app's name and what it is for.
 */
public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
