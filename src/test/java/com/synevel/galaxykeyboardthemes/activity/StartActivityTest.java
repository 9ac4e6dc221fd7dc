/*
 * Tests StartActivity's three setup rows: enabling the keyboard, selecting it as the current input
 * method, and granting storage and microphone permissions. keyboard() sets the input-method state
 * through the InputMethodManager shadow and the secure DEFAULT_INPUT_METHOD setting before the
 * screen is built. open() then idles the clock past the rows' tap guard. Once all three steps are
 * done, the screen starts MenuActivity, stores theme 52 and font 0, and finishes;
 * assertMenuOpenedWithTheme52 checks all of this.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.speech.KeyboardThemeState;
import prefs.ColorPrefs;

/**
 * StartActivity's three steps (sdk 35, so the media permissions stand for storage).
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * This is the component string of the app's own keyboard as written into DEFAULT_INPUT_METHOD;
     * OTHER_KEYBOARD stands for any other service.
     */
    private static final String OUR_KEYBOARD = "com.synevel.galaxykeyboardthemes/.latinSam.LatinIME";
    private static final String OTHER_KEYBOARD = "com.android.inputmethod.latin/.LatinIME";
    /**
     * The request test expects exactly these three permissions to be asked for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.RECORD_AUDIO};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * With enabled false, the shadow's list of enabled input methods is left as it is. The current
     * keyboard is written in either case, so a test can have this keyboard enabled but another one
     * selected.
     */
    private void keyboard(boolean enabled, String current) {
        if (enabled) {
            InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
            shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo(
                    "com.synevel.galaxykeyboardthemes", "com.synevel.galaxykeyboardthemes.latinSam.LatinIME",
                    "Themes Keyboard", null)));
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, current);
    }

    private StartActivity open() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // the rows ignore taps within 800 ms of the last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Idling after the click runs anything the tap posted before the assertions look.
     */
    private void tap(StartActivity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int tint(StartActivity activity, int row) {
        View view = activity.findViewById(row);
        // An untinted row reads as 0, so it does not compare equal to the green tint.
        return view.getBackgroundTintList() == null ? 0 : view.getBackgroundTintList().getDefaultColor();
    }

    private void assertMenuOpenedWithTheme52(StartActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(52, KeyboardThemeState.fromPreferences(ColorPrefs.get(app)).themeId);
        // -1 as the default makes a missing "font" key fail instead of passing as 0.
        assertEquals(0, ColorPrefs.get(app).getInt("font", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enableRowOpensInputMethodSettings() {
        keyboard(false, OTHER_KEYBOARD);
        StartActivity activity = open();
        tap(activity, R.id.enableKeyboard);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // With the keyboard not yet enabled, the select row is dimmed to exactly half alpha; the
        // delta of 0 allows no rounding.
        assertEquals(0.5f, activity.findViewById(R.id.switchkeyboard).getAlpha(), 0f);
    }

    @Test
    public void selectRowWaitsForThisKeyboardThenOpensMenu() {
        keyboard(true, OTHER_KEYBOARD);
        shadowOf(app).grantPermissions(PERMISSIONS);
        StartActivity activity = open();
        int green = activity.getColor(R.color.green);
        // The keyboard is already enabled, so the enable row starts green.
        assertEquals(green, tint(activity, R.id.enableKeyboard));
        tap(activity, R.id.switchkeyboard);
        // a second tap takes the place of the first, so one change opens the menu once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This second tap, a guard interval after the first, must replace the first one rather
        // than add to it.
        tap(activity, R.id.switchkeyboard);

        // the picker's answer comes as a broadcast
        activity.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please Select Keyboard", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Changing DEFAULT_INPUT_METHOD and broadcasting again stands for the user choosing this
        // keyboard in the picker.
        keyboard(true, OUR_KEYBOARD);
        activity.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(green, tint(activity, R.id.switchkeyboard));
        assertMenuOpenedWithTheme52(activity);
        // No second intent was started, so the two taps on select opened the menu only once.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void allThreeStepsDoneOpensMenuWithTheme52() {
        keyboard(true, OUR_KEYBOARD);
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Every step is done before the screen opens, so it moves on to the menu without any tap.
        assertMenuOpenedWithTheme52(open());
    }

    @Test
    public void permissionRowRequestsThenDenialOffersAppSettings() {
        keyboard(true, OUR_KEYBOARD);
        StartActivity activity = open();
        tap(activity, R.id.allowPermission);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Nothing has been granted yet, so a tap requests all three permissions together.
        assertEquals(3, request.requestedPermissions.length);

        // A single denial among the three results is enough to bring up the dialog that offers app
        // settings.
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Allow closes the dialog and opens this package's app details page.
        dialog.findViewById(R.id.btnAllow).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.synevel.galaxykeyboardthemes", settings.getDataString());
    }

    @Test
    public void permissionRowGrantedInTheRequestTurnsGreen() {
        keyboard(true, OUR_KEYBOARD);
        StartActivity activity = open();
        tap(activity, R.id.allowPermission);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, PERMISSIONS, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getColor(R.color.green), tint(activity, R.id.allowPermission));
        // When every result is granted, the row turns green and no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void permissionRowAlreadyGrantedTurnsGreenWithoutARequest() {
        keyboard(false, OTHER_KEYBOARD);
        shadowOf(app).grantPermissions(PERMISSIONS);
        StartActivity activity = open();
        tap(activity, R.id.allowPermission);
        // The permissions are already granted, so the tap makes no request and just turns the row
        // green.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(activity.getColor(R.color.green), tint(activity, R.id.allowPermission));
    }

    @Test
    public void permissionRowAfterADenialShowsTheDialogWhichCancelAndBackClose() {
        keyboard(true, OUR_KEYBOARD);
        // A rationale flag on RECORD_AUDIO makes the tap show the dialog straight away instead of
        // requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        StartActivity activity = open();
        tap(activity, R.id.allowPermission);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());

        // The clock is advanced past the guard so that the second tap is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(activity, R.id.allowPermission);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The back key also closes the dialog. Neither cancel nor back opens the settings page.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
