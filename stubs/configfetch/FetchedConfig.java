// Stand-in: replacement for Firebase Remote Config's ConfigContainer, which is not served.
package configfetch;

import java.util.Map;

/**
 * The values of one fetch (key to string) and when it was made (SystemClock.elapsedRealtime).
 */
public class FetchedConfig {
    public final Map<String, String> values;
    public final long fetchTimeMillis;

    public FetchedConfig(Map<String, String> values, long fetchTimeMillis) {
        this.values = values;
        this.fetchTimeMillis = fetchTimeMillis;
    }
}
