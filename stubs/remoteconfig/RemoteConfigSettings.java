// Stand-in: replacement for Firebase's FirebaseRemoteConfigSettings, which is not served.
package remoteconfig;

import com.google.firebase.remoteconfig.internal.b_2;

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
        public long intervalSeconds = b_2.j;
    }
}
