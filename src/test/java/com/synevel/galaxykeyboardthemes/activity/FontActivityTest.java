/*
 * Drives the font picker from the settings screen and checks one choice end to end. The list holds
 * 41 fonts and, with nothing stored, row 0 is marked. Tapping row 5 stores index 5 under "font",
 * puts that typeface on the preview keys and moves the mark from row 0 to row 5. A fresh screen
 * built from the stored index keeps the mark.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class FontActivityTest {

    /**
     * Reads the select icon's visibility in a row's holder: VISIBLE marks the chosen font, GONE
     * the rest.
     */
    private static int mark(FontActivity screen, int position) {
        return ((FontActivity.FontAdapter.FontViewHolder) ScreenSteps.row(screen.fontList, position))
                .selectIcon.getVisibility();
    }

    @Test
    public void pickedFontIsStoredShownOnTheKeysAndMarkedOnReopening() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ScreenSteps.tap(settings.findViewById(R.id.fontStyle));
        FontActivity screen = ScreenSteps.follow(FontActivity.class);
        assertEquals(41, screen.fontList.getAdapter().getItemCount());
        // nothing stored: the first row, the default font, is marked
        assertEquals(View.VISIBLE, mark(screen, 0));

        ScreenSteps.row(screen.fontList, 5).itemView.performClick();
        assertEquals(5, ColorPrefs.get(RuntimeEnvironment.getApplication()).getInt("font", 0));
        // assertSame, not assertEquals: both keys must hold the very Typeface object found at
        // index 5 of fontTypefaces.
        assertSame(screen.fontTypefaces.get(5), screen.keyQ.getTypeface());
        assertSame(screen.fontTypefaces.get(5), screen.key2.getTypeface());
        assertEquals(View.VISIBLE, mark(screen, 5));
        assertEquals(View.GONE, mark(screen, 0));

        // Built directly, not through settings, so the stored index is all it has to go on.
        FontActivity again = Robolectric.buildActivity(FontActivity.class).setup().get();
        assertEquals(View.VISIBLE, mark(again, 5));
        assertEquals(View.GONE, mark(again, 0));
    }
}
