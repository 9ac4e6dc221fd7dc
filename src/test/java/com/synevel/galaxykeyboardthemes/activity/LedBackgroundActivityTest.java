/*
 * Covers the LED background screen from two sides. The first test opens it from Customize for
 * theme 87 and picks a static colour swatch. It then follows the colour through colorImg1_temp to
 * the Customize preview, and on apply to pref_keyboard_color. The second opens it directly and
 * checks that a picked file Uri is passed on as resultUri. It then sets carousel preset 4, which
 * should land as Temp_4.png in the cache with its path under bgImg1_temp.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;
import com.synevel.galaxykeyboardthemes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import prefs.ColorPrefs;

@RunWith(RobolectricTestRunner.class)
public class LedBackgroundActivityTest {

    @Test
    public void aSwatchStoresItsColourWhichCustomizeApplies() {
        // The controller is kept so Customize can be paused and resumed later.
        ActivityController<CustomizeActivity> customize = CustomizeActivityTest.openFromThemes(R.id.theme_87);
        customize.get().findViewById(R.id.customBg).performClick();
        LedBackgroundActivity screen = LedSteps.follow(LedBackgroundActivity.class).get();
        // The theme id travels from Customize to this screen as the ThemeID extra.
        assertEquals(87, screen.getIntent().getIntExtra("ThemeID", 0));

        screen.findViewById(R.id.staticBtn).performClick();
        RecyclerView swatches = screen.findViewById(R.id.listColorRecyclerView);
        // Swatch rows are bound only after a layout pass, which findViewHolderForAdapterPosition
        // needs.
        LedSteps.layOut(swatches);
        swatches.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgColor).performClick();
        screen.findViewById(R.id.btnSetBg).performClick();

        SharedPreferences prefs = ColorPrefs.get(screen);
        int green = Color.parseColor("#7ABD24");
        assertEquals(green, prefs.getInt("colorImg1_temp", 0));

        // back on Customize the colour is previewed, and apply makes it the keyboard's
        customize.pause().resume();
        ImageView chosen = customize.get().findViewById(R.id.selectedImage);
        assertEquals(green, ((ColorDrawable) chosen.getBackground()).getColor());
        customize.get().findViewById(R.id.applyBtn).performClick();
        assertEquals(green, prefs.getInt("pref_keyboard_color", 0));
    }

    @Test
    public void aPresetIsSavedAsItsTempPng() {
        LedBackgroundActivity screen = Robolectric.buildActivity(LedBackgroundActivity.class).setup().get();
        // a picture picked as a file, with no gallery row, still goes to the crop screen
        LedSteps.settle();
        screen.findViewById(R.id.btnSelect).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri file = Uri.fromFile(new File(screen.getCacheDir(), "photo.png"));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file.toString(), shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("resultUri"));

        CarouselRecyclerview carousel = screen.findViewById(R.id.carouselRecyclerview);
        // Scrolled and laid out so preset 4 is the current one when btnSetBg is pressed.
        carousel.scrollToPosition(4);
        LedSteps.layOut(carousel);
        screen.findViewById(R.id.btnSetBg).performClick();

        File png = new File(screen.getCacheDir(), "Temp_4.png");
        assertEquals(png.getAbsolutePath(), ColorPrefs.get(screen).getString("bgImg1_temp", null));
        // A non-empty file shows the preset was really written, not just its path stored.
        assertTrue(png.length() > 0);
        assertTrue(CustomizeActivity.returningFromPicker);
    }
}
