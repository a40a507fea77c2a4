/*
 * Static holders for one shared dialog and a text view.
 */
package unnamed;

import android.app.Dialog;
import android.widget.TextView;

public final class DialogState {
    public static Dialog dialog = null;
    public static TextView textView = null;
}
