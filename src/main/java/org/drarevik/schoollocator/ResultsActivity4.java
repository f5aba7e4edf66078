/*
 * Shows the full details of one record. It reads the record id from the launching intent and
 * fetches that row through the database helper that SplashScreen shares. It then adds a title and
 * value row view for each non-empty column to a scrolling layout. The options menu opens an about
 * screen, a feedback dialog that leads to an email chooser with a preset subject and body, and the
 * store page for this package.
 */
package org.drarevik.schoollocator;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import me.drakeet.materialdialog.MaterialDialog;

public class ResultsActivity4 extends AppCompatActivity {
    /**
     * Labels line up with cursor columns by index. Entry 0 is blank because column 0 is never
     * shown, and onCreate reads only indexes 1 to 12.
     */
    private String[] labels = {"", "संस्था का नाम", "पता", "पिन कोड", "जिला", "राज्य", "फोन", "ई- मेल", "कक्षा/विषय", "संस्था की प्रकृति", "आवासीय", "पुस्तकालय", "क्रीडांगण", "विशेष विवरण", "रेटींग"};
    int position = 0;
    private MaterialDialog feedbackDialog = new MaterialDialog(this);

    /**
     * Builds an ACTION_SEND intent with fixed recipients, CC and subject, plus the given body, and
     * shows it in a chooser. If no handler exists, startActivity throws ActivityNotFoundException
     * and a toast is shown instead.
     */
    public void sendFeedbackEmail(String mailBody) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setData(Uri.parse("mailto:"));
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"dev.one@mail.example","dev.two@mail.example"});
        i.putExtra(Intent.EXTRA_CC, new String[]{"cc.one@mail.example","cc.two@mail.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, "विद्यालय अन्वेषिका Feedback");
        i.putExtra(Intent.EXTRA_TEXT   , mailBody);
        try {
            startActivity(Intent.createChooser(i, "Give feedback"));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "There is no email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_results4);
        Intent intent = getIntent();
        // The intent extra is the record id passed to the lookup; when the extra is missing, id 1
        // is used.
        position = intent.getIntExtra("position", 1);
        LinearLayout scrollLinearLayout = findViewById(R.id.llScroll);

        // The helper's query has already moved the cursor to its first row, so columns can be read
        // right away without another move.
        Cursor cursor = queryRow(position);
        // Sized 13 so that indexes 1 to 12 match cursor columns directly; slot 0 is left null and
        // never read.
        String[] values = new String[13];
        for (int i = 1; i < 13; i++) {
            values[i] = cursor.getString(i);
        }
        cursor.close();

        // A row view is inflated for every column but attached only when the value is non-empty,
        // so blank fields leave no gap in the list.
        for (int i = 1; i < 13; i++) {
            LayoutInflater layoutInflater=LayoutInflater.from(ResultsActivity4.this);
            // Inflated without a parent; the addView call below decides where it goes and what
            // layout it gets.
            View convertView=layoutInflater.inflate(R.layout.text_row,null,false);

            TextView txtTitle = convertView.findViewById(R.id.txtTitle);
            txtTitle.setText(labels[i]);
            TextView txtSubTitle = convertView.findViewById(R.id.txtSubTitle);
            String data = values[i];
            if (!data.equals("")) {
                txtSubTitle.setText(data);
                scrollLinearLayout.addView(convertView);
            }


        }

    }

    /**
     * Looks up the row with this id for the page it was opened from. The other detail screens
     * override this with their own lookups.
     */
    Cursor queryRow(int position) {
        // The cursor returned here is already on its first row, and the caller must close it, as
        // onCreate does right after copying the values.
        Cursor cursor = null;
        if (Home.startPage == 0) {
            cursor = SplashScreen.dbHelper.getSchool2RowByPosition(position);
        } else {
            cursor = SplashScreen.dbHelper.getSchool2RowByPosition(position);
        }
        return cursor;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_results, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each branch matches one menu item id. Items not handled here, and the about and feedback
        // items after they finish, fall through to the superclass.
        if (id == R.id.about) {
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
        } else if (id == R.id.action_feedback) {


            // Both buttons send the email with a different opening line and then dismiss the
            // dialog. Tapping outside the dialog also closes it without sending anything.
            feedbackDialog.setTitle("Feedback").setMessage("We just love feedback !").setPositiveButton("SEND SMILE", new View.OnClickListener() {
                public void onClick(View v) {
                    sendFeedbackEmail("I like the following features of this app:");
                    feedbackDialog.dismiss();
                }
            }).setNegativeButton("SEND FROWN", new View.OnClickListener() {
                public void onClick(View v) {
                    sendFeedbackEmail("I didn't like the following features of this app:");
                    feedbackDialog.dismiss();
                }
            }).setCanceledOnTouchOutside(true);

            feedbackDialog.show();
        } else if (id == R.id.action_play) {
            // Tries the store app's market scheme first. If no app handles it, the catch opens the
            // same details page in a web browser instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
                return true;
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                return true;
            }
        }
        return super.onOptionsItemSelected(item);

    }
}
