/*
 * Tests the background screen reached from the menu in three ways: choosing a carousel preset,
 * picking a gallery picture that goes through the crop screen, and being refused a GIF or an
 * oversized file. openFromMenu taps the menu's background button and follows the intent it sends.
 * pick taps select, answers the ACTION_PICK request with a uri, and returns the next activity the
 * screen starts for result, or null when it starts none. Every choice is written to ColorPrefs, so
 * screens built later in a test read what earlier ones stored.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;
import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class SetBackgroundActivityTest {

    /**
     * A real menu is built first so the screen starts with the intent the menu actually sends.
     */
    static SetBackgroundActivity openFromMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        LedSteps.settle();
        menu.findViewById(R.id.btnBackground).performClick();
        return LedSteps.follow(SetBackgroundActivity.class).get();
    }

    /** Taps "pick", answers the picker with uri and returns what the screen starts next. */
    static IntentForResult pick(SetBackgroundActivity screen, Uri uri) {
        screen.findViewById(R.id.btnSelect).performClick();
        // This fails with a NullPointerException if the tap started nothing for result, so the
        // ACTION_PICK check only ever sees a real request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        // A null return means the screen refused the picked file; the refusal test relies on that.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void aPresetStoresItsThemeAndIsShownAgain() {
        SetBackgroundActivity screen = openFromMenu();
        CarouselRecyclerview carousel = screen.findViewById(R.id.carouselRecyclerview);
        // Carousel position 5 must map to theme 21 when set. The reopened screen must map theme 21
        // back to position 5.
        carousel.scrollToPosition(5);
        LedSteps.layOut(carousel);
        screen.findViewById(R.id.btnSetBg).performClick();
        assertEquals(21, ColorPrefs.getTheme(screen));
        assertEquals("Wallpaper Set Successfully...", ShadowToast.getTextOfLatestToast());

        SetBackgroundActivity again = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
        CarouselRecyclerview shown = again.findViewById(R.id.carouselRecyclerview);
        LedSteps.layOut(shown);
        assertEquals(5, shown.getSelectedPosition());
    }

    @Test
    public void aPickedPictureIsCroppedAndStored() {
        SetBackgroundActivity screen = openFromMenu();
        // a gallery that gives no file path still leads to the crop screen
        Uri noPath = Pictures.serve("nopath", null, 60, 60);
        // The crop request carries the uri's string form in "resultUri", both with and without a
        // file path.
        assertEquals(noPath.toString(), pick(screen, noPath).intent.getStringExtra("resultUri"));
        LedSteps.settle();

        Uri uri = Pictures.serve("photo", "/sdcard/DCIM/photo.jpg", 600, 600);
        IntentForResult crop = pick(screen, uri);
        assertEquals(uri.toString(), crop.intent.getStringExtra("resultUri"));

        // The crop screen runs on the exact intent the pick produced, so it reads the same
        // "resultUri".
        BackgroundActivity cropScreen = Robolectric.buildActivity(BackgroundActivity.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.btnCrop).performClick();
        Intent result = shadowOf(cropScreen).getResultIntent();
        // The crop screen's result code and intent are handed back as the background screen's
        // activity result. That is how the background screen learns the cropped file path.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), result);
        String path = result.getStringExtra("crop");
        // the middle of the square photo in the keyboard's 3 : 2
        Bitmap stored = BitmapFactory.decodeFile(path);
        // A 600 x 600 source cropped to 3 : 2 keeps its full width of 600 and a height of 600 * 2
        // / 3 = 400.
        assertEquals(600, stored.getWidth());
        assertEquals(400, stored.getHeight());

        screen.findViewById(R.id.btnSetBg).performClick();
        assertEquals(path, ColorPrefs.get(screen).getString("bgImg", null));
        // Setting a picked picture stores theme 28 along with its path under "bgImg".
        assertEquals(28, ColorPrefs.getTheme(screen));
        assertEquals("Set Background Successfully...", ShadowToast.getTextOfLatestToast());

        // the reopened screen keeps the picture; setting it again alternates to 61
        SetBackgroundActivity again = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
        // bgPath is read straight from the field, which the reopened screen fills from "bgImg".
        assertEquals(path, again.bgPath);
        again.findViewById(R.id.btnSetBg).performClick();
        assertEquals(61, ColorPrefs.getTheme(again));

        // a custom theme stored with no picture: set keeps the screen and the theme
        ColorPrefs.get(screen).edit().remove("bgImg").commit();
        SetBackgroundActivity noPicture = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
        // With "bgImg" removed but theme 61 still stored, set must neither change the theme nor
        // finish the screen.
        noPicture.findViewById(R.id.btnSetBg).performClick();
        assertEquals(61, ColorPrefs.getTheme(noPicture));
        assertFalse(noPicture.isFinishing());
    }

    @Test
    public void aGifAndAnOversizedFileAreRefused() {
        SetBackgroundActivity screen = openFromMenu();
        // A ".gif" path is refused before any crop request is made, so pick returns null.
        assertNull(pick(screen, Pictures.serve("anim", "/sdcard/anim.gif", 10, 10)));
        assertEquals("File format not supported...", ShadowToast.getTextOfLatestToast());

        LedSteps.settle();
        // the stream's own count of its bytes is taken as the size
        assertNull(pick(screen, Pictures.serve("big", "/sdcard/big.jpg", () -> new ByteArrayInputStream(new byte[0]) {
            @Override
            public int available() {
                return 20000001;
            }
        })));
        assertEquals("File size too large...", ShadowToast.getTextOfLatestToast());
    }
}
