/*
 * Tests CustomizeActivity reached as a user reaches it: ThemeActivity is built, LedSteps.settle
 * lets it finish starting, a theme tile is tapped and LedSteps.follow builds the CustomizeActivity
 * it started. Choices are made with clicks and a simulated drag, then checked in ColorPrefs, in
 * KeyboardThemeState and on previewView. Within a test, a reopened screen reads what an earlier
 * apply stored, and a reset or back changes both the stored values and the preview.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.speech.KeyboardThemeState;
import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class CustomizeActivityTest {

    /**
     * tile is the id of a theme tile on ThemeActivity, e.g. R.id.theme_84.
     */
    static ActivityController<CustomizeActivity> openFromThemes(int tile) {
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        LedSteps.settle();
        themes.findViewById(tile).performClick();
        return LedSteps.follow(CustomizeActivity.class);
    }

    /** A drag of the speed bar, which reaches the listener as fromUser. */
    static void drag(SeekBar bar, int progress) {
        // The public setProgress passes false as fromUser, so the hidden setProgressInternal is
        // called by reflection with true in that position.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal",
                ClassParameter.from(int.class, progress), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
    }

    @Test
    public void applyStoresTheChoicesAndAReopenedScreenShowsThem() {
        CustomizeActivity screen = openFromThemes(R.id.theme_84).get();
        screen.findViewById(R.id.gradient3).performClick();
        screen.findViewById(R.id.ani2).performClick();
        drag(screen.findViewById(R.id.speedSeekbar), 25);
        screen.findViewById(R.id.applyBtn).performClick();

        SharedPreferences prefs = ColorPrefs.get(RuntimeEnvironment.getApplication());
        assertEquals(84, prefs.getInt("ledKeyboardThm", 0));
        // Here gradient3 stores 103 and ani2 stores 102, each 100 plus the number of the button
        // tapped.
        assertEquals(103, prefs.getInt("gradientColor", 0));
        assertEquals(102, prefs.getInt("animationColor", 0));
        assertEquals(25, prefs.getInt("speedColor", 0));
        // After this first apply the keyboard's theme is 9.
        assertEquals(9, KeyboardThemeState.fromPreferences(prefs).themeId);
        assertEquals("Set Successfully...", ShadowToast.getTextOfLatestToast());

        // a background colour stored earlier stays through an apply that picks no background
        prefs.edit().putInt("pref_keyboard_color", Color.RED).commit();
        CustomizeActivity again = openFromThemes(R.id.theme_84).get();
        // The reopened screen restores speed 25, wave 2 from animationColor 102 and the third
        // gradient (list index 2); li3 having a background marks that row as chosen.
        assertEquals(25, ((SeekBar) again.findViewById(R.id.speedSeekbar)).getProgress());
        assertEquals(2, again.previewView.waveType);
        assertEquals(25, again.previewView.speed);
        assertArrayEquals(again.gradientColors.get(2), again.previewView.mColors);
        assertNotNull(again.findViewById(R.id.li3).getBackground());

        // a second apply moves the keyboard to 99, so it reloads the LED frame
        again.findViewById(R.id.applyBtn).performClick();
        assertEquals(99, KeyboardThemeState.fromPreferences(prefs).themeId);
        // The apply picked no background, so the red stored before it is still there.
        assertEquals(Color.RED, prefs.getInt("pref_keyboard_color", 0));
    }

    @Test
    public void resetClearsTheBackgroundAndBackDropsAPendingPick() {
        SharedPreferences prefs = ColorPrefs.get(RuntimeEnvironment.getApplication());
        // animationColor 103 is set before opening, so the screen must start with wave type 3.
        prefs.edit().putInt("ledKeyboardThm", 84).putInt("animationColor", 103).putInt("speedColor", 30)
                .putString("bgImg1", "/x/bg.png").putInt("pref_keyboard_color", Color.RED).commit();
        CustomizeActivity screen = openFromThemes(R.id.theme_84).get();
        assertEquals(3, screen.previewView.waveType);

        screen.findViewById(R.id.resetBtn).performClick();
        // Reset removes bgImg1, stores colour 0, animation 101 and speed 10.
        assertNull(prefs.getString("bgImg1", null));
        assertEquals(0, prefs.getInt("pref_keyboard_color", -1));
        assertEquals(101, prefs.getInt("animationColor", 0));
        assertEquals(10, prefs.getInt("speedColor", 0));
        // the preview goes back to the defaults it stored
        assertEquals(1, screen.previewView.waveType);
        assertEquals(10, screen.previewView.speed);
        assertFalse(screen.previewView.bgEnabled);

        // The _temp keys hold a pick that was not applied; back must remove both and finish the
        // screen.
        prefs.edit().putString("bgImg1_temp", "/x/pick.png").putInt("colorImg1_temp", Color.BLUE).commit();
        screen.findViewById(R.id.btnBack).performClick();
        assertTrue(screen.isFinishing());
        assertNull(prefs.getString("bgImg1_temp", null));
        assertEquals(0, prefs.getInt("colorImg1_temp", -1));
    }

    @Test
    public void ledListPreviewOpensTheLedPreview() {
        LEDListActivity screen = Robolectric.buildActivity(LEDListActivity.class).setup().get();
        LedSteps.settle();
        screen.findViewById(R.id.btnPreview).performClick();
        // Preview from the LED list hands ThemeID 9, the same theme the first apply set on the
        // keyboard.
        assertEquals(9, LedSteps.follow(PreviewActivity.class).get().getIntent().getIntExtra("ThemeID", 0));
    }
}
