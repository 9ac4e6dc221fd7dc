// Stand-in: replacement for a Firebase Remote Config callable, which is not served.
package tasks;

import java.util.concurrent.Callable;

import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigSettings;

/**
 * Work submitted on the client's executor. Kind 1, the only one the app uses, stores the settings
 * (setConfigSettingsAsync).
 */
public class TaskCallable implements Callable<Void> {
    public final RemoteConfigClient client;
    public final RemoteConfigSettings settings;
    public final int kind;

    public TaskCallable(RemoteConfigClient client, RemoteConfigSettings settings, int kind) {
        this.client = client;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public Void call() {
        client.fetchHandler.metadata.setConfigSettings(settings);
        return null;
    }
}
