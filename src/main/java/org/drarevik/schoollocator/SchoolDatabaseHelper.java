/*
 * Keeps a read-only SQLite database that ships in the app's assets. On construction it checks the
 * copy under the app's database path and copies the asset over it when it is missing or its stored
 * user_version is below the class constant. It then opens the file read-only and keeps the handle
 * in a field. All query methods use that handle, so construction must finish first. Each query
 * returns a cursor moved to its first row that the caller closes: row lookups select every column
 * for one id from School1 or School2, and group queries return id and field1 for rows whose field9
 * equals a fixed value.
 */
package org.drarevik.schoollocator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class SchoolDatabaseHelper extends SQLiteOpenHelper {

    private SQLiteDatabase database;
    private Context context;
    /**
     * Compared with the version stored in the installed file. Raising it makes existing copies
     * count as outdated, so the asset is copied again the next time the helper is built.
     */
    private static int version = 1;

    // Opens the bundled database, copying it from the assets first when missing or outdated.
    SchoolDatabaseHelper(Context context) {
        super(context, "School.db", null, version);
        this.context = context;
        boolean dbExists = databaseExists();
        try {
            if (dbExists) {
                System.out.println("Database exists");
                //Opens the database, but doesn't create it
                openDatabase();
            } else {
                System.out.println("Database doesn't exist");
                // Called for its side effect: the open helper creates the database file and its
                // directory under the database path, so the copy below has a folder to write into.
                getReadableDatabase();
                copyDatabaseFromAssets();

                //Opens the newly copied database
                openDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean databaseExists() {
        boolean checkDB = false;

        try {
            String myPath = context.getDatabasePath("School.db").getPath();
            File dbfile = new File(myPath);
            checkDB = dbfile.exists();
            // The file is opened only to read its user_version and is closed at once; openDatabase
            // reopens it later. For example, a stored version of 0 against a constant of 1 makes
            // this return false and triggers a fresh copy.
            if (checkDB) {
                database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
                int storedVersion=database.getVersion();
                database.close();
                if (storedVersion <version) {
                    checkDB=false;
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return checkDB;
    }

    /**
     * The schema and rows come from the copied asset, so no SQL runs at creation.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Left blank overriding method
    }

    /**
     * A version change is handled by copying the asset again in the constructor, so nothing is
     * migrated here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //Left blank overriding method
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering byte stream.
     */
    private void copyDatabaseFromAssets() throws IOException {

        // Copies in chunks of up to 1024 bytes until read reports end of stream, replacing any
        // file already at the target path.
        InputStream myInput = context.getAssets().open("School.db");
        String outFileName = context.getDatabasePath("School.db").getPath();
        System.out.println(outFileName);

        OutputStream myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;

        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
        System.out.println("Copied Database");
    }


    /**
     * The int id is joined straight into the SQL text. When no row matches, moveToFirst returns
     * false and the cursor is empty, so reading a column from it throws.
     */
    Cursor getSchool1RowById(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School1 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }


    /**
     * Opens read-only, so the handle allows queries but no writes. The new handle replaces
     * whatever the field held before.
     */
    public void openDatabase() {
        String myPath = context.getDatabasePath("School.db").getPath();
        System.out.println("MyPath:" + myPath);
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        System.out.println("Version:" + database.getVersion());
    }


    /**
     * Returns id and field1 of each School1 row whose field9 equals the fixed value. There is no
     * ORDER BY, so rows come in whatever order SQLite returns them; SplashScreen stores them in
     * that order.
     */
    Cursor querySchool1Group1() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School1 WHERE field9='उच्चतर माध्यमिक विद्यालय';", null);
        cur.moveToFirst();

        return cur;
    }

    /**
     * Same single-row lookup as getSchool1RowById, run against School2.
     */
    Cursor getSchool2RowById(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School2 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

    Cursor querySchool1Group2() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School1 WHERE field9='महाविद्यालय';", null);
        cur.moveToFirst();

        return cur;
    }

    /**
     * Runs the same query as getSchool1RowById; the other lookups by Index and Order below do the
     * same for their tables.
     */
    Cursor getSchool1RowByNumber(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School1 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

    /**
     * Closes the handle opened by openDatabase, then lets the open helper close any database it
     * opened itself, such as the one from getReadableDatabase.
     */
    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    /**
     * The group queries from here on differ only in the table they read and the fixed field9 value
     * they match.
     */
    Cursor querySchool2Group2() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School2 WHERE field9='महाविद्यालय';", null);
        cur.moveToFirst();

        return cur;
    }

    /**
     * Same query as getSchool2RowById.
     */
    Cursor getSchool2RowByNumber(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School2 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

    Cursor querySchool1Group3() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School1 WHERE field9='विश्ववविद्यालय';", null);
        cur.moveToFirst();

        return cur;
    }

    Cursor getSchool1RowByIndex(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School1 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

    Cursor querySchool2Group3() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School2 WHERE field9='विश्ववविद्यालय';", null);
        cur.moveToFirst();

        return cur;
    }

    Cursor getSchool2RowByIndex(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School2 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

    Cursor querySchool1Group4() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School1 WHERE field9='वेद विद्यालय';", null);
        cur.moveToFirst();

        return cur;
    }

    Cursor getSchool1RowByOrder(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School1 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

    Cursor querySchool2Group4() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School2 WHERE field9='वेद विद्यालय';", null);
        cur.moveToFirst();

        return cur;
    }

    Cursor getSchool2RowByOrder(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School2 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

    /**
     * The only group query that differs between the tables here: it matches a field9 value that no
     * School1 query uses.
     */
    Cursor querySchool2Publisher() {

        Cursor cur = database.rawQuery("SELECT id,field1 FROM School2 WHERE field9='पुस्तक प्रकाशक';", null);
        cur.moveToFirst();

        return cur;
    }

    /**
     * The School2 lookup that ResultsActivity4 calls to fill its detail screen.
     */
    Cursor getSchool2RowByPosition(int id) {
        Cursor cur = database.rawQuery("SELECT * FROM School2 WHERE id=" + id + ";", null);
        cur.moveToFirst();
        return cur;
    }

}
