/*
 * Runs the app from its launcher entry through the splash and the start controller, and checks
 * which screen or dialog each config leads to. Each test sets up a config with serverConfig or
 * storedDetails, launches the splash, lets queued work run with idle, then reads the next started
 * activity or the latest dialog. freshDevice before each test and clearing the remoteconfig.file
 * property after it keep one test's config from reaching the next.
 */
package app.startup;

import static app.startup.StartSteps.launch;
import static app.startup.StartSteps.nextScreen;
import static app.startup.StartSteps.online;
import static app.startup.StartSteps.serverConfig;
import static app.startup.StartSteps.storedDetails;
import static app.startup.StartSteps.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.activity.CloseActivity;
import com.synevel.galaxykeyboardthemes.activity.FirstActivity;
import com.synevel.galaxykeyboardthemes.activity.SplashActivity;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The start flow from the launcher to the screen it ends on, one test per outcome, on config
 * files written here.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The folder handed to serverConfig; JUnit creates a new one for each test and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StartSteps.freshDevice();
    }

    @After
    public void tearDown() {
        // A system property lasts for the whole test run, so without this a later test would still
        // read this test's config.
        System.clearProperty("remoteconfig.file");
    }

    @Test
    public void appStartsFromManifestApplicationAndLauncherWithSplash() throws Exception {
        // Robolectric creates the application class that the manifest names, so this checks the
        // manifest entry itself.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationKeyboard);
        SplashActivity splash = launch();
        assertEquals("v5", ((TextView) splash.findViewById(R.id.txtAppVersion)).getText().toString());
        // the application handed the splash to the start flow
        assertSame(splash, AppStartController.instance.activity);
    }

    @Test
    public void noConfigOpensStartActivity() throws Exception {
        SplashActivity splash = launch();
        // With no config at all, the flow falls back to StartActivity and finishes the splash.
        idle(10);
        assertEquals(StartActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void screenNumberOneOpensFirstActivity() throws Exception {
        // adstatus 0 keeps ads out of the way, so the screen number alone decides where the flow
        // goes.
        serverConfig(folder.getRoot(), "{\"appscreennumber\":\"1\",\"adstatus\":\"0\"}");
        SplashActivity splash = launch();
        idle(10);
        assertEquals(FirstActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pendingTourOnlyClosesTheSplash() throws Exception {
        // With the tour pending, the splash finishes without starting any screen; StartRulesTest
        // shows that once the tour is marked done, the same config opens FirstActivity.
        serverConfig(folder.getRoot(), "{\"splashtour\":\"1\",\"appscreennumber\":\"1\"}");
        SplashActivity splash = launch();
        idle(10);
        assertTrue(splash.isFinishing());
        assertNull(nextScreen());
    }

    @Test
    public void forceUpdateDialogStaysAndUpdateOpensTheStore() throws Exception {
        // Force update is on and the listed versions include 5, the version the splash label
        // shows, so the flow stops at the update dialog instead of moving on.
        serverConfig(folder.getRoot(), "{\"forceupdate\":\"1\",\"forceupdateversions\":[\"4\",\"5\"],\"appscreennumber\":\"1\"}");
        SplashActivity splash = launch();
        idle(20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update Available", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertNull(nextScreen());
        assertFalse(splash.isFinishing());

        // The update button starts an ACTION_VIEW intent for the app's store page, and the dialog
        // stays up afterwards, so the flow never gets past it.
        dialog.findViewById(R.id.txtNegative).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.synevel.galaxykeyboardthemes", store.getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void offlineWithAdsAsksForInternetAndRetryOnlineMovesOn() throws Exception {
        // Ads on in the stored details while the device is offline makes the flow ask for internet
        // before it goes any further.
        storedDetails("{\"adstatus\":\"1\"}");
        online(false);
        launch();
        idle(20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
        assertNull(nextScreen());

        // Retry while still offline keeps the dialog
        dialog.findViewById(R.id.txtPositive).performClick();
        idle(1);
        assertTrue(dialog.isShowing());
        assertEquals("Please connect to internet!", ShadowToast.getTextOfLatestToast());

        // back online, the refetch brings the config that picks the next screen
        online(true);
        // The new config has to be in place before Retry is tapped, because that tap starts the
        // fetch that reads it.
        serverConfig(folder.getRoot(), "{\"adstatus\":\"0\",\"appscreennumber\":\"1\"}");
        dialog.findViewById(R.id.txtPositive).performClick();
        assertFalse(dialog.isShowing());
        idle(10);
        assertEquals(FirstActivity.class.getName(), nextScreen());
    }

    @Test
    public void exitButtonsCloseTheApp() throws Exception {
        // The same offline setup as above brings up the No Internet dialog, and its negative
        // button must finish the splash.
        storedDetails("{\"adstatus\":\"1\"}");
        online(false);
        SplashActivity splash = launch();
        idle(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtNegative).performClick();
        assertTrue(splash.isFinishing());

        // FirstActivity's back key opens the exit screen, whose Exit closes the app
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // FirstActivity is built here with no intent, so its back key is checked apart from the
        // start flow.
        first.onBackPressed();
        Intent close = shadowOf(first).getNextStartedActivity();
        assertEquals(CloseActivity.class.getName(), close.getComponent().getClassName());
        CloseActivity closeActivity = Robolectric.buildActivity(CloseActivity.class, close).setup().get();
        closeActivity.findViewById(R.id.btnExit).performClick();
        assertTrue(closeActivity.isFinishing());
    }
}
