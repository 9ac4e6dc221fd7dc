/*
 * Listens to one interstitial's full-screen events and keeps InterstitialAdManager's static state
 * in step. It clears the show flag and the ad, stops the dialog and timer through the manager's
 * cleanUp, and ends the caller's flow with callback.onComplete.
 */
package app.ads;

import app.startup.AppStartController;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.AdCallback;

public class InterstitialContentCallback extends FullScreenContentCallback {

    public final AdCallback callback;

    public final InterstitialAdManager manager;

    public InterstitialContentCallback(InterstitialAdManager manager, AdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialAdManager.isShowing = false;
        InterstitialAdManager.interstitialAd = null;

        // Dismissal always completes, with no isStarted check, before the timer and dialog are
        // cleared.
        callback.onComplete();

        try {
            if (InterstitialAdManager.adTimer != null)
                InterstitialAdManager.adTimer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        manager.cleanUp();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialAdManager.isShowing = false;
        InterstitialAdManager.interstitialAd = null;
        if (AppStartController.isStarted) {
            callback.onComplete();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialAdManager.isShowing = true;

        manager.cleanUp();

        // Clearing the ad here makes the next loadAndShow load a fresh one.
        InterstitialAdManager.interstitialAd = null;

        // Restarting the count at 1 after a due show makes checkCounter refuse showLimit - 1 calls
        // before the next ad.
        if (InterstitialAdManager.showCount >= InterstitialAdManager.showLimit) {
            InterstitialAdManager.showCount = 1;
        }

    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

}
