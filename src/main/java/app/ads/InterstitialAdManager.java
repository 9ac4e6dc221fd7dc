/*
 * Decides on each loadAndShow call whether to show an interstitial, loading one if needed, and
 * ends the caller's wait through AdCallback.onComplete. The ad, the load and show flags, the
 * frequency counter and the running timer are static, so every instance shares them; only the
 * loading dialog belongs to an instance. A loaded ad is not shown from the load callback. Instead
 * startAdTimer polls about once a second, and the first tick that finds a loaded ad attaches an
 * InterstitialContentCallback and shows it. That callback clears the shared state afterwards, and
 * AppOpenAdManager.isShowing is checked along the way so an interstitial is not started over an
 * app-open ad.
 */
package app.ads;

import app.startup.AppStartController;
import app.startup.CountdownTimer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.Gson;
import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import callbacks.AdCallback;
import privacy.PrivacyDialog;

public class InterstitialAdManager {

    public static InterstitialAd interstitialAd;
    public static boolean isLoading, isShowing;
    public Dialog loadingDialog;
    /**
     * Each checkCounter call rereads this limit from the stored counter, falling back to 3.
     */
    public static int showLimit = 3;
    /**
     * With the default limit of 3, starting at 3 lets the first checked call show an ad.
     */
    public static int showCount = 3;
    /**
     * Only the latest timer is held here, and cleanUp cancels and releases this one.
     */
    public static CountdownTimer adTimer;

    /**
     * Returns true when an ad is due; a false answer also counts the call by raising showCount.
     * InterstitialContentCallback resets showCount to 1 after a show that reached the limit. With
     * a limit of 3: count 3 shows, the next calls move 1→2 and 2→3 with no ad, and the third call
     * shows again, giving one ad per three calls. A limit of 0 or 1 lets every call show.
     */
    public boolean checkCounter(Activity activity) {
        try {
            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
            AppDetail appDetail = null;
            try {
                appDetail = new Gson().fromJson(prefs.getString("app_details", null), AppDetail.class);
            } catch (Exception ignore) {
            }
            if (!isAdDisabled(activity)) {
                // Only an all-digit counter is parsed. A value too large for int throws and falls
                // back to 3, as does a missing or non-digit one.
                if (appDetail.counter != null && !appDetail.counter.isEmpty() && !appDetail.counter.equals("") && TextUtils.isDigitsOnly(appDetail.counter)) {
                    try {
                        showLimit = Integer.parseInt(appDetail.counter.toString());
                    } catch (Exception e) {
                        //Reset Counter
                        showLimit = 3;
                        e.printStackTrace();
                    }
                } else {
                    //Reset Counter
                    showLimit = 3;
                }

                if (showCount >= showLimit) {
                    return true;
                } else {
                    showCount++;
                    return false;
                }

            } else {
                //Reset Counter
                showLimit = 3;
                showCount = 3;
                return false;

            }
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Same rule as AppOpenAdManager.isAdDisabled, but it requires admob2inter instead of the
     * app-open unit.
     */
    public boolean isAdDisabled(Activity activity) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(prefs.getString("app_details", null), AppDetail.class);
        } catch (Exception ignore) {
        }
        if (appDetail == null) return true;

        if (appDetail.adstatus != null && !TextUtils.isEmpty(appDetail.adstatus.trim())
                && !appDetail.adstatus.trim().equals("")
                && appDetail.adstatus.trim().equalsIgnoreCase("1")
                && (appDetail.admob2inter != null && !TextUtils.isEmpty(appDetail.admob2inter.trim()))) {

            return false;
        } else {
            return true;
        }
    }

    /**
     * Each path ends in one of three ways: it calls onComplete, it starts the timer that will show
     * an ad, or it returns silently (the too-soon check, an app-open ad showing, or an
     * interstitial already showing).
     */
    public void loadAndShow(final Activity activity, final AdCallback callback) {
        // Set first, so the isStarted checks later in this flow let onComplete through.
        AppStartController.isStarted = true;

        if (PrivacyDialog.isTooSoon(750))
            return;

        if (AppOpenAdManager.isShowing)
            return;

        // A load already running is joined: a new dialog and a new timer show the ad once it
        // arrives.
        if (isLoading) {
            showLoadingDialog(activity);
            startAdTimer(activity, 5000, callback);
            return;
        }

        if (isShowing) {
            cleanUp();
            return;
        }

        boolean canLoad = true;
        SharedPreferences prefs = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(prefs.getString("app_details", null), AppDetail.class);
        } catch (Exception ignore) {
        }
        if (appDetail != null && appDetail.stableversions != null)
            canLoad = appDetail.stableversions.contains("5");
        if (!canLoad) {
            if (AppStartController.isStarted) {
                callback.onComplete();
            }
            return;
        }

        // An ad loaded earlier goes through the timer, whose first tick message is posted at once,
        // with no dialog. If the counter says not yet, the ad is kept for a later call.
        if (interstitialAd != null) {
            isLoading = false;
            if (!AppOpenAdManager.isShowing) {
                if (checkCounter(activity)) {
                    startAdTimer(activity, 5000, callback);
                } else {
                    if (AppStartController.isStarted) {
                        callback.onComplete();
                    }
                }
            }
            return;
        }

        // Disabled ads and a missing network both end the flow at once with onComplete, without
        // the isStarted check.
        if (isAdDisabled(activity)) {
            cleanUp();
            callback.onComplete();
            return;
        }

        Context application = activity.getApplicationContext();
        boolean isOnline = false;
        // Any exception while asking ConnectivityManager leaves isOnline false, so the flow is
        // treated as offline.
        try {
            ConnectivityManager cm = (ConnectivityManager) application
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            isOnline = ni != null && ni.isConnectedOrConnecting();
        } catch (Exception ignore) {
        }
        if (!isOnline) {
            cleanUp();
            callback.onComplete();
            return;
        }

        if (!AppOpenAdManager.isShowing) {
            // The load starts before the dialog and timer, and the timer keeps ticking until
            // onAdLoaded stores the ad.
            if (checkCounter(activity)) {
                loadInterstitial(activity, callback);
                showLoadingDialog(activity);
                startAdTimer(activity, 5000, callback);
            } else {
                if (AppStartController.isStarted) {
                    callback.onComplete();
                }
            }
        }
    }

    /**
     * The splash found an interstitial already loading or showing: that one answers for itself,
     * so there is nothing more to start.
     */
    public void onBusy() {
    }

    /**
     * isLoading is set before load is called and cleared in both load callbacks. onAdLoaded only
     * stores the ad and leaves the showing to a running timer.
     */
    public final void loadInterstitial(final Activity activity, final AdCallback callback) {
        if (isLoading || isShowing) return;
        boolean canLoad = true;
        SharedPreferences prefs = activity.getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        AppDetail appDetail = null;
        try {
            appDetail = new Gson().fromJson(prefs.getString("app_details", null), AppDetail.class);
        } catch (Exception ignore) {
        }
        if (appDetail != null && appDetail.stableversions != null)
            canLoad = appDetail.stableversions.contains("5");
        if (!canLoad) {
            if (callback != null) {
                if (AppStartController.isStarted) {
                    callback.onComplete();
                }
            }
            return;
        }


        AdRequest adRequest = new AdRequest.Builder().build();
        SharedPreferences unitPrefs = activity.getApplicationContext().getSharedPreferences("GlobalAdPrefs", Context.MODE_MULTI_PROCESS);
        AppDetail unitDetail = null;
        try {
            unitDetail = new Gson().fromJson(unitPrefs.getString("app_details", null), AppDetail.class);
        } catch (Exception ignore) {
        }

        String adId = unitDetail.admob2inter;

        isLoading = true;
        InterstitialAd.load(activity, adId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd mInterstitialAd) {
                        isLoading = false;
                        interstitialAd = mInterstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoading = false;
                        // A failed load dismisses the dialog and stops the timer through cleanUp
                        // before completing, so the waiting screen does not stay up.
                        interstitialAd = null;
                        cleanUp();
                        if (callback != null) {
                            if (AppStartController.isStarted) {
                                callback.onComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a CountdownTimer of time ms that ticks every 1000 ms, then starts it by hand below.
     */
    public final void startAdTimer(Activity activity, long time, AdCallback callback) {
        CountdownTimer timer = new CountdownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If an app-open ad is showing or isStarted is false, the tick skips everything
                // and reaches the cancel and cleanUp at the end. The timer then stops without
                // calling the callback.
                if (!AppOpenAdManager.isShowing) {
                    if (AppStartController.isStarted) {
                        // Keep waiting while the ad is still loading.
                        if (interstitialAd == null || isLoading) {
                            return;
                        }
                        if (!AppOpenAdManager.isShowing)
                            if (!isLoading) {
                                if (isShowing) {
                                    cleanUp();
                                } else {
                                    if (interstitialAd != null) {
                                        // A new content callback per show ties this show to the
                                        // caller's callback. isShowing is set before show, so a
                                        // later tick or loadAndShow during the display does not
                                        // show the ad again.
                                        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(InterstitialAdManager.this, callback));
                                        if (interstitialAd != null) {
                                            isShowing = true;
                                            interstitialAd.show(activity);
                                        }
                                    } else {
                                        cleanUp();
                                        callback.onComplete();
                                    }
                                }
                            } else {
                                cleanUp();
                                callback.onComplete();
                            }
                    }
                }
                // Every tick that reaches this point ends the timer, so each timer shows at most
                // one ad.
                adTimer.cancel();
                cleanUp();
            }
        };
        adTimer = timer;
        // Start the countdown; with no time left, finish at once.
        synchronized (timer) {
            // The stop time is set to now plus the duration and the first tick message is posted
            // straight away, so the first tick runs as soon as the handler processes it rather
            // than after one interval.
            if (timer.millisInFuture <= 0L) {
                cleanUp();
                if (!AppOpenAdManager.isShowing) {
                    callback.onComplete();
                }
            } else {
                timer.stopTimeInFuture = SystemClock.elapsedRealtime() + timer.millisInFuture;
                Handler handler = timer.handler;
                handler.sendMessage(handler.obtainMessage(CountdownTimer.MSG_TICK));
                timer.cancelled = false;
                timer.paused = false;
            }
        }
    }

    /**
     * Any dialog left from an earlier call is dismissed first so only one stays on screen. The new
     * dialog cannot be cancelled by the user, so only cleanUp removes it, and it is not shown if
     * the activity is finishing.
     */
    public final void showLoadingDialog(Activity activity) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingDialog = new Dialog(activity);
        loadingDialog.setContentView(R.layout.dialog_ad_loading);
        loadingDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setCancelable(false);
        try {
            if (!activity.isFinishing())
                loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each step has its own try, so a failing dismiss still lets the timer be stopped. Neither the
     * ad nor the flags are touched here; callers reset those.
     */
    public void cleanUp() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (adTimer != null) {
                adTimer.cancel();
                adTimer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
