// Stand-in: replacement for Firebase Remote Config's component (RemoteConfigComponent), which is
// not served. It makes the default Remote Config client.
package remoteconfig;

import android.content.Context;

/**
 * Holds the client of the default namespace, made on first use.
 */
public class RemoteConfigService {
    public final Context context;
    public RemoteConfigClient client;

    public RemoteConfigService(Context context) {
        this.context = context;
    }

    public synchronized RemoteConfigClient get() {
        if (client == null) {
            client = new RemoteConfigClient(context);
        }
        return client;
    }
}
