// Stand-in: replacement for Firebase's FirebaseRemoteConfigSettings, which is not served.
package remoteconfig;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * The client settings; only the minimum fetch interval is used.
 */
public class RemoteConfigSettings {
    public final long minimumFetchIntervalInSeconds;

    /**
     * The second argument stands for the real constructor's unused marker parameter.
     */
    public RemoteConfigSettings(Builder builder, Object unused) {
        minimumFetchIntervalInSeconds = builder.intervalSeconds;
    }

    public static class Builder {
        /**
         * The minimum fetch interval in seconds, 12 hours unless set.
         */
        public long intervalSeconds = ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;
    }
}
