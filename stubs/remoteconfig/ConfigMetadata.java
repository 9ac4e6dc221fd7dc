// Stand-in: replacement for Firebase Remote Config's metadata client, which is not served. It
// keeps the settings in preferences, as the real one does.
package remoteconfig;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences behind the fetch handler's h.a.
 */
public class ConfigMetadata {
    public static final String KEY_MINIMUM_INTERVAL = "minimum_fetch_interval_in_seconds";

    public final SharedPreferences a;

    public ConfigMetadata(Context context) {
        a = context.getSharedPreferences("frc_firebase_settings", Context.MODE_PRIVATE);
    }

    public void setConfigSettings(RemoteConfigSettings settings) {
        a.edit().putLong(KEY_MINIMUM_INTERVAL, settings.minimumFetchIntervalInSeconds).commit();
    }
}
