// Stand-in: replacement for Firebase's FirebaseRemoteConfigValue, which is not served.
package configfetch;

/**
 * One value and where it came from.
 */
public class RemoteConfigValue {
    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    public final String value;
    public final int source;

    public RemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }
}
