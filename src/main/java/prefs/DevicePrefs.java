package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The same store as ColorPrefs, under the name the onboarding screens use.
 */
public class DevicePrefs {

    public static SharedPreferences get(Context context) {
        return ColorPrefs.get(context);
    }
}
