package privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import config.AdConfigReader;

/**
 * The privacy policy dialog, and the tap throttles the start flow and the ad runner use.
 */
public class PrivacyDialog {
    public static long lastClickTime = 0;
    public static long lastTime = 0;

    /**
     * True when called again within ms of the last call that returned false; only a call that
     * returns false counts as the new last one.
     */
    public static boolean isClickTooSoon(long ms) {
        if (SystemClock.elapsedRealtime() - lastClickTime < ms) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * The same rule with its own time, so the ad runner's taps and the dialogs' taps don't block
     * each other.
     */
    public static boolean isTooSoon(long ms) {
        if (SystemClock.elapsedRealtime() - lastTime < ms) {
            return true;
        }
        lastTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Shows the policy link stored in app_details "privacy"; OPEN views it in a browser. Before a
     * config fetch stored one there is nothing to open.
     */
    public void show(final Activity activity) {
        AppDetail appDetail = new AdConfigReader().readConfig(activity);
        final String link = appDetail != null ? appDetail.privacy : null;
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_dialog_custom);
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView title = dialog.findViewById(R.id.txtTitle);
        TextView description = dialog.findViewById(R.id.txtDescription);
        TextView btnOpen = dialog.findViewById(R.id.txtPositive);
        TextView btnClose = dialog.findViewById(R.id.txtNegative);
        title.setText("Privacy Policy");
        btnClose.setText("CLOSE");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        if (link == null || TextUtils.isEmpty(link.trim())) {
            description.setText("The privacy policy is not available yet.\nPlease connect to internet and open the app again.");
            btnOpen.setVisibility(View.GONE);
        } else {
            description.setText(link.trim());
            btnOpen.setText("OPEN");
            btnOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.trim())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, " unable to find browser app", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }
            });
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
