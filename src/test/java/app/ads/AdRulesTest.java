package app.ads;

import static app.ads.AdSteps.adsOn;
import static app.ads.AdSteps.pass;
import static app.ads.AdSteps.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.startup.AppStartController;
import app.startup.CountdownTimer;
import callbacks.AdCallback;

/**
 * The rules the ad runner rests on: the counter, when there is no ad to wait for, the app-open
 * ad's checks, and the timer.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private Activity activity;
    private InterstitialAdManager runner;
    private int completed;
    private final AdCallback callback = () -> completed++;

    @Before
    public void setUp() {
        AdSteps.freshProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        runner = AppStartController.instance.interstitialAd;
        // past the runner's tap guard, which drops taps in the first 750 ms
        pass(1000);
    }

    @Test
    public void counterShowsOnEveryNthCallAndFallsBackToThree() {
        AppDetail details = adsOn();
        details.counter = "2";
        stored(details);
        // just after a shown ad
        InterstitialAdManager.showCount = 1;
        assertFalse(runner.checkCounter(activity));
        assertTrue(runner.checkCounter(activity));
        assertEquals(2, InterstitialAdManager.showLimit);

        for (String counter : new String[]{null, "", "abc", "-1", "99999999999"}) {
            details.counter = counter;
            stored(details);
            InterstitialAdManager.showLimit = 2;
            runner.checkCounter(activity);
            assertEquals(counter, 3, InterstitialAdManager.showLimit);
        }

        // ads off: no ad, and the count starts again full, so the first tap once they are back
        // shows one
        details.adstatus = "0";
        stored(details);
        InterstitialAdManager.showCount = 1;
        assertFalse(runner.checkCounter(activity));
        assertEquals(3, InterstitialAdManager.showCount);
    }

    @Test
    public void withNoAdToWaitForATapGoesOnAtOnce() {
        AppDetail off = adsOn();
        off.adstatus = "0";
        AppDetail noUnit = adsOn();
        noUnit.admob2inter = " ";
        AppDetail unstable = adsOn();
        unstable.stableversions = Arrays.asList("4");
        for (AppDetail details : new AppDetail[]{null, off, noUnit, unstable}) {
            stored(details);
            completed = 0;
            pass(1000);
            runner.loadAndShow(activity, callback);
            assertEquals(1, completed);
            assertNull(runner.loadingDialog);
            assertNull(InterstitialAdManager.adTimer);
        }

        stored(adsOn());
        AdSteps.online(false);
        completed = 0;
        pass(1000);
        runner.loadAndShow(activity, callback);
        assertEquals(1, completed);
        assertNull(InterstitialAdManager.interstitialAd);

        // a second tap within 750 ms is dropped
        runner.loadAndShow(activity, callback);
        assertEquals(1, completed);

        // a tap while an interstitial is on screen leaves it to that ad
        InterstitialAdManager.isShowing = true;
        pass(1000);
        runner.loadAndShow(activity, callback);
        assertEquals(1, completed);
    }

    @Test
    public void appOpenAdChecksAndTheSplashCallbackHearingItIsOver() {
        AppOpenAdManager manager = AppStartController.instance.appOpenAdManager;
        AppDetail details = adsOn();
        details.adstatus = " 1 ";
        stored(details);
        assertFalse(manager.isAdDisabled(activity));
        details.admob2appopen = "";
        stored(details);
        assertTrue(manager.isAdDisabled(activity));

        // an ad loaded more than four hours ago is not shown any more, and a fresh one replaces it
        stored(adsOn());
        AppOpenAdManager.appOpenAd = new AppOpenAd();
        AppOpenAdManager.loadTime = System.currentTimeMillis() - 4 * 3600000L - 1000;
        assertFalse(manager.isAdAvailable());
        manager.loadAd(activity, null);
        AdSteps.idle();
        assertTrue(manager.isAdAvailable());
        AppOpenAdManager.loadTime = System.currentTimeMillis();
        assertTrue(manager.isAdAvailable());
        AppOpenAdManager.appOpenAd = null;

        // this version not stable: the splash's callback is told at once that the ad is over
        details = adsOn();
        details.stableversions = Arrays.asList("4");
        stored(details);
        AppStartController.isStarted = true;
        final List<Boolean> finished = new ArrayList<>();
        manager.showAd(activity, success -> finished.add(success));
        assertEquals(Arrays.asList(true), finished);

        // a request that gets no ad lets the next one go out
        stored(adsOn());
        manager.loadAd(activity, null);
        assertTrue(AppOpenAdManager.isLoading);
        manager.loadCallback.onAdFailedToLoad(AdStandIn.noFill());
        assertFalse(AppOpenAdManager.isLoading);
    }

    @Test
    public void aTapDuringThePreloadWaitsOnTheTimerForTheAd() {
        stored(adsOn());
        // with no time left, the caller goes on at once
        runner.startAdTimer(activity, 0, callback);
        assertEquals(1, completed);
        completed = 0;

        // the splash's preload is still out
        InterstitialAdManager.isLoading = true;
        runner.loadAndShow(activity, callback);
        assertTrue(runner.loadingDialog.isShowing());
        pass(3000);
        assertEquals(0, completed);
        assertTrue(runner.loadingDialog.isShowing());

        // it arrives: the next tick shows it, and once it is closed the tap goes on
        InterstitialAdManager.interstitialAd = new InterstitialAd();
        InterstitialAdManager.isLoading = false;
        pass(1000);
        assertEquals(1, completed);
        assertFalse(runner.loadingDialog.isShowing());
        pass(10000);
        assertEquals(1, completed);
    }

    @Test
    public void timerTicksEachIntervalUntilItsStopTimeOrCancel() {
        final List<Long> ticks = new ArrayList<>();
        CountdownTimer timer = new CountdownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }
        };
        // started the way InterstitialAdManager.startAdTimer starts it
        timer.stopTimeInFuture = SystemClock.elapsedRealtime() + timer.millisInFuture;
        timer.handler.sendMessage(timer.handler.obtainMessage(CountdownTimer.MSG_TICK));
        pass(10000);
        assertEquals(Arrays.asList(3000L, 2000L, 1000L, 0L), ticks);

        ticks.clear();
        CountdownTimer once = new CountdownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
                cancel();
            }
        };
        once.stopTimeInFuture = SystemClock.elapsedRealtime() + once.millisInFuture;
        once.handler.sendMessage(once.handler.obtainMessage(CountdownTimer.MSG_TICK));
        pass(10000);
        assertEquals(1, ticks.size());
    }
}
