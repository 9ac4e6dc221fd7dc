// Stand-in: replacement for the continuation of Firebase's ConfigFetchHandler.fetch, which is not
// served. It hands the cached fetch to the handler, which decides whether to fetch again.
package configfetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.Map;

/**
 * Runs after the cached fetch is read.
 */
public class RemoteConfigFetchTask implements Continuation<FetchedConfig, Task<FetchedConfig>> {
    public final ConfigFetchHandler fetchHandler;
    public final long minimumIntervalSeconds;
    public final Map<String, String> headers;

    public RemoteConfigFetchTask(ConfigFetchHandler fetchHandler, long minimumIntervalSeconds, Map<String, String> headers) {
        this.fetchHandler = fetchHandler;
        this.minimumIntervalSeconds = minimumIntervalSeconds;
        this.headers = headers;
    }

    @Override
    public Task<FetchedConfig> then(Task<FetchedConfig> cached) {
        return fetchHandler.fetchIfCacheExpired(cached, minimumIntervalSeconds, headers);
    }
}
