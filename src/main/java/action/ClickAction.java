package action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.activity.CustomizeActivity;
import com.synevel.galaxykeyboardthemes.activity.GradientActivity;
import com.synevel.galaxykeyboardthemes.activity.LedBackgroundActivity;
import com.synevel.galaxykeyboardthemes.activity.PreviewActivity;
import com.synevel.galaxykeyboardthemes.activity.WallpaperActivity;

import callbacks.AdCallback;

/**
 * Opens the screen its code stands for once the interstitial step is over. Each code belongs to
 * one button; tiles pass the theme the next screen shows as the "ThemeID" extra.
 */
public class ClickAction implements AdCallback {
    /**
     * The click listener that made this action. It is not an activity, so the screen is opened
     * from the app's current one.
     */
    public final View.OnClickListener listener;
    public final int code;

    public ClickAction(View.OnClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onComplete() {
        Activity activity = ApplicationKeyboard.instance.currentActivity;
        Intent intent;
        switch (code) {
            case 5:
                // CustomizeActivity customBg: the background screen of the LED theme being
                // customized, which is the current activity's own ThemeID
                intent = new Intent(activity, LedBackgroundActivity.class).putExtra("ThemeID", activity.getIntent().getIntExtra("ThemeID", 0));
                break;
            case 6:
                // LEDListActivity btnPreview
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 9);
                break;
            case 7:
                // SettingActivity backgroundColor row
                intent = new Intent(activity, WallpaperActivity.class);
                break;
            case 8:
                // ThemeActivity tile theme_82
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 82);
                break;
            case 9:
                // ThemeActivity tile theme_88
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 88);
                break;
            case 10:
                // ThemeActivity tile theme_94
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 94);
                break;
            case 11:
                // ThemeActivity tile theme_6
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 11);
                break;
            case 12:
                // ThemeActivity tile theme_52
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 52);
                break;
            case 13:
                // ThemeActivity tile theme_58
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 58);
                break;
            case 14:
                // ThemeActivity tile theme_104
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 204);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
