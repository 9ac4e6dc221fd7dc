/*
 * Tests FirstActivity's buttons. Each test writes the current keyboard to Settings.Secure, builds
 * the screen, runs the main looper 2 s so the tap throttle lets taps through, taps one button and
 * checks the started intent or the latest dialog. Start opens MenuActivity only when the current
 * keyboard is the app's own and storage read, storage write and record audio are all granted;
 * another keyboard or one missing permission opens StartActivity.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import privacy.PrivacyDialog;

/**
 * FirstActivity's buttons. With no stored ad details the interstitial step is skipped, so the
 * Start button's action opens its screen at once.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {
    /**
     * Written as package/.class, the form DEFAULT_INPUT_METHOD stores.
     */
    private static final String OUR_KEYBOARD = "com.synevel.galaxykeyboardthemes/.latinSam.LatinIME";
    private static final String OTHER_KEYBOARD = "com.android.inputmethod.latin/.LatinIME";

    private Application app;

    @Before
    public void setUp() {
        // Each Robolectric test gets its own application, so it is fetched before every test.
        app = RuntimeEnvironment.getApplication();
        // the ad runner's tap throttle is static and the clock starts again with each test
        PrivacyDialog.lastTime = 0;
    }

    /**
     * The keyboard has to be written before the screen is built, so that the screen sees it from
     * the start.
     */
    private FirstActivity open(String currentKeyboard) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, currentKeyboard);
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // the buttons ignore taps within 800 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * idle() runs the tasks already posted without moving the clock; the result is null if the tap
     * started nothing.
     */
    private Intent clickStart(FirstActivity activity) {
        activity.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startWithAnotherKeyboardOpensStartActivity() {
        // All three permissions are granted, so only the other keyboard can send Start to
        // StartActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent started = clickStart(open(OTHER_KEYBOARD));
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startWithKeyboardAndAllPermissionsOpensMenu() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Intent started = clickStart(open(OUR_KEYBOARD));
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startWithKeyboardButAPermissionMissingOpensStartActivity() {
        // WRITE_EXTERNAL_STORAGE is left out; with only it missing, Start must still choose
        // StartActivity over MenuActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Intent started = clickStart(open(OUR_KEYBOARD));
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void privacyShowsThePolicy() {
        FirstActivity activity = open(OTHER_KEYBOARD);
        activity.findViewById(R.id.btnPp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The policy dialog is found by its title in R.id.txtTitle, the same view StartApp prints
        // for dialogs.
        assertEquals("Privacy Policy", ((TextView) dialog.findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void shareSendsTheStoreLink() {
        FirstActivity activity = open(OTHER_KEYBOARD);
        activity.findViewById(R.id.btnShareApp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // endsWith allows any text before the link, so only the store link at the end is checked.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.synevel.galaxykeyboardthemes"));
    }

    @Test
    public void rateOpensTheStorePage() {
        FirstActivity activity = open(OTHER_KEYBOARD);
        activity.findViewById(R.id.btnRate).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.synevel.galaxykeyboardthemes",
                view.getDataString());
    }

    @Test
    public void backOpensCloseActivity() {
        FirstActivity activity = open(OTHER_KEYBOARD);
        // Back is called directly here; it must start CloseActivity.
        activity.onBackPressed();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CloseActivity.class.getName(), started.getComponent().getClassName());
    }
}
