package callbacks;

import android.app.Dialog;

/**
 * The two actions of a start-flow dialog. What each does is up to the dialog: the no-internet
 * dialog retries through exitApp and exits through openPlayStore.
 */
public interface DialogCallback {
    void exitApp(Dialog dialog);

    void openPlayStore(Dialog dialog);
}
