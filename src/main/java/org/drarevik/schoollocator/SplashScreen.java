/*
 * Loads the app's lookup data before the main screen appears. It builds the shared
 * SchoolDatabaseHelper, then starts a background thread that copies group query results into
 * static RowItem arrays. The same thread reads tab-separated index files from the assets into
 * paired static name and index arrays. Other screens read these statics and the helper directly,
 * so they rely on this screen having run first. A progress button shows the steps through calls
 * posted to the UI thread, and tapping it opens MainActivity only after the thread has set
 * dataLoaded.
 */
package org.drarevik.schoollocator;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import mbanje.kurt.fabbutton.FabButton;

public class SplashScreen extends AppCompatActivity {
    private FabButton progressButton;
    /**
     * Static so other activities, such as ResultsActivity4, can run their queries through it. It
     * is created in onCreate before the loader thread starts.
     */
    public static SchoolDatabaseHelper dbHelper;
    /**
     * Fixed-length arrays filled in query order. If a query returns more rows than the length,
     * loading stops at the overflow; if it returns fewer, the trailing slots stay null.
     */
    public static RowItem[] school1Group1Rows = new RowItem[1119];
    public static RowItem[] school1Group2Rows = new RowItem[532];
    public static RowItem[] school1Group3Rows = new RowItem[1];
    public static RowItem[] school1Group4Rows = new RowItem[106];

    public static RowItem[] emptyRows = new RowItem[0];

    public static RowItem[] school2Group2Rows = new RowItem[1];
    public static RowItem[] school2Group3Rows = new RowItem[3];
    public static RowItem[] school2Group4Rows = new RowItem[2];
    public static RowItem[] school2PublisherRows = new RowItem[13];


    /**
     * Each name array pairs with the index array of the same prefix. Entry k holds a name and the
     * zero-based position linked to it, both parsed from one line of an asset file.
     */
    public static String[] mahagNames = new String[28];
    public static int[] mahagIndexes = new int[28];
    public static String[] vedgNames = new String[3];
    public static int[] vedgIndexes = new int[3];
    public static String[] vgNames = new String[32];
    public static int[] vgIndexes = new int[32];
    public static String[] vigNames = new String[1];
    public static int[] vigIndexes = new int[1];
    public static String[] mahapNames = new String[1];
    public static int[] mahapIndexes = new int[1];
    public static String[] vedpNames = new String[2];
    public static int[] vedpIndexes = new int[2];

    public static String[] unusedNames = new String[0];
    public static int[] unusedIndexes = new int[0];
    public static String[] vipNames = new String[3];
    public static int[] vipIndexes = new int[3];
    public static String[] pustakNames = new String[10];
    public static int[] pustakIndexes = new int[10];

    /**
     * Set by the loader thread after the last file is read. Until then, taps on the progress
     * button are ignored.
     */
    private boolean dataLoaded=false;

    /**
     * Walks the cursor from the first row, which the helper has already selected, and stores each
     * id and name in the next array slot. Any error, including running past the array's end, is
     * printed and ends the load, keeping the slots filled so far.
     */
    public void loadSchool1Group1(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool1Group1();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school1Group1Rows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UG:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reads vg.txt line by line. The first tab-separated field is the name, and the second is a
     * 1-based position stored 0-based, so a line whose second field is 5 stores index 4. A line
     * with no tab, a non-numeric second field, or more lines than the array holds makes it throw;
     * the catch prints the error and earlier entries remain.
     */
    public void loadVgAlphabets(){
        int index=0;
        // Try-with-resources closes the reader and the asset stream even when a line fails to
        // parse.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("vg.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                vgNames[index] = parts[0];
                vgIndexes[index] = Integer.parseInt(parts[1]) - 1;
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as loadSchool1Group1, using the second School1 group query; each later group
     * loader repeats it for its own query and array.
     */
    public void loadSchool1Group2(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool1Group2();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school1Group2Rows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UG:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same pattern as the School1 loaders, reading the School2 group query into its own array.
     */
    public void loadSchool2Group2(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool2Group2();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school2Group2Rows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UP:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as loadVgAlphabets, reading mahag.txt into the mahag arrays.
     */
    public void loadMahagAlphabets(){
        int index=0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("mahag.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                mahagNames[index] = parts[0];
                mahagIndexes[index] = Integer.parseInt(parts[1]) - 1;
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same parsing as loadMahagAlphabets, but it also prints each parsed pair.
     */
    public void loadMahapAlphabets(){
        int index=0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("mahap.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                mahapNames[index] = parts[0];
                mahapIndexes[index] = Integer.parseInt(parts[1]) - 1;
                System.out.println(mahapNames[index] +" "+mahapIndexes[index]);
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        progressButton = findViewById(R.id.determinate);
        // Puts the button in progress mode; the thread below moves the progress in steps as each
        // group of loads finishes.
        progressButton.showProgress(true);
        // Taps before loading completes do nothing, so the user cannot reach MainActivity before
        // the static arrays are filled.
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dataLoaded) {
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash screen from the back stack, so pressing Back
                    // from MainActivity does not return here.
                    finish();
                }
            }
        });
        // Built on the UI thread before the loader thread starts, because every database loader
        // queries it; building it may copy the database asset first.
        dbHelper = new SchoolDatabaseHelper(SplashScreen.this);
        // load database entries and asset index files into memory
        new Thread() {
            public void run() {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(20);
                        }
                    });
                    // The short sleeps only space out the visible progress steps. Each can throw
                    // InterruptedException, which ends the whole run.
                    sleep(50);

                    loadSchool1Group1();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(40);
                        }
                    });
                    sleep(50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(60);
                        }
                    });
                    loadVgAlphabets();
                    sleep(50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(80);
                        }
                    });
                    sleep(50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress drops back to 20 here and climbs a second time while the
                            // remaining groups and files load.
                            progressButton.setProgress(20);
                        }
                    });
                    sleep(50);

                    // Runs the database loaders for the second and third groups of both tables,
                    // one after another, on this same thread.
                    loadSchool1Group2();
                    loadSchool2Group2();
                    loadSchool1Group3();
                    loadSchool2Group3();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(40);
                        }
                    });
                    sleep(50);

                    loadSchool1Group4();
                    loadSchool2Group4();
                    loadSchool2Publisher();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(60);
                        }
                    });
                    // The text-file loaders read from the assets and do not touch the database,
                    // and each one catches its own errors.
                    loadMahagAlphabets();
                    loadMahapAlphabets();
                    sleep(50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(80);
                        }
                    });

                    loadVigAlphabets();
                    loadVipAlphabets();
                    loadVedgAlphabets();
                    loadVedpAlphabets();
                    sleep(50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(80);
                        }
                    });
                    loadPustakAlphabets();
                    // Set after the last loader returns; from now on a tap on the button opens
                    // MainActivity.
                    dataLoaded = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressButton.setProgress(100);
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();

                }
            }
        }.start();


    }


    /**
     * Same pattern as loadSchool1Group1, for the third School1 group query.
     */
    public void loadSchool1Group3(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool1Group3();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school1Group3Rows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UG:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, for the third School2 group query.
     */
    public void loadSchool2Group3(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool2Group3();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school2Group3Rows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UP:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same tab-separated format as loadVgAlphabets, reading vig.txt into the vig arrays.
     */
    public void loadVigAlphabets(){
        int index=0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("vig.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                vigNames[index] = parts[0];
                vigIndexes[index] = Integer.parseInt(parts[1]) - 1;
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same format, reading vip.txt and printing each parsed pair.
     */
    public void loadVipAlphabets(){
        int index=0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("vip.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                vipNames[index] = parts[0];
                vipIndexes[index] = Integer.parseInt(parts[1]) - 1;
                System.out.println(vipNames[index] +" "+vipIndexes[index]);
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, reading the fourth School1 group query into its own array.
     */
    public void loadSchool1Group4(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool1Group4();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school1Group4Rows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UG:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same pattern, reading the fourth School2 group query into its own array.
     */
    public void loadSchool2Group4(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool2Group4();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school2Group4Rows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UP:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same format, reading vedg.txt into the vedg arrays.
     */
    public void loadVedgAlphabets(){
        int index=0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("vedg.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                vedgNames[index] = parts[0];
                vedgIndexes[index] = Integer.parseInt(parts[1]) - 1;
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Same format, reading vedp.txt and printing each parsed pair.
     */
    public void loadVedpAlphabets(){
        int index=0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("vedp.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                vedpNames[index] = parts[0];
                vedpIndexes[index] = Integer.parseInt(parts[1]) - 1;
                System.out.println(vedpNames[index] +" "+vedpIndexes[index]);
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the publisher rows from the group query that exists only for School2, in the order the
     * query returns them.
     */
    public void loadSchool2Publisher(){
        int i=0;
        try {
            Cursor cursor = dbHelper.querySchool2Publisher();
            while (!cursor.isAfterLast()) {
                int id = cursor.getInt(0);
                String name = cursor.getString(1);

                school2PublisherRows[i] = new RowItem(id, name);

                cursor.moveToNext();
                i++;
            }
            System.out.println("UG:" + i);
            cursor.close();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The last loader the thread runs; dataLoaded is set right after it returns, whether or not it
     * read every line.
     */
    public void loadPustakAlphabets(){
        int index=0;
        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                getAssets().open("pustak.txt"), "UTF-8"))) {
            String line;

            while ((line = br.readLine()) != null) {
                String[] parts = line.split("\t");
                pustakNames[index] = parts[0];
                pustakIndexes[index] = Integer.parseInt(parts[1]) - 1;
                index++;
            }
            System.out.println("Alphabets:" + index);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
