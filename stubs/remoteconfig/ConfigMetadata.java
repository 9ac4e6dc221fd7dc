// Stand-in: replacement for Firebase Remote Config's metadata client, which is not served. It
// keeps the settings in preferences, as the real one does.
package remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings of the fetch handler, kept in preferences.
 */
public class ConfigMetadata {
    public static final String KEY_MINIMUM_INTERVAL = "minimum_fetch_interval_in_seconds";

    public final SharedPreferences preferences;

    public ConfigMetadata(Context context) {
        preferences = context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE);
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        preferences.edit().putLong(KEY_MINIMUM_INTERVAL, settings.minimumFetchIntervalInSeconds).commit();
    }
}
