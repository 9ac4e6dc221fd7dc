// Stand-in: replacement for the Firebase Remote Config client (FirebaseRemoteConfig), which is not
// served. Values come from the JSON file the fetch handler reads, after activate.
package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.concurrent.Executor;

import configfetch.ConfigCache;
import configfetch.FetchedConfig;
import configfetch.RemoteConfigValue;
import executors.DirectExecutor;

/**
 * The default namespace's client: the fetch handler, the activated values and the executor its
 * tasks run on.
 */
public class RemoteConfigClient {
    /**
     * The real client works on a background thread. Here the work runs on the calling thread, so
     * a fetch ends in the order the main looper runs, as tests and the start command idle it.
     */
    public final Executor executor = DirectExecutor.INSTANCE;
    public final ConfigFetchHandler fetchHandler;
    /**
     * The fetch that activate last made visible; null until then.
     */
    public FetchedConfig activated;

    public RemoteConfigClient(Context context) {
        fetchHandler = new ConfigFetchHandler(context, DirectExecutor.INSTANCE, new ConfigCache(), new ConfigMetadata(context));
    }

    /**
     * Makes the last fetch visible to getValue. True when it was newer than the active values.
     */
    public Task<Boolean> activate() {
        FetchedConfig fetched = fetchHandler.fetchedConfigsCache.last;
        if (fetched == null || (activated != null && activated.fetchTimeMillis >= fetched.fetchTimeMillis)) {
            return Tasks.forResult(false);
        }
        activated = fetched;
        return Tasks.forResult(true);
    }

    /**
     * An active value has source 2 (remote). A key nothing activated gives source 0 (static) and
     * an empty string, as the real client does.
     */
    public RemoteConfigValue getValue(String key) {
        if (activated != null && activated.values.containsKey(key)) {
            return new RemoteConfigValue(activated.values.get(key), RemoteConfigValue.VALUE_SOURCE_REMOTE);
        }
        return new RemoteConfigValue("", RemoteConfigValue.VALUE_SOURCE_STATIC);
    }
}
