/*
 * Stand-in for the feedback dialog library, which no package registry here serves. It has only the
 * members that ResultsActivity4 calls: a title, a message and two buttons that run the given
 * listeners. It is built before its activity is created, so the dialog itself is made in show().
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackDialog {
    private final Activity activity;
    private Dialog dialog;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private boolean canceledOnTouchOutside;

    public FeedbackDialog(Activity activity) {
        this.activity = activity;
    }

    public FeedbackDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FeedbackDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public FeedbackDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public FeedbackDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public FeedbackDialog setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(20);
        content.addView(titleView);
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        content.addView(messageView);
        content.addView(button(positiveText, positiveListener));
        content.addView(button(negativeText, negativeListener));

        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }
}
