package action;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.activity.CustomizeActivity;
import com.synevel.galaxykeyboardthemes.activity.GradientActivity;
import com.synevel.galaxykeyboardthemes.activity.PreviewActivity;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;

import callbacks.AdCallback;

/**
 * Opens the screen its code stands for once the interstitial step is over. Each code belongs to
 * one button; tiles pass the theme the next screen shows as the "ThemeID" extra.
 */
public class ThemeApplyAction implements AdCallback {
    /**
     * The click listener that made this action. It is not an activity, so the screen is opened
     * from the app's current one.
     */
    public final View.OnClickListener listener;
    public final int code;

    public ThemeApplyAction(View.OnClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onComplete() {
        Activity activity = ApplicationKeyboard.instance.currentActivity;
        Intent intent;
        switch (code) {
            case 3:
                // FirstActivity start, keyboard selected but a permission missing
                intent = new Intent(activity, StartActivity.class);
                break;
            case 5:
                // ThemeActivity tile theme_108
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 208);
                break;
            case 6:
                // ThemeActivity tile theme_86
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 86);
                break;
            case 7:
                // ThemeActivity tile theme_92
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 92);
                break;
            case 8:
                // ThemeActivity tile theme_3
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 8);
                break;
            case 9:
                // ThemeActivity tile theme_10
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 15);
                break;
            case 10:
                // ThemeActivity tile theme_56
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 56);
                break;
            case 11:
                // ThemeActivity tile theme_102
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 202);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
