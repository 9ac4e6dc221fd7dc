package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Allow on the denied-permissions dialog. Once the system stops asking, the permissions can only
 * be granted on the app's settings page, so the dialog closes and that page opens.
 */
public class AllowButtonListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public AllowButtonListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
