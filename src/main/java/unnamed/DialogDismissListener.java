/*
 * Click handler that dismisses the dialog held in DialogState and swallows any exception. The
 * finally block always clears the shared field.
 */
package unnamed;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        try {
            if (DialogState.dialog != null && DialogState.dialog.isShowing()) {
                DialogState.dialog.dismiss();
                DialogState.dialog = null;
            }
        } catch (IllegalArgumentException e) {
        } catch (Exception e) {
        } finally {
            DialogState.dialog = null;
        }
    }
}
