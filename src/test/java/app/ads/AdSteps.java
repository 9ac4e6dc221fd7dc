package app.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;

import app.startup.AppStartController;
import privacy.PrivacyDialog;

/** Steps the ad tests share: a fresh process, ad settings, the network, the clock. */
final class AdSteps {

    /** The statics a new process starts with (Robolectric keeps them from the previous test). */
    static void freshProcess() {
        AppStartController.isStarted = false;
        AppStartController.isSplashPending = false;
        AppStartController.isForceUpdateShown = false;
        AppOpenAdManager.isShowing = false;
        AppOpenAdManager.isLoading = false;
        AppOpenAdManager.appOpenAd = null;
        AppOpenAdManager.loadTime = 0;
        AppOpenAdManager.isPaused = false;
        InterstitialAdManager.interstitialAd = null;
        InterstitialAdManager.isLoading = false;
        InterstitialAdManager.isShowing = false;
        InterstitialAdManager.showLimit = 3;
        InterstitialAdManager.showCount = 3;
        InterstitialAdManager.adTimer = null;
        NativeAdManager.isLoading = false;
        NativeAdManager.nativeAd = null;
        PrivacyDialog.lastTime = 0;
        PrivacyDialog.lastClickTime = 0;
        System.clearProperty("remoteconfig.file");
        // a device always has a current keyboard; here it is not this app's
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD, "com.android.inputmethod.latin/.LatinIME");
        online(true);
    }

    /** Ads on: every admob2 unit id set, this version (5) stable, an ad every third tap. */
    static AppDetail adsOn() {
        AppDetail d = new AppDetail();
        d.adstatus = "1";
        d.admob2appopen = "open-unit";
        d.admob2inter = "inter-unit";
        d.admob2native = "native-unit";
        d.admob2banner = "banner-unit";
        d.stableversions = Arrays.asList("4", "5");
        d.counter = "3";
        d.appscreennumber = "1";
        d.bignative = "0";
        return d;
    }

    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** What the start flow stores in GlobalAdPrefs/app_details (null: nothing stored). */
    static void stored(AppDetail details) {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppStartController.GLOBAL_PREF, Context.MODE_MULTI_PROCESS)
                .edit().putString(AppStartController.KEY_APP_DETAIL, details == null ? null : new Gson().toJson(details)).commit();
    }

    /** The remote config "server": {"appdetail": details} in a file the fetch reads. */
    static void server(File folder, AppDetail details) throws Exception {
        File file = new File(folder, "config.json");
        try (FileWriter out = new FileWriter(file)) {
            out.write(new JSONObject().put("appdetail", new Gson().toJson(details)).toString());
        }
        System.setProperty("remoteconfig.file", file.getPath());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pass(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
