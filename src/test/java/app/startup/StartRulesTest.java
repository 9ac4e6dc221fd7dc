/*
 * Checks single rules of AppStartController by calling its methods straight on the controller that
 * a launch created. applyAdCounter turns the stored counter into InterstitialAdManager.showCount,
 * navigateToNextScreen picks a screen from appscreennumber and the tour flag, and a start within
 * the fetch interval reuses the last fetched config. Each helper stores its details just before
 * the call, so every result reflects only the details given to it.
 */
package app.startup;

import static app.startup.StartSteps.idle;
import static app.startup.StartSteps.launch;
import static app.startup.StartSteps.nextScreen;
import static app.startup.StartSteps.serverConfig;
import static app.startup.StartSteps.storedDetails;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.synevel.galaxykeyboardthemes.activity.FirstActivity;
import com.synevel.galaxykeyboardthemes.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.InterstitialAdManager;
import config.AdConfigReader;

/**
 * The rules the start flow rests on: the ad counter, the screen number and the fetch interval.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StartSteps.freshDevice();
    }

    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.file");
    }

    /**
     * showCount is set to -1 first, so a call that wrote nothing would show up as -1 rather than
     * as a value left over from an earlier case.
     */
    private int counterFor(AppStartController controller, String details) {
        storedDetails(details);
        InterstitialAdManager.showCount = -1;
        controller.applyAdCounter();
        return InterstitialAdManager.showCount;
    }

    @Test
    public void adCounterTakesPlainDigitsElseThree() throws Exception {
        launch();
        AppStartController controller = AppStartController.instance;
        // Only plain non-negative digits that fit in an int are taken, 0 included; empty, letters,
        // a minus sign, a value past the int range such as 99999999999, a missing key and details
        // that are not JSON all give 3.
        assertEquals(5, counterFor(controller, "{\"counter\":\"5\"}"));
        assertEquals(0, counterFor(controller, "{\"counter\":\"0\"}"));
        assertEquals(3, counterFor(controller, "{\"counter\":\"\"}"));
        assertEquals(3, counterFor(controller, "{\"counter\":\"abc\"}"));
        assertEquals(3, counterFor(controller, "{\"counter\":\"-2\"}"));
        assertEquals(3, counterFor(controller, "{\"counter\":\"99999999999\"}"));
        assertEquals(3, counterFor(controller, "{}"));
        assertEquals(3, counterFor(controller, "not json"));
    }

    private String screenFor(AppStartController controller, String details) {
        storedDetails(details);
        // This skips the splash wait, and the class name of the activity it starts is returned.
        controller.navigateToNextScreen();
        return nextScreen();
    }

    @Test
    public void screenNumberZeroOrUnreadableOpensStartOtherwiseFirst() throws Exception {
        launch();
        // The launch's own navigation is allowed to finish and its started screen is read off
        // here, so the first screenFor sees only the screen that it caused itself.
        idle(10);
        nextScreen();
        AppStartController controller = AppStartController.instance;
        String start = StartActivity.class.getName();
        String first = FirstActivity.class.getName();
        assertEquals(start, screenFor(controller, "{\"appscreennumber\":\"0\"}"));
        // Any positive number within the int range opens FirstActivity; 0, a negative value, a
        // number too large for an int, words, an empty value and a missing key all open
        // StartActivity.
        assertEquals(first, screenFor(controller, "{\"appscreennumber\":\"2\"}"));
        assertEquals(first, screenFor(controller, "{\"appscreennumber\":\"7\"}"));
        assertEquals(start, screenFor(controller, "{\"appscreennumber\":\"99999999999\"}"));
        assertEquals(start, screenFor(controller, "{\"appscreennumber\":\"-1\"}"));
        assertEquals(start, screenFor(controller, "{\"appscreennumber\":\"one\"}"));
        assertEquals(start, screenFor(controller, "{\"appscreennumber\":\"\"}"));
        assertEquals(start, screenFor(controller, "{}"));
        // the tour, once done, no longer holds the flow back
        RuntimeEnvironment.getApplication().getSharedPreferences(AppStartController.GLOBAL_PREF, Context.MODE_MULTI_PROCESS)
                .edit().putString("isHowToUseShowDone", "true").commit();
        assertEquals(first, screenFor(controller, "{\"splashtour\":\"1\",\"appscreennumber\":\"1\"}"));
    }

    @Test
    public void withinThirtySecondsAnotherStartUsesTheLastFetch() throws Exception {
        // The first start fetches this config and stores it, which the reuse below depends on.
        serverConfig(folder.getRoot(), "{\"appscreennumber\":\"1\"}");
        launch();
        idle(10);
        assertEquals(FirstActivity.class.getName(), nextScreen());

        // the server changes; opened again 10 s later the app still goes by the last fetch
        serverConfig(folder.getRoot(), "{\"appscreennumber\":\"0\",\"privacy\":\"https://example.org/p\"}");
        launch();
        idle(10);
        assertEquals(FirstActivity.class.getName(), nextScreen());

        // past the 30 s interval the next start fetches again and stores the new details
        idle(15);
        launch();
        idle(10);
        assertEquals(StartActivity.class.getName(), nextScreen());
        // readConfig reads back the stored details, so the new privacy value shows that the second
        // fetch was saved and not only used to pick the screen.
        assertEquals("https://example.org/p", new AdConfigReader().readConfig(RuntimeEnvironment.getApplication()).privacy);
    }
}
