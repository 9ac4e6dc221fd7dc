// Stand-in: replacement for Firebase Remote Config's fetch handler (ConfigFetchHandler), which is
// not served. There is no server: a fetch reads a JSON object of key to string from the file the
// system property remoteconfig.file names. No property or no readable file fails the fetch, as
// being offline does, and so does a device without a network.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;

import configfetch.ConfigCache;
import configfetch.FetchedConfig;
import remoteconfig.ConfigMetadata;

/**
 * Fetches unless the last fetch is younger than the minimum interval or the device is offline.
 */
public class ConfigFetchHandler {
    /**
     * The system property naming the JSON file that stands for the server.
     */
    public static final String FILE_PROPERTY = "remoteconfig.file";
    /**
     * The default minimum fetch interval in seconds: 12 hours.
     */
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;

    public final Context context;
    public final Executor executor;
    public final ConfigCache fetchedConfigsCache;
    public final ConfigMetadata metadata;
    /**
     * Custom headers for the server; nothing reads them here.
     */
    public final Map<String, String> customHttpHeaders = new HashMap<>();

    public ConfigFetchHandler(Context context, Executor executor, ConfigCache fetchedConfigsCache, ConfigMetadata metadata) {
        this.context = context;
        this.executor = executor;
        this.fetchedConfigsCache = fetchedConfigsCache;
        this.metadata = metadata;
    }

    /**
     * Within minimumIntervalSeconds of the last fetch the cached one answers; otherwise the file
     * is read again and cached. The cache lives as long as the process, so its time is taken from
     * the clock since boot, which Robolectric's looper clock drives.
     */
    public Task<FetchedConfig> fetchIfCacheExpired(Task<FetchedConfig> cached, long minimumIntervalSeconds, Map<String, String> headers) {
        long now = SystemClock.elapsedRealtime();
        if (cached.isSuccessful() && cached.getResult() != null
                && now - cached.getResult().fetchTimeMillis < minimumIntervalSeconds * 1000L) {
            return Tasks.forResult(cached.getResult());
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return Tasks.forException(new IOException("The client is offline"));
        }
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            return Tasks.forException(new IOException("No remote config: the property " + FILE_PROPERTY + " is not set"));
        }
        Map<String, String> values = new HashMap<>();
        try {
            JSONObject json = new JSONObject(readFile(path));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A nested object is taken as its JSON text, the form the console stores.
                values.put(key, String.valueOf(json.get(key)));
            }
        } catch (IOException | JSONException e) {
            return Tasks.forException(e);
        }
        FetchedConfig fetched = new FetchedConfig(values, now);
        fetchedConfigsCache.put(fetched);
        return Tasks.forResult(fetched);
    }

    public static String readFile(String path) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
