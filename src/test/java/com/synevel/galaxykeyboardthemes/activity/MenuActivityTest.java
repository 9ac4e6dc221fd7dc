/*
 * Tests the theme carousel on MenuActivity and its apply button. The three slides carry themes 52,
 * 9 and 101, and applying a slide stores its theme through ColorPrefs. The button is disabled and
 * dimmed only while the shown slide's theme is the stored one. swipeTo moves the carousel as a
 * scroll would and waits for it to settle, so position changes are handled before the checks.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.carousel.InfiniteCarousel;
import app.speech.KeyboardThemeState;
import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    private static SharedPreferences prefs() {
        return ColorPrefs.get(RuntimeEnvironment.getApplication());
    }

    /** Swipes the carousel to a slide and lets it settle, as a finger would. */
    private static void swipeTo(MenuActivity menu, int position) {
        menu.carousel.recyclerView.smoothScrollToPosition(position);
        // Two seconds of looper time let the smooth scroll finish and snap before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void carouselShowsThreeSlidesAndApplyStoresTheSlidesTheme() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Runs posted work, such as the carousel's setup, before the slides are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, menu.carousel.recyclerView.getAdapter().getItemCount());
        // Not an InfiniteCarousel, so the three items are the whole list and position 0 is the
        // first slide.
        assertFalse(menu.carousel.adapter instanceof InfiniteCarousel);
        assertEquals(0, menu.carousel.getCurrentPosition());
        assertEquals(3, menu.carousel.indicator.getChildCount());
        View apply = menu.findViewById(R.id.txtApplyKeyboard);
        assertTrue(apply.isEnabled());

        apply.performClick();
        assertEquals(52, ColorPrefs.getTheme(menu));
        assertEquals("Applied Successfully", ShadowToast.getTextOfLatestToast());
        // The slide's own theme is now stored, so its button turns off.
        assertFalse(apply.isEnabled());

        // the gradient slide is not applied yet, so its button is live again
        swipeTo(menu, 2);
        assertEquals(2, menu.carousel.getCurrentPosition());
        assertTrue(apply.isEnabled());
        apply.performClick();
        assertEquals(101, ColorPrefs.getTheme(menu));
        // The gradient slide also stores 203 as gradient theme and 100 as gradient colour.
        assertEquals(203, prefs().getInt("gradientKeyboardTheme", 0));
        assertEquals(100, prefs().getInt("gradientKeyboard", 0));

        swipeTo(menu, 1);
        assertEquals(1, menu.carousel.getCurrentPosition());
        assertTrue(apply.isEnabled());
        apply.performClick();
        assertEquals(9, ColorPrefs.getTheme(menu));
        // The middle slide stores 101 under animationColor alongside theme 9.
        assertEquals(101, prefs().getInt("animationColor", 0));

        // reopened on the first slide, whose theme is no longer the applied one
        MenuActivity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Theme 9 is stored and the menu opens on slide 0 (theme 52), so the button stays on until
        // slide 1 is shown.
        assertTrue(again.findViewById(R.id.txtApplyKeyboard).isEnabled());
        swipeTo(again, 1);
        assertFalse(again.findViewById(R.id.txtApplyKeyboard).isEnabled());
    }

    /** checkForAlreadyApplied: the button is off exactly when the slide's theme is the stored one. */
    @Test
    public void applyButtonIsOffOnlyForTheAppliedSlide() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View apply = menu.findViewById(R.id.txtApplyKeyboard);
        int[] slideThemes = {52, 9, 101};
        // null clears the prefs; 102 and 16 match no slide, so all three stay enabled; 52, 9 and
        // 101 each disable exactly one slide.
        Integer[] stored = {null, 52, 9, 101, 102, 16};
        for (Integer theme : stored) {
            if (theme == null) {
                prefs().edit().clear().commit();
            } else {
                KeyboardThemeState.save(theme, prefs());
            }
            for (int position = 0; position < 3; position++) {
                // The position is set directly, without scrolling, and the check is then called by
                // hand.
                menu.carousel.setCurrentPosition(position);
                MenuActivity.checkForAlreadyApplied(menu, position);
                // The null check comes first because comparing the Integer with an int unboxes it.
                boolean applied = theme != null && theme == slideThemes[position];
                assertEquals("theme " + theme + " slide " + position, !applied, apply.isEnabled());
                // Disabled buttons are dimmed to 0.2 alpha; enabled ones stay at full alpha.
                assertEquals(applied ? 0.2f : 1.0f, apply.getAlpha(), 0.001f);
            }
        }
    }
}
