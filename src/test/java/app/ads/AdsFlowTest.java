package app.ads;

import static app.ads.AdSteps.adsOn;
import static app.ads.AdSteps.idle;
import static app.ads.AdSteps.stored;
import static app.ads.AdSteps.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.activity.FirstActivity;
import com.synevel.galaxykeyboardthemes.activity.MenuActivity;
import com.synevel.galaxykeyboardthemes.activity.SplashActivity;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;
import com.synevel.galaxykeyboardthemes.ads.adViews.BannerView;
import com.synevel.galaxykeyboardthemes.ads.models.AppDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.startup.AppStartController;

/**
 * The ad jobs as a user meets them: the app-open ad on the splash, the interstitial runner behind
 * a tap, and the banner and native slots of the menu and first screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AdSteps.freshProcess();
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.file");
    }

    private SplashActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private Intent nextScreen() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashShowsAppOpenAdAndMovesOnWhenItCloses() throws Exception {
        AdSteps.server(folder.getRoot(), adsOn());
        SplashActivity splash = launch();
        // the fetch answers, the app-open ad loads, shows and is closed
        idle();
        assertFalse(AppOpenAdManager.isShowing);
        assertFalse(AppStartController.isSplashPending);
        assertNull(nextScreen());
        // 750 ms after the close, well before the 6 s fallback
        pass(800);
        assertEquals(FirstActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // ads on with a padded adstatus: the next start also waits for the ad and moves on once
        pass(31000);
        AppDetail padded = adsOn();
        padded.adstatus = " 1 ";
        AdSteps.server(folder.getRoot(), padded);
        launch();
        pass(10000);
        assertEquals(FirstActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(nextScreen());
    }

    @Test
    public void tapsRunTheInterstitialOnEveryThirdWithCounterThree() throws Exception {
        AdSteps.server(folder.getRoot(), adsOn());
        launch();
        pass(2000);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, nextScreen()).setup().get();
        View start = first.findViewById(R.id.btnStart);
        InterstitialAdManager runner = AppStartController.instance.interstitialAd;

        // the splash preloaded an interstitial: the first tap shows it, then the screen opens
        start.performClick();
        assertNull(nextScreen());
        idle();
        assertEquals(1, InterstitialAdManager.showCount);
        assertEquals(StartActivity.class.getName(), nextScreen().getComponent().getClassName());

        // the next two taps open their screen at once, without an ad
        for (int tap = 2; tap <= 3; tap++) {
            pass(1000);
            start.performClick();
            assertEquals(tap, InterstitialAdManager.showCount);
            assertEquals(StartActivity.class.getName(), nextScreen().getComponent().getClassName());
            assertNull(InterstitialAdManager.interstitialAd);
        }

        // the third loads one behind the loading dialog, shows it, then opens the screen
        pass(1000);
        start.performClick();
        assertSame(runner.loadingDialog, ShadowDialog.getLatestDialog());
        assertTrue(runner.loadingDialog.isShowing());
        assertNull(nextScreen());
        idle();
        assertFalse(runner.loadingDialog.isShowing());
        assertEquals(1, InterstitialAdManager.showCount);
        assertFalse(InterstitialAdManager.isShowing);
        assertEquals(StartActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    /** True when the slot shows: the banner on the menu and the native ad on the first screen. */
    private boolean[] slotsShown() {
        Activity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        idle();
        boolean banner = menu.findViewById(R.id.rlBanner).isShown();
        boolean nativeAd = first.findViewById(R.id.rlNativeSmall).isShown() || first.findViewById(R.id.rlNativeBig).isShown();
        if (banner) {
            assertTrue(((ViewGroup) menu.findViewById(R.id.frameBanner)).getChildAt(0) instanceof AdView);
            assertEquals(View.GONE, menu.findViewById(R.id.rlLoader).getVisibility());
        }
        if (nativeAd) {
            assertTrue(((ViewGroup) first.findViewById(R.id.frameNativeSmall)).getChildAt(0) instanceof NativeAdView);
        }
        return new boolean[]{banner, nativeAd};
    }

    @Test
    public void adSlotsShowWithAdsOnAndAreGoneOtherwise() {
        stored(adsOn());
        assertTrue(Arrays.equals(new boolean[]{true, true}, slotsShown()));

        AppDetail off = adsOn();
        off.adstatus = "0";
        stored(off);
        assertTrue(Arrays.equals(new boolean[]{false, false}, slotsShown()));

        AppDetail unstable = adsOn();
        unstable.stableversions = Arrays.asList("4");
        stored(unstable);
        assertTrue(Arrays.equals(new boolean[]{false, false}, slotsShown()));

        stored(adsOn());
        AdSteps.online(false);
        assertTrue(Arrays.equals(new boolean[]{false, false}, slotsShown()));

        // a banner turned off in its XML hides its slot too
        AdSteps.online(true);
        BannerView offInXml = new BannerView(Robolectric.buildActivity(Activity.class).setup().get(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.adEnabled, "false").build());
        assertEquals(View.GONE, offInXml.rlBanner.getVisibility());
        assertEquals(View.GONE, offInXml.rlLoader.getVisibility());
    }
}
