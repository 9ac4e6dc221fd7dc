/*
 * Tests the settings screen: seven toggle rows, and the rows that share the app, open the store
 * page, show the privacy dialog and open the wallpaper screen. Toggles are written to the
 * ColorPrefs store, so a freshly built screen must show every flipped box. Taps that start another
 * screen go through ScreenSteps so the tap guards and the ad step are waited out.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * ROWS[i] is the tappable row whose checkbox is BOXES[i]. Both arrays must keep the same order
     * and length, or the loops pair the wrong views.
     */
    private static final int[] ROWS = {R.id.autoCap, R.id.numRow, R.id.hideSp, R.id.hideLan,
            R.id.switchKeyboard, R.id.deleteSwipe, R.id.spaceSwipe};
    private static final int[] BOXES = {R.id.autoCapCH, R.id.numRowCH, R.id.hideSpCH, R.id.hideLanCH,
            R.id.switchKeyboardCH, R.id.deleteSwipeCH, R.id.spaceSwipeCH};

    static SettingActivity openFromMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ScreenSteps.tap(menu.findViewById(R.id.btnSetting));
        return ScreenSteps.follow(SettingActivity.class);
    }

    private static boolean checked(SettingActivity screen, int box) {
        return ((CheckBox) screen.findViewById(box)).isChecked();
    }

    @Test
    public void eachToggleFlipsItsBoxAndKeepsItOnReopening() {
        SettingActivity screen = openFromMenu();
        // auto-cap starts on, the rest off
        boolean[] before = {true, false, false, false, false, false, false};
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(before[i], checked(screen, BOXES[i]));
            screen.findViewById(ROWS[i]).performClick();
            assertEquals(!before[i], checked(screen, BOXES[i]));
        }
        SharedPreferences prefs = ColorPrefs.get(RuntimeEnvironment.getApplication());
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails the assertion. Only four keys are read here; the reopened screen
        // below covers all seven rows.
        assertFalse(prefs.getBoolean("auto_cap", true));
        assertTrue(prefs.getBoolean("pref_show_number_row", false));
        assertTrue(prefs.getBoolean("pref_hide_language_switch_key", false));
        assertTrue(prefs.getBoolean("pref_space_swipe", false));

        // This screen is built directly rather than from the menu, so only the stored preferences
        // carry the state over.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals("row " + i, !before[i], checked(again, BOXES[i]));
        }
    }

    @Test
    public void shareRatePrivacyAndBackgroundRows() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The first tap uses ScreenSteps.tap so it lands after the guard window that opens with
        // the screen.
        ScreenSteps.tap(screen.findViewById(R.id.shareApp));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.synevel.galaxykeyboardthemes"));

        // share and rate share one 800 ms guard
        screen.findViewById(R.id.rateApp).performClick();
        // Rate was tapped straight after share, inside their shared guard, so the tap is dropped
        // and nothing starts.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Advancing the clock by 800 ms clears the guard, so the next rate tap goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        screen.findViewById(R.id.rateApp).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + screen.getPackageName(),
                rate.getDataString());

        // The privacy row is tapped plainly and is expected to open a dialog at once.
        screen.findViewById(R.id.privacyApp).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txtTitle);
        assertEquals("Privacy Policy", title.getText().toString());

        ScreenSteps.tap(screen.findViewById(R.id.backgroundColor));
        // follow idles past the ad step and asserts that the started screen is WallpaperActivity.
        ScreenSteps.follow(WallpaperActivity.class);
    }
}
