/*
 * Checks BackgroundActivity's crop screen on pictures served through Pictures.serve: tapping crop
 * must return RESULT_OK with a PNG path under the app's files folder whose bitmap holds the
 * picture's middle, and tapping back must return RESULT_CANCELED.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BackgroundActivityTest {

    /**
     * The served name includes the width, so the 900 and 30 px pictures get different names; the
     * screen receives the URI as the resultUri extra.
     */
    static BackgroundActivity crop(int width, int height) {
        String uri = Pictures.serve("p" + width, "/sdcard/p.png", width, height).toString();
        return Robolectric.buildActivity(BackgroundActivity.class, new Intent().putExtra("resultUri", uri)).setup().get();
    }

    @Test
    public void aWidePictureKeepsItsMiddleAsAPngAndBackCancels() throws Exception {
        BackgroundActivity screen = crop(900, 300);
        screen.findViewById(R.id.btnCrop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        File png = new File(shadowOf(screen).getResultIntent().getStringExtra("crop"));
        assertEquals(screen.getFilesDir(), png.getParentFile());
        // a PNG file starts 0x89 'P' 'N' 'G'
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(png.toPath()), 4));
        Bitmap kept = BitmapFactory.decodeFile(png.getPath());
        // From a 900 × 300 picture the kept PNG is 450 × 300: half the width and the full height.
        assertEquals(450, kept.getWidth());
        assertEquals(300, kept.getHeight());

        // A second, small picture on which only back is tapped.
        BackgroundActivity other = crop(30, 20);
        other.findViewById(R.id.back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
