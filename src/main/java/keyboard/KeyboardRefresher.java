package keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;

import com.synevel.galaxykeyboardthemes.R;

import app.speech.ThemeCache;
import prefs.ColorPrefs;

/**
 * Tells the running keyboard that its theme settings changed, and answers the keyboard settings
 * the screens and the keyboard view share.
 */
public class KeyboardRefresher {

    /**
     * Makes a running keyboard load its theme again. The screens call this before they write the
     * rest of the theme's values (font colour, background), so the keyboard is rebuilt a moment
     * later, once the click that applied the theme has finished.
     */
    public static void refresh(SharedPreferences prefs) {
        ThemeCache.reset();
    }

    /**
     * The "vibrate_on" setting; when it was never written, the resource default, the same way
     * the sound and popup rows read theirs.
     */
    public static boolean isVibrateOn(SharedPreferences prefs, Resources res) {
        return prefs.getBoolean("vibrate_on", res.getBoolean(R.bool.config_default_vibration_enabled));
    }

    /**
     * The colour painted behind the keys. Only the LED themes 9 and 99 take a picked colour,
     * stored as pref_keyboard_color (0 when none was picked); every other theme shows its
     * style's own background, so this is transparent, which the view takes as "keep it".
     */
    public static int getBackgroundColor(int theme, Context context) {
        if (theme == 9 || theme == 99) {
            return ColorPrefs.get(context).getInt("pref_keyboard_color", 0);
        }
        return Color.TRANSPARENT;
    }
}
