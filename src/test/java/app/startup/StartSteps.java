package app.startup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.synevel.galaxykeyboardthemes.activity.SplashActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.List;

import app.ads.AppOpenAdManager;
import privacy.PrivacyDialog;

/** Steps the start-flow tests share: a device, a config file, the launcher, the clock. */
final class StartSteps {

    /** A fresh process: no stale statics, online, no config file. */
    static void freshDevice() {
        AppStartController.isForceUpdateShown = false;
        AppOpenAdManager.isShowing = false;
        AppOpenAdManager.appOpenAd = null;
        PrivacyDialog.lastClickTime = 0;
        System.clearProperty("remoteconfig.file");
        online(true);
    }

    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Writes {"appdetail": details} to a file in folder and points the fetch at it. */
    static void serverConfig(File folder, String details) throws Exception {
        File file = new File(folder, "config" + System.nanoTime() + ".json");
        try (FileWriter out = new FileWriter(file)) {
            out.write(new JSONObject().put("appdetail", details).toString());
        }
        System.setProperty("remoteconfig.file", file.getPath());
    }

    /** What an earlier run left in GlobalAdPrefs/app_details. */
    static void storedDetails(String details) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppStartController.GLOBAL_PREF, Context.MODE_MULTI_PROCESS)
                .edit().putString(AppStartController.KEY_APP_DETAIL, details).commit();
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    static SplashActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        return (SplashActivity) Robolectric.buildActivity(Class.forName(found.get(0).activityInfo.name).asSubclass(SplashActivity.class), intent).setup().get();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The class the app started next, or null. */
    static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
