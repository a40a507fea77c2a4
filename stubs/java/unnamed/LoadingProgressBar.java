// Stand-in for a progress library's loading view: a plain indeterminate ProgressBar.
package unnamed;

import android.content.Context;
import android.widget.ProgressBar;

public class LoadingProgressBar extends ProgressBar {
    public LoadingProgressBar(Context context) {
        super(context);
    }
}
