/*
 * Tests that the preview screen applies a theme. The open helper builds PreviewActivity with a
 * "ThemeID" extra, and awaitImage waits until the preview image is loaded. The test then taps
 * apply and checks the stored theme, the key font colour, whether the screen finishes, and the
 * toast. The choice is kept in the shared ColorPrefs store, so a later screen for theme 12 within
 * the same test sees it as already applied.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    /**
     * setup() runs the whole create, start and resume lifecycle. The returned screen has therefore
     * read its extra and inflated its views before any assertion.
     */
    private static PreviewActivity open(int themeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("ThemeID", themeId);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
    }

    /** Glide loads off the main thread; waits until the image has arrived. */
    private static void awaitImage(ImageView view) throws InterruptedException {
        // The loop polls at most 100 times at 20 ms, about two seconds in all. Each pass idles the
        // main looper so a callback posted by the loading thread can set the drawable. The
        // assertion after the loop fails if the image never arrived.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no preview image", view.getDrawable());
    }

    @Test
    public void applyStoresTheThemeThenItIsAlreadyApplied() throws InterruptedException {
        SharedPreferences prefs = ColorPrefs.get(RuntimeEnvironment.getApplication());
        PreviewActivity preview = open(12);
        awaitImage((ImageView) preview.findViewById(R.id.thmImg));
        assertEquals("Apply", ((TextView) preview.findViewById(R.id.txtApply)).getText().toString());

        preview.findViewById(R.id.applyBtn).performClick();
        assertEquals(12, ColorPrefs.getTheme(preview));
        // 0xFFFFFFFF is opaque white, the key text expected for theme 12. Theme 7 below expects
        // opaque black, 0xFF000000.
        assertEquals(0xFFFFFFFF, prefs.getInt("fontColor", 0));
        assertTrue(preview.isFinishing());
        assertEquals("Theme Change Successfully...", ShadowToast.getTextOfLatestToast());

        // A fresh screen for the same id must read the stored theme and label its button
        // "Applied".
        PreviewActivity again = open(12);
        assertEquals("Applied", ((TextView) again.findViewById(R.id.txtApply)).getText().toString());
        again.findViewById(R.id.applyBtn).performClick();
        assertEquals("Already Applied...", ShadowToast.getTextOfLatestToast());
        // Tapping an applied theme only shows a toast and leaves the screen open.
        assertFalse(again.isFinishing());

        // the light themes get black key text
        open(7).findViewById(R.id.applyBtn).performClick();
        // The first screen has already finished, but the theme lives in shared preferences, so any
        // context reads the new value 7.
        assertEquals(7, ColorPrefs.getTheme(preview));
        assertEquals(0xFF000000, prefs.getInt("fontColor", 0));
    }
}
