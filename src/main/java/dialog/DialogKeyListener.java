package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The denied-permissions dialog is not cancelable, so back would do nothing: this closes it on
 * back, the same as Cancel.
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public DialogKeyListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
