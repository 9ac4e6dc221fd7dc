/*
 * Checks each of the twelve wallpaper tiles: tapping one must store its theme id, close the screen
 * with a toast, and leave only that tile's marker visible on a freshly built screen.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

    /**
     * Resolves an id from its resource name, so the loop can reach tiles wal_1 to wal_12 and
     * markers set_1 to set_12.
     */
    private static int id(WallpaperActivity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    @Test
    public void eachTileStoresItsWallpaperAndTheMarkerFollows() {
        for (int n = 1; n <= 12; n++) {
            WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            screen.findViewById(id(screen, "wal_" + n)).performClick();
            // Tile n stores theme 15 + n, so wal_1 gives 16 and wal_12 gives 27.
            assertEquals(15 + n, ColorPrefs.getTheme(screen));
            assertTrue(screen.isFinishing());
            assertEquals("Wallpaper Set Successfully...", ShadowToast.getTextOfLatestToast());

            WallpaperActivity again = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
            for (int m = 1; m <= 12; m++) {
                int expected = m == n ? View.VISIBLE : View.GONE;
                assertEquals("wallpaper " + n + " marker " + m, expected,
                        again.findViewById(id(again, "set_" + m)).getVisibility());
            }
        }
    }
}
