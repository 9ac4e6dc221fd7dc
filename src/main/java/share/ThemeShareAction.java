package share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.activity.CustomizeActivity;
import com.synevel.galaxykeyboardthemes.activity.GradientActivity;
import com.synevel.galaxykeyboardthemes.activity.LanguageActivity;
import com.synevel.galaxykeyboardthemes.activity.PreviewActivity;

import callbacks.AdCallback;

/**
 * Opens the screen its code stands for once the interstitial step is over. Each code belongs to
 * one button; tiles pass the theme the next screen shows as the "ThemeID" extra.
 */
public class ThemeShareAction implements AdCallback {
    /**
     * The click listener that made this action. It is not an activity, so the screen is opened
     * from the app's current one.
     */
    public final View.OnClickListener listener;
    public final int code;

    public ThemeShareAction(View.OnClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onComplete() {
        Activity activity = ApplicationKeyboard.instance.currentActivity;
        Intent intent;
        switch (code) {
            case 6:
                // SettingActivity languageBtn
                intent = new Intent(activity, LanguageActivity.class);
                break;
            case 7:
                // ThemeActivity tile theme_83
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 83);
                break;
            case 8:
                // ThemeActivity tile theme_89
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 89);
                break;
            case 9:
                // ThemeActivity tile theme_95
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 95);
                break;
            case 10:
                // ThemeActivity tile theme_7
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 12);
                break;
            case 11:
                // ThemeActivity tile theme_53
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 53);
                break;
            case 12:
                // ThemeActivity tile theme_59
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 59);
                break;
            case 13:
                // ThemeActivity tile theme_105
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 205);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
