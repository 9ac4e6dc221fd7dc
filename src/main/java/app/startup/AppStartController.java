/*
 * Drives the handoff from the splash screen to the app. fetchRemoteConfig pulls the "appdetail"
 * JSON from Remote Config and stores it as a Gson string in the GlobalAdPrefs preferences. It then
 * either shows a blocking update dialog, or schedules interstitialTask and calls
 * checkAdsAndNavigate. The stored JSON is read again by applyAdCounter, adCheckTask and
 * checkAdsAndNavigate to decide whether ads are on: with ads on and no network,
 * showNoInternetDialog blocks; otherwise the app-open, interstitial and native ads start. Static
 * flags and two main-looper timers decide when navigateToNextScreen finishes the splash. The
 * activity and application fields must be set before any of this runs.
 */
package app.startup;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.activity.FirstActivity;
import com.synevel.galaxykeyboardthemes.activity.SplashActivity;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import app.ads.AppOpenAdManager;
import app.ads.InterstitialAdManager;
import app.ads.NativeAdManager;
import callbacks.AdLoadCallback;
import callbacks.AppNavigator;
import callbacks.DialogCallback;
import config.AdConfigReader;
import configfetch.RemoteConfigFetchTask;
import configfetch.RemoteConfigValue;
import continuations.ConfigContinuation;
import executors.DirectExecutor;
import firebase.FirebaseAppContainer;
import privacy.PrivacyDialog;
import receivers.SystemDialogReceiver;
import remoteconfig.RemoteConfigClient;
import remoteconfig.RemoteConfigService;
import remoteconfig.RemoteConfigSettings;
import successtasks.SuccessContinuations;
import tasks.TaskCallable;
import ui.RetryRunnable;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordinates the startup flow after the splash screen: remote config fetch, ad loading,
 * the no-internet and force-update dialogs, and navigation to the next screen.
 */

public class AppStartController {
    public static boolean isStarted = false;
    /**
     * Name of the preferences file, opened in MODE_MULTI_PROCESS, that holds the stored app
     * details and the isHowToUseShowDone flag.
     */
    public static final String GLOBAL_PREF = "GlobalAdPrefs";
    /**
     * Key under which fetchRemoteConfig stores the re-serialized AppDetail JSON; every reader
     * parses it again with Gson.
     */
    public static final String KEY_APP_DETAIL = "app_details";
    /**
     * Marks the splash as still waiting to move on. adCheckTask does nothing while it is false,
     * every exit of navigateToNextScreen clears it, and showAppOpenAd clears it before its delayed
     * navigation.
     */
    public static boolean isSplashPending = false;
    /**
     * Set when the force-update dialog opens, so adCheckTask stops navigating past that dialog.
     */
    public static boolean isForceUpdateShown = false;
    /**
     * The controller built most recently, assigned in the constructor.
     */
    public static AppStartController instance;
    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS; the constructor registers it on the application.
     */
    public SystemDialogReceiver closeDialogReceiver;

    public AppOpenAdManager appOpenAdManager;
    public InterstitialAdManager interstitialAd;
    public NativeAdManager nativeAdManager;

    /**
     * Picks the next screen from the ad config and finishes both the current activity and the
     * splash activity. The tour check runs first, then appscreennumber; when neither applies,
     * StartActivity opens. Every path ends with isSplashPending set to false, which stops
     * adCheckTask from navigating a second time.
     */
    public void navigateToNextScreen() {
        int screenNumber = 0;
        AdConfigReader config = new AdConfigReader();
        // The tour check takes priority over appscreennumber. A missing isHowToUseShowDone key
        // reads as "false", so an install that has never set the flag takes this exit whenever
        // splashtour is "1".
        if (config.readConfig(activity.getApplicationContext()) != null && config.readConfig(activity.getApplicationContext()).splashtour != null && config.readConfig(activity.getApplicationContext()).splashtour.equals("1")) {
            if (activity.getApplicationContext().getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS).getString("isHowToUseShowDone", "false").equals("false")) {
                // The tour is still pending: no screen is opened, the splash just closes
                activity.finish();
                isSplashPending = false;
                return;
            }
        }
        // appscreennumber must be non-empty and digits only. isDigitsOnly rejects signs and
        // spaces, so a value such as "-1" or " 2" skips this block and falls through to the
        // StartActivity default at the end.
        if (config.readConfig(activity.getApplicationContext()) != null && config.readConfig(activity.getApplicationContext()).appscreennumber != null && !config.readConfig(activity.getApplicationContext()).appscreennumber.equals("") && TextUtils.isDigitsOnly(config.readConfig(activity.getApplicationContext()).appscreennumber)) {
            // A digit string too long for int, such as "99999999999", throws here and leaves
            // screenNumber at 0, which opens StartActivity.
            try {
                screenNumber = Integer.parseInt(config.readConfig(activity.getApplicationContext()).appscreennumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The application field is cast to ApplicationKeyboard. Its currentActivity is the
            // intent's source, and it is finished together with the splash activity.
            ApplicationKeyboard keyboardApp = (ApplicationKeyboard) application;
            // A value of 1 or more opens FirstActivity: "3" gives 3 >= 2, and "1" reaches the next
            // branch. A value of "0" opens StartActivity.
            if (screenNumber >= 2) {
                Intent intent = new Intent(keyboardApp.currentActivity, FirstActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keyboardApp.startActivity(intent);
                keyboardApp.currentActivity.finish();
                activity.finish();
                isSplashPending = false;
                return;
            } else if (screenNumber >= 1) {
                Intent intent = new Intent(keyboardApp.currentActivity, FirstActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keyboardApp.startActivity(intent);
                keyboardApp.currentActivity.finish();
                activity.finish();
                isSplashPending = false;
                return;
            } else {
                Intent intent = new Intent(keyboardApp.currentActivity, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                keyboardApp.startActivity(intent);
                keyboardApp.currentActivity.finish();
                activity.finish();
                isSplashPending = false;
                return;
            }
        }
        // Default path, reached when the config is missing or appscreennumber is empty or not all
        // digits: StartActivity opens, with the same finishing steps as above.
        ApplicationKeyboard keyboardApp = (ApplicationKeyboard) application;
        Intent intent = new Intent(keyboardApp.currentActivity, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        keyboardApp.startActivity(intent);
        keyboardApp.currentActivity.finish();
        activity.finish();
        isSplashPending = false;
    }

    public Activity activity;
    public Dialog dialog;
    public AppNavigator application;

    /**
     * Sets the static instance, registers the close-dialogs receiver on the application, starts
     * the Mobile Ads SDK and creates the three ad managers that the startup flow uses later.
     */
    public AppStartController(Application app) {
        instance = this;
        closeDialogReceiver = new SystemDialogReceiver(1);
        app.registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The completion listener is empty, so no later ad load waits for the SDK to finish
        // initializing.
        MobileAds.initialize(app, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        appOpenAdManager = new AppOpenAdManager();
        interstitialAd = new InterstitialAdManager();
        nativeAdManager = new NativeAdManager();
    }

    /**
     * Main-looper handler that posts only adCheckTask. removeCallbacksAndMessages(null) on it
     * drops every pending post, so at most one check stays queued.
     */
    public Handler adCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Fallback navigation timer; after a Retry in the no-internet dialog it fires 6000 ms later.
     * It does nothing while an app-open ad is showing, once the splash has moved on, or after the
     * force-update dialog has opened. Online, it always navigates. Offline, it shows the
     * no-internet dialog only when the stored adstatus is "1", and navigates otherwise.
     */
    public Runnable adCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Clearing its own handler first drops any duplicate post that is still queued.
                adCheckHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppOpenAdManager.isShowing || !isSplashPending || isForceUpdateShown) {
                return;
            }
            boolean isConnected = false;
            Context context = activity.getApplicationContext();
            try {
                // Any exception while querying connectivity leaves isConnected false, so the
                // device is treated as offline.
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    isConnected = true;
                }
            } catch (Exception e) {
            }
            if (!isConnected) {
                // Offline, the stored details decide. If the JSON is missing or cannot be parsed,
                // the result is null and the code goes straight to navigation. Only an adstatus
                // that trims to "1", such as " 1 ", shows the dialog instead.
                AppDetail appDetail = null;
                SharedPreferences preferences = activity.getApplicationContext()
                        .getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
                try {
                    appDetail = new Gson().fromJson(preferences.getString(KEY_APP_DETAIL, null), AppDetail.class);
                } catch (Exception e) {
                }
                if (appDetail != null) {
                    appDetail = null;
                    SharedPreferences preferences1 = activity.getApplicationContext()
                            .getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
                    try {
                        appDetail = new Gson().fromJson(preferences1.getString(KEY_APP_DETAIL, null), AppDetail.class);
                    } catch (Exception e) {
                    }
                    if (appDetail.adstatus != null) {
                        appDetail = null;
                        SharedPreferences preferences2 = activity.getApplicationContext()
                                .getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
                        try {
                            appDetail = new Gson().fromJson(preferences2.getString(KEY_APP_DETAIL, null), AppDetail.class);
                        } catch (Exception e) {
                        }
                        if (appDetail.adstatus.trim().equals("1")) {
                            showNoInternetDialog();
                            return;
                        }
                    }
                }
                navigateToNextScreen();
                return;
            }
            navigateToNextScreen();
        }
    };

    /**
     * Separate main-looper handler for interstitialTask, so it can be rescheduled or cleared
     * without touching the adCheckTask timer.
     */
    public Handler interstitialHandler = new Handler(Looper.getMainLooper());
    /**
     * Fallback timer scheduled 2000 ms after the config fetch. It reads adstatus from
     * AdConfigReader rather than from the stored preferences, and it does not check
     * isSplashPending. Offline, it shows the no-internet dialog if adstatus is "1" and navigates
     * otherwise. Online, it navigates only when adstatus is present and is not "1".
     */
    public Runnable interstitialTask = new Runnable() {
        @Override
        public void run() {
            AdConfigReader config = new AdConfigReader();
            try {
                interstitialHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppOpenAdManager.isShowing) {
                return;
            }
            boolean isConnected = false;
            Context context = activity.getApplicationContext();
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                    isConnected = true;
                }
            } catch (Exception e) {
            }
            if (!isConnected) {
                if (config.readConfig(activity.getApplicationContext()) != null && config.readConfig(activity.getApplicationContext()).adstatus != null && config.readConfig(activity.getApplicationContext()).adstatus.trim().equals("1")) {
                    showNoInternetDialog();
                    return;
                }
                navigateToNextScreen();
                return;
            } else if (config.readConfig(activity.getApplicationContext()) == null || config.readConfig(activity.getApplicationContext()).adstatus == null || config.readConfig(activity.getApplicationContext()).adstatus.trim().equals("1")) {
                return;
            }
            // Cancels the pending adCheckTask so it cannot call navigateToNextScreen a second time
            // after this navigation.
            try {
                adCheckHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            navigateToNextScreen();
        }
    };

    /**
     * Fetches Remote Config through the library's fetch handler. The chain runs: the cached
     * configs, then RemoteConfigFetchTask with the stored minimum interval and a fetch-type
     * header, then fetchMapper, then ConfigContinuation. The result is handled in a listener
     * scoped to the activity. That listener stores the app details, and then either shows the
     * force-update dialog or starts the timers and ad checks.
     */
    public void fetchRemoteConfig() {
        FirebaseAppContainer firebaseApp = FirebaseAppContainer.getInstance();
        // checkActive runs before the component lookup that follows it.
        firebaseApp.checkActive();
        final RemoteConfigClient remoteConfig = firebaseApp.components.lookup(RemoteConfigService.class).get();
        RemoteConfigSettings.Builder builder = new RemoteConfigSettings.Builder();
        // Builds settings with a 30-second interval and applies them on the Remote Config
        // executor. The returned task is not awaited, so the fetch below does not wait for these
        // settings.
        builder.intervalSeconds = 30L;
        RemoteConfigSettings config = new RemoteConfigSettings(builder, null);
        Tasks.call(remoteConfig.executor, new TaskCallable(remoteConfig, config, 1));
        ConfigFetchHandler fetchHandler = remoteConfig.fetchHandler;
        // The minimum fetch interval comes from the fetch handler's stored metadata; when nothing
        // is stored, the library's default is used.
        long minimumInterval = fetchHandler.metadata.preferences.getLong("minimum_fetch_interval_in_seconds", ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
        // Copies the custom headers, so adding the fetch-type header leaves the handler's own map
        // unchanged.
        HashMap headers = new HashMap<>(fetchHandler.customHttpHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        fetchHandler.fetchedConfigsCache.get().continueWithTask(fetchHandler.executor, new RemoteConfigFetchTask(fetchHandler, minimumInterval, headers)).onSuccessTask(DirectExecutor.INSTANCE, SuccessContinuations.fetchMapper).onSuccessTask(remoteConfig.executor, new ConfigContinuation(remoteConfig, 3)).addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // On a failed fetch, or when no update dialog is shown, control falls through to
                // the timers and checkAdsAndNavigate. These then use whatever details were stored
                // earlier.
                if (task.isSuccessful()) {
                    JSONObject customFetchJSONResponse = null;
                    try {
                        RemoteConfigValue configValue = remoteConfig.getValue("appdetail");
                        String jsonString;
                        // A static source yields an empty string, which JSONObject rejects. The
                        // stored details then stay as they were.
                        if (configValue.source == RemoteConfigValue.VALUE_SOURCE_STATIC) {
                            jsonString = "";
                        } else {
                            jsonString = configValue.value;
                            if (jsonString == null) {
                                throw new IllegalArgumentException("Value is null, and cannot be converted to the desired type.");
                            }
                        }
                        customFetchJSONResponse = new JSONObject(jsonString);
                    } catch (JSONException e) {
                    }
                    if (customFetchJSONResponse != null) {
                        // Parses the JSON into AppDetail and serializes it again. Gson ignores
                        // fields that AppDetail does not declare, so only the known fields are
                        // stored.
                        AppDetail app = new Gson().fromJson(customFetchJSONResponse.toString(), AppDetail.class);
                        if (app != null) {
                            SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS).edit();
                            Gson gson = new Gson();
                            StringWriter serializedJSON = new StringWriter();
                            try {
                                gson.toJson(app, app.getClass(), gson.newJsonWriter(serializedJSON));
                            } catch (IOException e) {
                                throw new JsonIOException(e);
                            }
                            // apply() writes to disk in the background but updates the in-memory
                            // preferences at once, so the read just below already sees the new
                            // details.
                            editor.putString(KEY_APP_DETAIL, serializedJSON.toString()).apply();
                            // The update dialog needs both conditions: forceupdate must be exactly
                            // "1", and the stored forceupdateversions must contain "5". Otherwise
                            // the normal flow continues.
                            if (app.forceupdate != null && app.forceupdate.equals("1")) {
                                boolean isHit = false;
                                AppDetail appDetail = null;
                                SharedPreferences sharedPreferences = activity.getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
                                try {
                                    appDetail = new Gson().fromJson(sharedPreferences.getString(KEY_APP_DETAIL, null), AppDetail.class);
                                } catch (Exception e) {
                                }
                                if (appDetail != null && appDetail.forceupdateversions != null && !appDetail.forceupdateversions.isEmpty()) {
                                    isHit = appDetail.forceupdateversions.contains("5");
                                }
                                if (isHit) {
                                    // The flag is set before the dialog checks, so adCheckTask
                                    // stops navigating even when an existing dialog makes this
                                    // method return early.
                                    isForceUpdateShown = true;
                                    final Activity activity = AppStartController.this.activity;
                                    UpdateDialogCallback listener = new UpdateDialogCallback(AppStartController.this);
                                    try {
                                        // A dialog that is already showing, of either kind, is
                                        // kept. The method then returns without scheduling any
                                        // navigation.
                                        if (dialog != null && dialog.isShowing()) {
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog = new Dialog(activity);
                                    dialog.setContentView(R.layout.layout_dialog_update);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    // The dialog cannot be cancelled and its positive button is
                                    // hidden, so UPDATE, which calls onNegativeClick, is the only
                                    // action the user can take.
                                    dialog.setCancelable(false);
                                    TextView title = dialog.findViewById(R.id.txtTitle);
                                    TextView description = dialog.findViewById(R.id.txtDescription);
                                    TextView positiveButton = dialog.findViewById(R.id.txtPositive);
                                    TextView negativeButton = dialog.findViewById(R.id.txtNegative);
                                    description.setText("A New App update is Available!\nPlease Update the app to proceed.");
                                    title.setText("Update Available");
                                    positiveButton.setVisibility(View.GONE);
                                    negativeButton.setText("UPDATE");
                                    negativeButton.setVisibility(View.VISIBLE);
                                    positiveButton.setOnClickListener(new ForceExitClickListener(AppStartController.this, listener));
                                    negativeButton.setOnClickListener(new UpdateClickListener(AppStartController.this, listener));
                                    try {
                                        if (!activity.isFinishing()) {
                                            dialog.show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    ((ApplicationKeyboard) AppStartController.this.application).onDialogShown();
                                    // Returning here skips the timers and checkAdsAndNavigate, so
                                    // the splash stays behind the update dialog.
                                    return;
                                }
                            }
                        }
                    }
                }
                // interstitialTask runs 2000 ms later as a fallback, while checkAdsAndNavigate
                // acts immediately on the details just stored.
                AppStartController.scheduleInterstitial(AppStartController.this, 2000);
                AppStartController.checkAdsAndNavigate(AppStartController.this);
            }
        });
    }

    /**
     * Sets InterstitialAdManager.showCount from the stored counter and uses 3 in any other case.
     * For example, "5" gives 5; "", "abc" or missing details give 3; and "99999999999" passes
     * isDigitsOnly but overflows in parseInt, which also gives 3.
     */
    public void applyAdCounter() {
        boolean counterIsNumber = false;
        AppDetail appDetail = null;
        SharedPreferences preferences = activity.getApplicationContext()
                .getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
        try {
            appDetail = new Gson().fromJson(preferences.getString(KEY_APP_DETAIL, null), AppDetail.class);
        } catch (Exception e) {
        }
        if (appDetail != null) {
            if (appDetail.counter != null && !appDetail.counter.isEmpty() && !appDetail.counter.equals("") && TextUtils.isDigitsOnly(appDetail.counter)) {
                counterIsNumber = true;
            }
        }
        if (counterIsNumber) {
            try {
                InterstitialAdManager.showCount = Integer.parseInt(appDetail.counter);
            } catch (Exception e) {
                InterstitialAdManager.showCount = 3;
                e.printStackTrace();
            }
        } else {
            InterstitialAdManager.showCount = 3;
        }
    }

    /**
     * Tries to show the app-open ad. It does nothing while an interstitial is showing. A set
     * isPaused flag is cleared and this one call is skipped. The callback ignores its success
     * value: if the splash is still pending, it clears the flag first, so a second callback cannot
     * navigate again, and then navigates 750 ms later.
     */
    public void showAppOpenAd() {
        if (InterstitialAdManager.isShowing) {
            return;
        }
        if (AppOpenAdManager.isPaused) {
            AppOpenAdManager.isPaused = false;
            return;
        }
        if (!appOpenAdManager.isAdDisabled(activity)) {
            appOpenAdManager.showAd(activity, new AdLoadCallback() {
                @Override
                public void onLoadFinished(boolean success) {
                    if (isSplashPending) {
                        isSplashPending = false;
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateToNextScreen();
                            }
                        }, 750);
                    }
                }
            });
        }
    }

    /**
     * Static helper that clears every pending interstitialTask post before posting a new one. If
     * it is called twice within the delay, only the second post runs.
     */
    public static void scheduleInterstitial(AppStartController controller, int delayMs) {
        try {
            controller.interstitialHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        controller.interstitialHandler.postDelayed(controller.interstitialTask, delayMs);
    }

    /**
     * Same reset-then-post pattern for adCheckTask, so a new Retry replaces an earlier pending
     * check instead of adding to it.
     */
    public void scheduleAdCheck(int delayMs) {
        try {
            adCheckHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adCheckHandler.postDelayed(adCheckTask, delayMs);
    }

    /**
     * Applies the ad counter and then branches on the stored adstatus. When it trims to "1":
     * offline shows the no-internet dialog; online starts the app-open, interstitial and native
     * ads and returns, leaving navigation to their callbacks and the timers. In every other case,
     * such as no stored details, a null adstatus or a value other than "1", both timers are
     * cleared and the app navigates at once.
     */
    public static void checkAdsAndNavigate(AppStartController controller) {
        controller.applyAdCounter();
        AppDetail appDetail = null;
        SharedPreferences preferences = controller.activity.getApplicationContext()
                .getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
        try {
            appDetail = new Gson().fromJson(preferences.getString(KEY_APP_DETAIL, null), AppDetail.class);
        } catch (Exception e) {
        }
        if (appDetail != null) {
            appDetail = null;
            SharedPreferences preferences1 = controller.activity.getApplicationContext()
                    .getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
            try {
                appDetail = new Gson().fromJson(preferences1.getString(KEY_APP_DETAIL, null), AppDetail.class);
            } catch (Exception e) {
            }
            if (appDetail.adstatus != null) {
                appDetail = null;
                SharedPreferences preferences2 = controller.activity.getApplicationContext()
                        .getSharedPreferences(GLOBAL_PREF, Context.MODE_MULTI_PROCESS);
                try {
                    appDetail = new Gson().fromJson(preferences2.getString(KEY_APP_DETAIL, null), AppDetail.class);
                } catch (Exception e) {
                }
                if (appDetail.adstatus.trim().equals("1")) {
                    boolean isConnected = false;
                    Context context = controller.activity.getApplicationContext();
                    try {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                            isConnected = true;
                        }
                    } catch (Exception e) {
                    }
                    if (!isConnected) {
                        controller.showNoInternetDialog();
                        return;
                    }
                    controller.showAppOpenAd();
                    InterstitialAdManager interstitial = controller.interstitialAd;
                    Activity adActivity = controller.activity;
                    // An interstitial is requested only when none is loading, showing or already
                    // held, ads are not disabled and the network is up. If one is already held,
                    // only isLoading is cleared. While one is loading or showing, onBusy is called
                    // instead.
                    if (!InterstitialAdManager.isLoading && !InterstitialAdManager.isShowing) {
                        if (InterstitialAdManager.interstitialAd != null) {
                            InterstitialAdManager.isLoading = false;
                        } else if (!interstitial.isAdDisabled(adActivity)) {
                            boolean canLoad = false;
                            Context adContext = adActivity.getApplicationContext();
                            try {
                                ConnectivityManager cm = (ConnectivityManager) adContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                                    canLoad = true;
                                }
                            } catch (Exception e) {
                            }
                            if (canLoad) {
                                interstitial.loadInterstitial(adActivity, null);
                            }
                        }
                    } else {
                        interstitial.onBusy();
                    }
                    // The native ad is requested on every online path with ads on, even when the
                    // interstitial was busy.
                    controller.nativeAdManager.loadNativeAd(controller.activity);
                    return;
                }
            }
        }
        // While an app-open ad is showing, nothing happens here: both timers stay in place and
        // navigation waits for the ad's own flow.
        if (!AppOpenAdManager.isShowing) {
            try {
                controller.interstitialHandler.removeCallbacksAndMessages(null);
                controller.interstitialHandler.removeCallbacks(controller.interstitialTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                controller.adCheckHandler.removeCallbacksAndMessages(null);
                controller.adCheckHandler.removeCallbacks(controller.adCheckTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
            controller.navigateToNextScreen();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, with Retry and Exit. It returns at once while an
     * app-open ad object is held, and it does not replace a dialog that is already showing. On
     * Retry with the network up, it cancels the dialog, runs RetryRunnable on the splash UI thread
     * if the splash still exists, fetches the config again and arms adCheckTask for 6000 ms. While
     * still offline, it shows a toast unless isClickTooSoon(2000L) returns true.
     */
    public void showNoInternetDialog() {
        if (AppOpenAdManager.appOpenAd != null) {
            return;
        }
        final Activity activity = this.activity;
        // Retry is the positive button and Exit the negative one.
        DialogCallback listener = new DialogCallback() {
            @Override
            public void onPositiveClick(Dialog dialog) {
                Context context = AppStartController.this.activity.getApplicationContext();
                boolean isConnected = false;
                try {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                        isConnected = true;
                    }
                } catch (Exception e) {
                }
                if (isConnected) {
                    dialog.cancel();
                    ApplicationKeyboard keyboardApp = (ApplicationKeyboard) application;
                    Activity splash = SplashActivity.instance;
                    if (splash != null) {
                        try {
                            splash.runOnUiThread(new RetryRunnable(keyboardApp));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    fetchRemoteConfig();
                    scheduleAdCheck(6000);
                    return;
                }
                if (!PrivacyDialog.isClickTooSoon(2000L)) {
                    Toast.makeText(AppStartController.this.activity.getApplicationContext(), "Please connect to internet!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegativeClick(Dialog dialog) {
                // Exit Application
                AppStartController.this.activity.finishAffinity();
                dialog.cancel();
            }
        };
        try {
            // Both dialog kinds share the dialog field, so only one of them can be showing at a
            // time. For example, a visible update dialog blocks this one.
            if (dialog != null && dialog.isShowing()) {
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.layout_dialog_custom);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Because the dialog cannot be cancelled, the back key does not dismiss it; Retry and Exit
        // are the only ways out.
        dialog.setCancelable(false);
        TextView title = dialog.findViewById(R.id.txtTitle);
        TextView description = dialog.findViewById(R.id.txtDescription);
        TextView positiveButton = dialog.findViewById(R.id.txtPositive);
        TextView negativeButton = dialog.findViewById(R.id.txtNegative);
        description.setText("No internet connection!\nCheck your internet connection");
        title.setText("No Internet");
        positiveButton.setText("Retry");
        positiveButton.setVisibility(View.VISIBLE);
        negativeButton.setText("Exit");
        negativeButton.setVisibility(View.VISIBLE);
        // Both click listeners read controller.dialog when clicked, so they act on whichever
        // dialog that field holds at that moment.
        positiveButton.setOnClickListener(new RetryClickListener(this, listener));
        negativeButton.setOnClickListener(new ExitClickListener(this, listener));
        try {
            if (!activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ((ApplicationKeyboard) application).onDialogShown();
    }
}
