package callbacks;

import android.app.Dialog;

/**
 * The two buttons of a start-flow dialog, by their ids txtPositive and txtNegative. What each
 * does is up to the dialog.
 */
public interface DialogCallback {
    void onPositiveClick(Dialog dialog);

    void onNegativeClick(Dialog dialog);
}
