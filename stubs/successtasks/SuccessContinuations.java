// Stand-in: replacement for a Firebase Remote Config continuation, which is not served.
package successtasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import configfetch.FetchedConfig;

/**
 * Continuations shared by every fetch.
 */
public class SuccessContinuations {
    /**
     * Drops the fetch response: callers only learn that the fetch succeeded.
     */
    public static final SuccessContinuation<FetchedConfig, Void> fetchMapper = new SuccessContinuation<FetchedConfig, Void>() {
        @Override
        public Task<Void> then(FetchedConfig fetched) {
            return Tasks.forResult(null);
        }
    };
}
