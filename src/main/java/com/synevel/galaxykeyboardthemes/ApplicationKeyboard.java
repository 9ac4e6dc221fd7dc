package com.synevel.galaxykeyboardthemes;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.synevel.galaxykeyboardthemes.activity.SplashActivity;

import app.startup.AppStartController;
import callbacks.AppNavigator;
import firebase.FirebaseAppContainer;
import prefs.ColorPrefs;

/**
 * The manifest's Application. Holds the one preference store and the activity in front, and
 * starts the start flow when the splash comes up.
 */
public class ApplicationKeyboard extends Application implements AppNavigator, Application.ActivityLifecycleCallbacks {
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    public Activity currentActivity;
    /**
     * The screen last resumed. NativeAdManager loads no next native ad while it is the exit
     * screen (CloseActivity), which the user is about to leave.
     */
    public Activity resumedActivity;
    public AppStartController appStartController;

    /**
     * The running application, so the action classes, made with a click listener only, can reach
     * currentActivity.
     */
    public static ApplicationKeyboard instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = ColorPrefs.get(this);
        editor = sharedPreferences.edit();
        registerActivityLifecycleCallbacks(this);
        // Android starts Firebase through its provider before this; here it is started by hand.
        FirebaseAppContainer.initializeApp(this);
        appStartController = new AppStartController(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
        if (activity instanceof SplashActivity) {
            // The splash is handed over once per instance: the fetch leads on to the next screen,
            // and the check in 6000 ms moves the splash on should nothing else have.
            appStartController.activity = activity;
            appStartController.application = this;
            AppStartController.isSplashPending = true;
            appStartController.fetchRemoteConfig();
            appStartController.scheduleAdCheck(6000);
        }
    }

    /**
     * Called once a start-flow dialog (update or no internet) is up. The pending checks are
     * dropped, so the dialog stays until one of its buttons is used; Retry schedules the check
     * again.
     */
    public void onDialogShown() {
        try {
            appStartController.adCheckHandler.removeCallbacksAndMessages(null);
            appStartController.interstitialHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The app-open ad could not be shown: a splash still waiting for it moves on now.
     */
    public void onAppOpenAdFailed() {
        if (AppStartController.isSplashPending) {
            appStartController.navigateToNextScreen();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
