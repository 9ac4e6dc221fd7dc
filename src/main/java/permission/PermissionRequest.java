package permission;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.activity.CustomizeActivity;
import com.synevel.galaxykeyboardthemes.activity.GradientActivity;
import com.synevel.galaxykeyboardthemes.activity.MenuActivity;
import com.synevel.galaxykeyboardthemes.activity.PreviewActivity;

import callbacks.AdCallback;

/**
 * Opens the screen its code stands for once the interstitial step is over. Each code belongs to
 * one button; tiles pass the theme the next screen shows as the "ThemeID" extra.
 */
public class PermissionRequest implements AdCallback {
    /**
     * The click listener that made this action. It is not an activity, so the screen is opened
     * from the app's current one.
     */
    public final View.OnClickListener listener;
    public final int code;

    public PermissionRequest(View.OnClickListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onComplete() {
        Activity activity = ApplicationKeyboard.instance.currentActivity;
        Intent intent;
        switch (code) {
            case 4:
                // FirstActivity start, keyboard selected and all three permissions granted
                intent = new Intent(activity, MenuActivity.class);
                break;
            case 6:
                // ThemeActivity tile theme_107
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 207);
                break;
            case 7:
                // ThemeActivity tile theme_85
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 85);
                break;
            case 8:
                // ThemeActivity tile theme_91
                intent = new Intent(activity, CustomizeActivity.class).putExtra("ThemeID", 91);
                break;
            case 9:
                // ThemeActivity tile theme_2
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 7);
                break;
            case 10:
                // ThemeActivity tile theme_9
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 14);
                break;
            case 11:
                // ThemeActivity tile theme_55
                intent = new Intent(activity, PreviewActivity.class).putExtra("ThemeID", 55);
                break;
            case 12:
                // ThemeActivity tile theme_101
                intent = new Intent(activity, GradientActivity.class).putExtra("ThemeID", 201);
                break;
            default:
                return;
        }
        activity.startActivity(intent);
    }
}
