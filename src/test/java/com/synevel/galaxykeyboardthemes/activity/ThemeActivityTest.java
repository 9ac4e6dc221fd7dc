/*
 * Tests the theme grid. Tiles must open the preview, customize and gradient screens with the ids
 * those screens receive, and onResume must show exactly one set_N mark for the stored theme.
 * cases() builds rows of theme id, stored LED tile, stored gradient tile and expected mark. The
 * resume test writes each row into ColorPrefs, pauses and resumes one screen, and collects every
 * visible mark over TILES.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.speech.KeyboardThemeState;
import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Test
    public void tilesOpenTheirScreensWithTheirThemeIds() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        ScreenSteps.tap(menu.findViewById(R.id.btnTheme));
        ThemeActivity themes = ScreenSteps.follow(ThemeActivity.class);

        ScreenSteps.tap(themes.findViewById(R.id.theme_8));
        // Tile 8 opens the preview with theme id 13, so tile numbers and theme ids are not the
        // same.
        assertEquals(13, ScreenSteps.follow(PreviewActivity.class).getIntent().getIntExtra("ThemeID", 0));

        // The static tab shows the LED layout and hides the normal one before an LED tile is
        // tapped.
        themes.findViewById(R.id.staticBtn).performClick();
        assertEquals(View.VISIBLE, themes.findViewById(R.id.ledKeyboardLayout).getVisibility());
        assertEquals(View.GONE, themes.findViewById(R.id.normalKeyboardLayout).getVisibility());
        ScreenSteps.tap(themes.findViewById(R.id.theme_89));
        assertEquals(89, ScreenSteps.follow(CustomizeActivity.class).getIntent().getIntExtra("ThemeID", 0));

        themes.findViewById(R.id.gradientBtn).performClick();
        assertEquals(View.VISIBLE, themes.findViewById(R.id.gradKeyboardLayout).getVisibility());
        ScreenSteps.tap(themes.findViewById(R.id.theme_105));
        // Gradient tile 105 opens with id 205, the tile number plus 100.
        assertEquals(205, ScreenSteps.follow(GradientActivity.class).getIntent().getIntExtra("ThemeID", 0));
    }

    /** The theme, LED and gradient states and the one set_N each must show (0: none). */
    private static List<int[]> cases() {
        List<int[]> cases = new ArrayList<>();
        // theme id, ledKeyboardThm, gradientKeyboardTheme, indicator
        int[][] plain = {{3, 1}, {7, 2}, {8, 3}, {10, 5}, {11, 6}, {12, 7}, {13, 8}, {14, 9}, {15, 10}};
        for (int[] p : plain) {
            cases.add(new int[]{p[0], 0, 0, p[1]});
        }
        // Ids 51 to 60 mark the tile with the same number.
        for (int id = 51; id <= 60; id++) {
            cases.add(new int[]{id, 0, 0, id});
        }
        for (int led = 81; led <= 95; led++) {
            // The theme id alternates between 9 and 99 by parity, and the mark follows the stored
            // LED tile. For example, 84 with theme 9 marks set_84.
            cases.add(new int[]{led % 2 == 0 ? 9 : 99, led, 0, led});
        }
        for (int gradient = 201; gradient <= 208; gradient++) {
            // The theme is 101 or 102 and the mark is the stored gradient id minus 100. For
            // example, 205 stored with theme 102 marks set_105.
            cases.add(new int[]{gradient % 2 == 0 ? 101 : 102, 0, gradient, gradient - 100});
        }
        // an LED theme without a stored LED tile marks nothing
        cases.add(new int[]{9, 0, 0, 0});
        return cases;
    }

    /**
     * These are all the marks the resume test inspects; a set_N view whose number is not listed is
     * never checked.
     */
    private static final int[] TILES = {1, 2, 3, 5, 6, 7, 8, 9, 10, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 81,
            82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 101, 102, 103, 104, 105, 106, 107, 108};

    private static List<Integer> shown(ThemeActivity themes) {
        List<Integer> shown = new ArrayList<>();
        for (int tile : TILES) {
            // getIdentifier returns 0 for a name that does not exist, so every listed tile needs a
            // set_N view in the layout.
            int id = themes.getResources().getIdentifier("set_" + tile, "id", themes.getPackageName());
            if (themes.findViewById(id).getVisibility() == View.VISIBLE) {
                shown.add(tile);
            }
        }
        return shown;
    }

    @Test
    public void onResumeShowsTheOneIndicatorOfTheStoredTheme() {
        SharedPreferences prefs = ColorPrefs.get(RuntimeEnvironment.getApplication());
        // a wallpaper theme has no tile: a fresh screen marks none
        KeyboardThemeState.save(16, prefs);
        ActivityController<ThemeActivity> screen = Robolectric.buildActivity(ThemeActivity.class).setup();
        ThemeActivity themes = screen.get();
        assertEquals(new ArrayList<Integer>(), shown(themes));
        for (int[] c : cases()) {
            // every mark is shown first, so one the branch fails to hide stays in sight
            for (int tile : TILES) {
                themes.findViewById(themes.getResources().getIdentifier("set_" + tile, "id", themes.getPackageName()))
                        .setVisibility(View.VISIBLE);
            }
            KeyboardThemeState.save(c[0], prefs);
            prefs.edit().putInt("ledKeyboardThm", c[1]).putInt("gradientKeyboardTheme", c[2]).commit();
            // Pausing and resuming reruns onResume on the same views, so the marks left visible
            // are those the branch set or failed to hide.
            screen.pause().resume();
            List<Integer> expected = new ArrayList<>();
            // An expected mark of 0 means no set_N may stay visible.
            if (c[3] != 0) {
                expected.add(c[3]);
            }
            assertEquals("theme " + c[0] + " led " + c[1] + " gradient " + c[2], expected, shown(themes));
        }
    }
}
