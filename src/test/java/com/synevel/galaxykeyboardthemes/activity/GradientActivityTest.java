/*
 * Opens GradientActivity with a ThemeID extra and checks its apply flow. Tapping a background row
 * sets gradientColor and previews that drawable on bg_key. applyBtn writes gradientKeyboard and
 * gradientKeyboardTheme, sets the stored theme, finishes the screen and shows a toast. Repeated
 * applies move the stored theme between 101 and 102. A theme with no background of its own lists
 * one row fewer yet still yields background 102.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class GradientActivityTest {

    /**
     * Each call builds a new, fully set-up screen carrying the ThemeID extra.
     */
    private static GradientActivity open(int themeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GradientActivity.class).putExtra("ThemeID", themeId);
        return Robolectric.buildActivity(GradientActivity.class, intent).setup().get();
    }

    @Test
    public void aTappedBackgroundIsAppliedAndTheThemeAlternates() {
        SharedPreferences prefs = ColorPrefs.get(RuntimeEnvironment.getApplication());
        GradientActivity screen = open(203);
        RecyclerView list = screen.findViewById(R.id.gradientExtraList);
        // Six rows for theme 203 against five for theme 3, so row 2 here and row 1 below both pick
        // background 102.
        assertEquals(6, list.getAdapter().getItemCount());

        ScreenSteps.row(list, 2).itemView.performClick();
        assertEquals(102, screen.gradientColor);
        ImageView bgKey = screen.findViewById(R.id.bg_key);
        // Compares constant states, since getDrawable returns a new Drawable each time and only
        // the shared state matches.
        assertEquals(screen.getDrawable(R.drawable.bg_thm_102).getConstantState(), bgKey.getBackground().getConstantState());

        screen.findViewById(R.id.applyBtn).performClick();
        assertEquals(102, prefs.getInt("gradientKeyboard", 0));
        assertEquals(203, prefs.getInt("gradientKeyboardTheme", 0));
        // The prefs are shared, so getTheme read through this finished screen also reflects the
        // applies made from later instances.
        assertEquals(101, ColorPrefs.getTheme(screen));
        assertTrue(screen.isFinishing());
        assertEquals("Theme Change Successfully...", ShadowToast.getTextOfLatestToast());

        // each apply switches to the other gradient id, so a running keyboard reloads
        open(206).findViewById(R.id.applyBtn).performClick();
        assertEquals(102, ColorPrefs.getTheme(screen));
        assertEquals(206, prefs.getInt("gradientKeyboardTheme", 0));
        // This apply taps no row, and 100 is what gets stored as gradientKeyboard.
        assertEquals(100, prefs.getInt("gradientKeyboard", 0));
        open(206).findViewById(R.id.applyBtn).performClick();
        assertEquals(101, ColorPrefs.getTheme(screen));

        // without a theme background first, the same background is stored the same way
        GradientActivity plain = open(3);
        RecyclerView plainList = plain.findViewById(R.id.gradientExtraList);
        assertEquals(5, plainList.getAdapter().getItemCount());
        ScreenSteps.row(plainList, 1).itemView.performClick();
        assertEquals(102, plain.gradientColor);
    }
}
