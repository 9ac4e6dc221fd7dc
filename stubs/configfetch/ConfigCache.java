// Stand-in: replacement for Firebase Remote Config's cache of fetched configs (ConfigCacheClient),
// which is not served. It keeps the last fetch in memory.
package configfetch;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * The fetched-configs cache of the fetch handler.
 */
public class ConfigCache {
    /**
     * The last successful fetch; null before the first.
     */
    public FetchedConfig last;

    /**
     * The cached fetch as a finished task, its result null when nothing was fetched yet.
     */
    public Task<FetchedConfig> get() {
        return Tasks.forResult(last);
    }

    public void put(FetchedConfig fetched) {
        last = fetched;
    }
}
