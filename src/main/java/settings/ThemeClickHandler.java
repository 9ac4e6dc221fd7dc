package settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.activity.CustomizeActivity;
import com.synevel.galaxykeyboardthemes.activity.GradientActivity;
import com.synevel.galaxykeyboardthemes.activity.PreviewActivity;

import callbacks.AdCallback;

/**
 * Opens the screen its code stands for once the interstitial step is over. Each code belongs to
 * one button; tiles pass the theme the next screen shows as the "ThemeID" extra.
 */
public class ThemeClickHandler implements AdCallback {
    /**
     * The click listener that made this action. It is not an activity, so the screen is opened
     * from the app's current one.
     */
    public final View.OnClickListener listener;
    public final int code;

    public ThemeClickHandler(View.OnClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onComplete() {
        Activity activity = ApplicationKeyboard.instance.currentActivity;
        Intent intent;
        switch (code) {
            case 3:
                // ThemeActivity tile theme_106
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 206);
                break;
            case 4:
                // ThemeActivity tile theme_84
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 84);
                break;
            case 5:
                // ThemeActivity tile theme_90
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 90);
                break;
            case 6:
                // ThemeActivity tile theme_1
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 3);
                break;
            case 7:
                // ThemeActivity tile theme_8
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 13);
                break;
            case 8:
                // ThemeActivity tile theme_54
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 54);
                break;
            case 9:
                // ThemeActivity tile theme_60
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 60);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
