package navigation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.activity.CustomizeActivity;
import com.synevel.galaxykeyboardthemes.activity.FontActivity;
import com.synevel.galaxykeyboardthemes.activity.GradientActivity;
import com.synevel.galaxykeyboardthemes.activity.PreviewActivity;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;

import callbacks.AdCallback;

/**
 * Opens the screen its code stands for once the interstitial step is over. Each code belongs to
 * one button; tiles pass the theme the next screen shows as the "ThemeID" extra.
 */
public class SettingsRedirect implements AdCallback {
    /**
     * The click listener that made this action. It is not an activity, so the screen is opened
     * from the app's current one.
     */
    public final View.OnClickListener listener;
    public final int code;

    public SettingsRedirect(View.OnClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onComplete() {
        Activity activity = ApplicationKeyboard.instance.currentActivity;
        Intent intent;
        switch (code) {
            case 6:
                // FirstActivity start, this keyboard not the current one
                intent = new Intent(activity, StartActivity.class);
                break;
            case 7:
                // SettingActivity fontStyle row
                intent = new Intent(activity, FontActivity.class);
                break;
            case 8:
                // ThemeActivity tile theme_81
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 81);
                break;
            case 9:
                // ThemeActivity tile theme_87
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 87);
                break;
            case 10:
                // ThemeActivity tile theme_93
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 93);
                break;
            case 11:
                // ThemeActivity tile theme_5
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 10);
                break;
            case 12:
                // ThemeActivity tile theme_51
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 51);
                break;
            case 13:
                // ThemeActivity tile theme_57
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 57);
                break;
            case 14:
                // ThemeActivity tile theme_103
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 203);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
