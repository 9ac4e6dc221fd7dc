package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.speech.KeyboardThemeState;

/**
 * The app's one preference store: the default preferences of the device-protected storage
 * context, so the keyboard can read them before the user unlocks the device.
 */
public class ColorPrefs {

    public static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.createDeviceProtectedStorageContext());
    }

    /**
     * The id of the applied keyboard theme.
     */
    public static int getTheme(Context context) {
        return KeyboardThemeState.fromPreferences(get(context)).themeId;
    }
}
