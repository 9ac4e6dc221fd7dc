/*
 * Handles the force-update dialog's buttons. onPositiveClick finishes every activity in the task
 * and cancels the dialog. onNegativeClick, wired to the visible UPDATE button, opens this app's
 * store page by its package name, and ignores taps for which isClickTooSoon(750L) returns true.
 */
package app.startup;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import callbacks.DialogCallback;
import privacy.PrivacyDialog;

public class UpdateDialogCallback implements DialogCallback {
    public final AppStartController owner;

    public UpdateDialogCallback(AppStartController owner) {
        this.owner = owner;
    }

    @Override
    public void onPositiveClick(Dialog dialog) {
        // Exit Application
        owner.activity.finishAffinity();
        dialog.cancel();
    }

    @Override
    public void onNegativeClick(Dialog dialog) {
        Activity activity = owner.activity;
        if (PrivacyDialog.isClickTooSoon(750L)) {
            return;
        }
        try {
            String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            // When no app handles the store link, a toast reports it; any other failure is
            // dropped. In both cases the dialog stays open, since this method never dismisses it.
            Toast.makeText(activity, " unable to find market app", Toast.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }
}
