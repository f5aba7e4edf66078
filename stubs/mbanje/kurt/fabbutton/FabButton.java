/*
 * Stand-in for the FabButton library's progress button, which no package registry here serves.
 * It has only the members that SplashScreen calls: a round button that shows the progress it is
 * given as a number, grey while loading and in the accent colour (its activated state) at 100.
 */
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FabButton extends Button {
    private boolean showProgress;

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the progress display on (true) or off (false). */
    public void showProgress(boolean showProgress) {
        this.showProgress = showProgress;
        setText(showProgress ? "0%" : "");
    }

    public void setProgress(int progress) {
        setActivated(progress >= 100);
        if (showProgress) {
            setText(progress + "%");
        }
    }
}
