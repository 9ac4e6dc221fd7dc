/*
 * Keeps at most one app-open ad in static fields and loads it with the unit id from the
 * "app_details" JSON stored in the "GlobalAdPrefs" preferences. showAd either shows a held ad that
 * is under four hours old or starts loadAd. When a load finishes while
 * AppStartController.isSplashPending is set, onAdLoaded calls showAd itself. After a dismissal the
 * caller's callback hears true and the next ad is loaded at once. The static isShowing flag is
 * also read by InterstitialAdManager, so an interstitial is not started while an app-open ad is
 * up.
 */
package app.ads;

import app.startup.AppStartController;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.gson.Gson;
import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import java.util.Date;

import callbacks.AdLoadCallback;

public class AppOpenAdManager {

    public static boolean isShowing = false;
    public static boolean isLoading = false;
    public static boolean adFlag;
    public static AppOpenAd appOpenAd = null;
    public static long loadTime = 0;
    /**
     * Set to skip the next app-open ad; AppStartController.showAppOpenAd clears it as it
     * skips one.
     */
    public static boolean isPaused = false;
    /**
     * Set by a screen that sends the user to another app (such as the keyboard settings), so
     * coming back is not taken for a fresh start.
     */
    public static boolean externalActivityOpened = false;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * An ad counts as fresh when it is held and was loaded less than 4 × 3,600,000 ms (four hours)
     * ago. For example, an ad loaded 3 h 59 min ago passes, while one loaded exactly 4 h ago fails
     * the strict comparison and must be reloaded.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && (new Date().getTime() - loadTime < 4 * 3600000);
    }

    /**
     * Ads count as enabled only when the stored JSON parses, its trimmed adstatus is "1" and
     * admob2appopen is not blank. Missing or malformed JSON leaves appDetail null and so disables
     * them. Preferences are reread on every call, so a change takes effect on the next one.
     */
    public boolean isAdDisabled(Activity activity) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(prefs.getString("app_details", null), AppDetail.class);
        } catch (Exception ignored) {
        }
        if (appDetail == null) return true;
        if (appDetail.adstatus != null && !TextUtils.isEmpty(appDetail.adstatus.trim())
                && !appDetail.adstatus.trim().equals("")
                && appDetail.adstatus.trim().equalsIgnoreCase("1")
                && (appDetail.admob2appopen != null && !TextUtils.isEmpty(appDetail.admob2appopen.trim()))) {

            return false;
        } else {
            //Ads Disabled
            return true;
        }
    }

    /**
     * callback is told when the ad closes.
     */
    public void showAd(Activity activity,
                       final AdLoadCallback callback) {
        // On this path the callback is not called at all.
        if (isAdDisabled(activity)) {
            isShowing = false;
            return;
        }
        // With no fresh ad this only starts a load, and the ad is shown later only if onAdLoaded
        // finds isSplashPending set. While an ad is already showing, nothing happens.
        if (!isAdAvailable() && !isShowing) {
            loadAd(activity, callback);
        } else if (!isShowing) {
            // Set before show, so a second showAd arriving during the show returns instead of
            // displaying the ad twice.
            isShowing = true;
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // This is cleared before loadAd, which returns early while the ad
                            // held is still fresh.
                            appOpenAd = null;
                            isShowing = false;

                            // Within showAd the callback is called only on dismissal; a failed
                            // show does not call it.
                            callback.onLoadFinished(true);

                            loadAd(activity, callback);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad stays in appOpenAd, so while it is still fresh the next
                            // showAd tries it again. The application hears of the failure through
                            // onAppOpenAdFailed, and a failed cast or null controller is
                            // swallowed.
                            isShowing = false;
                            try {
                                ((ApplicationKeyboard) AppStartController.instance.application).onAppOpenAdFailed();
                            } catch (Exception ignore) {
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowing = true;
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                    });
            appOpenAd.show(activity);

        }
    }

    /**
     * An in-flight load, disabled ads or a fresh ad already held each stop a second request.
     */
    public final void loadAd(Activity activity,
                        final AdLoadCallback callback) {
        if (isLoading)
            return;
        if (isAdDisabled(activity)) {
            return;
        }
        if (isAdAvailable())
            return;

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The stored load time is what isAdAvailable measures freshness from.
                        appOpenAd = ad;
                        isLoading = false;
                        loadTime = (new Date()).getTime();

                        // Shows at once only while the splash is waiting; otherwise the ad waits
                        // for the next showAd.
                        if (AppStartController.isSplashPending) {
                            showAd(activity, callback);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Nothing else is reset, so the next loadAd simply tries again.
                        isLoading = false;
                    }
                };

        // Loading goes ahead unless stableversions is present and lacks "5". With no field it
        // stays allowed, and missing JSON has already stopped the method in isAdDisabled.
        boolean canLoad = true;
        SharedPreferences prefs = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);

        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(prefs.getString("app_details", null), AppDetail.class);
        } catch (Exception ignore) {
        }
        if (appDetail != null && appDetail.stableversions != null)
            canLoad = appDetail.stableversions.contains("5");
        // When skipped, a non-null callback is told true only if AppStartController.isStarted, so
        // a skip before start reports nothing.
        if (!canLoad) {
            if (callback != null)
                if (AppStartController.isStarted) {
                    callback.onLoadFinished(true);
                }
            return;
        }

        try {
            AdRequest request = new AdRequest.Builder().build();
            SharedPreferences unitPrefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
            AppDetail unitDetail = null;
            try {
                unitDetail = new Gson().fromJson(unitPrefs.getString("app_details", null), AppDetail.class);
            } catch (Exception ignore) {
            }

            // Any exception here, such as from a null unitDetail, lands in the catch below with no
            // load started.
            String adId = unitDetail.admob2appopen.toString();

            // Requests a portrait app-open ad, and the result arrives later in loadCallback.
            AppOpenAd.load(
                    activity.getApplicationContext(),
                    adId,
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback);
            // This is set only after load returns without throwing, and onAdLoaded or
            // onAdFailedToLoad clears it again.
            isLoading = true;
        } catch (Exception ignore) {
            isLoading = false;
        }
    }
}
