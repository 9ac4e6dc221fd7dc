// Stand-in: replacement for a Firebase Remote Config continuation, which is not served.
package continuations;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import remoteconfig.RemoteConfigClient;

/**
 * The step after a successful fetch. Kind 3, the only one the app uses, activates what was
 * fetched (fetchAndActivate).
 */
public class ConfigContinuation implements SuccessContinuation<Void, Boolean> {
    public final RemoteConfigClient client;
    public final int kind;

    public ConfigContinuation(RemoteConfigClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Task<Boolean> then(Void unused) {
        return client.activate();
    }
}
