// Stand-in: replacement for the Firebase app container (FirebaseApp), which is not served. It
// holds the one default app and the components looked up from it; here only Remote Config.
package firebase;

import android.content.Context;

import remoteconfig.RemoteConfigService;

/**
 * The default Firebase app of the process. Android starts the real one through a content
 * provider; here the Application calls initializeApp in its onCreate.
 */
public class FirebaseAppContainer {
    public static FirebaseAppContainer instance;

    public final Context context;
    public final ComponentRuntime components;

    public FirebaseAppContainer(Context context) {
        this.context = context;
        components = new ComponentRuntime();
        components.register(RemoteConfigService.class, new RemoteConfigService(context));
    }

    /**
     * A new app each time, so each Application (one per test under Robolectric) starts with fresh
     * Remote Config state.
     */
    public static FirebaseAppContainer initializeApp(Context context) {
        instance = new FirebaseAppContainer(context.getApplicationContext());
        return instance;
    }

    public static FirebaseAppContainer getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Call initializeApp(Context) first.");
        }
        return instance;
    }

    /**
     * The real one throws once the app was deleted. Nothing deletes this one, so it stays active.
     */
    public void checkActive() {
    }
}
