/*
 * Keeps at most one progress dialog in a static field. showProgress dismisses any dialog still
 * showing, then creates, shows and returns a new one; dismissProgress closes it. Both clear the
 * field in finally, even if dismissing throws.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import com.garlanex.addfaceinvideo.addfacetovideo.R;

public final class ProgressDialogHelper {
    public static ProgressDialog progressDialog = null;

    public static ProgressDialog showProgress(Context context, String message, boolean cancelable) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }

        progressDialog = new ProgressDialog(context, R.style.ProgressDialogTheme);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Cancelable is set after show, so it applies to the dialog already on screen.
        progressDialog.setCancelable(cancelable);
        return progressDialog;
    }

    public static void dismissProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }
}
