package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel on the denied-permissions dialog: the dialog closes and the permission row stays as it
 * is.
 */
public class CancelButtonListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public CancelButtonListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
