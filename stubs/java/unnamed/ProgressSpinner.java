// Stand-in for a progress library's spinner view: a plain indeterminate ProgressBar.
package unnamed;

import android.content.Context;
import android.widget.ProgressBar;

public class ProgressSpinner extends ProgressBar {
    public ProgressSpinner(Context context) {
        super(context);
    }
}
