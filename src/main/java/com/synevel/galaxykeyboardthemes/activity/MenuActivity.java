/*
 * Shows a finite carousel of three preset keyboard theme previews and lets the user apply the
 * theme of the slide in front. The other menu buttons reach their screens through the interstitial
 * step. The slide position picks both the theme ID that checkForAlreadyApplied tests and the
 * preference writes that the apply click makes. The check runs once after onCreate sets the first
 * slide and again each time scrolling settles, and the apply click greys out the button itself.
 * Preferences come from device-protected storage and are held in prefs and prefsEditor, which
 * onCreate must assign before any check reads them.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import carousellistener.CarouselListener;
import carousellistener.ScrollListener;
import model.CarouselItem;
import keyboard.KeyboardRefresher;
import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;
import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import prefs.ColorPrefs;
import app.startup.AppStartController;
import app.speech.KeyboardThemeState;
import app.speech.ThemeCache;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Main menu: a three-slide carousel of preset keyboard themes with an apply button, plus buttons
 * that open the other theme screens through the interstitial step.
 */
public class MenuActivity extends BaseActivity {

    public LinearLayout btnBackground, btnKeys, btnSetting, btnTheme;
    /**
     * Editor over prefs, shared by the apply click's writes for the second slide.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;

    public ImageCarousel carousel;

    /**
     * Order matters: index 0, 1 and 2 map to theme IDs 52, 9 and 101 in both
     * checkForAlreadyApplied and the apply click, so reordering here changes which theme each
     * slide applies.
     */
    public int[] slideImages = new int[]{R.drawable.k2_preview, R.drawable.led_7, R.drawable.gradient_kb_3};

    // Disables the apply button when the theme shown at the carousel's current position is already applied.
    public static void checkForAlreadyApplied(MenuActivity activity, int position) {
        // The branches below go by carousel.getCurrentPosition(), not by the position argument
        // logged here.
        Log.e("TAG", "checkForAlreadyApplied: " + position);
        if (activity.carousel.getCurrentPosition() == 0) {
            // The button is disabled when KeyboardThemeState.getAppliedValue for this slide's ID
            // returns that ID as text, e.g. "52" for ID 52 on the first slide.
            if (Objects.equals(KeyboardThemeState.getAppliedValue(activity.prefs, 52), "52")) {
                activity.findViewById(R.id.txtApplyKeyboard).setEnabled(false);
                activity.findViewById(R.id.txtApplyKeyboard).setAlpha(0.2f);
                return;
            }
        } else if (activity.carousel.getCurrentPosition() == 1) {
            if (Objects.equals(KeyboardThemeState.getAppliedValue(activity.prefs, 9), "9")) {
                activity.findViewById(R.id.txtApplyKeyboard).setEnabled(false);
                activity.findViewById(R.id.txtApplyKeyboard).setAlpha(0.2f);
                return;
            }
        } else {
            // Positions outside 0 to 2 leave the button's state as it was.
            if (activity.carousel.getCurrentPosition() != 2) {
                return;
            }
            if (Objects.equals(KeyboardThemeState.getAppliedValue(activity.prefs, 101), "101")) {
                activity.findViewById(R.id.txtApplyKeyboard).setEnabled(false);
                activity.findViewById(R.id.txtApplyKeyboard).setAlpha(0.2f);
                return;
            }
        }
        // Reached when the current slide's theme is not applied; this re-enables the button at
        // full opacity, undoing a disable left by another slide.
        activity.findViewById(R.id.txtApplyKeyboard).setEnabled(true);
        activity.findViewById(R.id.txtApplyKeyboard).setAlpha(1.0f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);


        // The device-protected storage context lets these preferences be read before the user
        // unlocks the device. PreviewActivity reads the same store.
        prefs = PreferenceManager.getDefaultSharedPreferences(this.createDeviceProtectedStorageContext());
        prefsEditor = prefs.edit();

        btnTheme = findViewById(R.id.btnTheme);
        btnSetting = findViewById(R.id.btnSetting);
        btnKeys = findViewById(R.id.btnKeys);
        btnBackground = findViewById(R.id.btnBackground);


        carousel = findViewById(R.id.carousel4);

        // (Optional) Set Lifecycle
        carousel.registerLifecycle(getLifecycle());

        carousel.setCarouselListener(new CarouselListener() {
        });

        // Add image list
        ArrayList<CarouselItem> list = new ArrayList<>();

        for (int i : slideImages) {
            list.add(new CarouselItem(i));
        }

        // One item per slideImages entry, in the same order, so the carousel position equals the
        // array index.
        carousel.setData(list);

        // (Optional) Listener for item changes
        carousel.setOnScrollListener(new ScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState, int position, CarouselItem carouselItem) {
                // Once a new slide has settled in front, the apply button follows its theme
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkForAlreadyApplied(MenuActivity.this, position);
                }
            }
        });

        carousel.setIndicator(findViewById(R.id.custom_indicator));

        // Touching the carousel pauses it.
        carousel.setTouchToPause(true);

        // Finite mode, so scrolling stops at the third slide and positions stay within slideImages.
        carousel.setInfiniteCarousel(false);

        // The check below reads getCurrentPosition, so the position is set first.
        carousel.setCurrentPosition(0);
        // The apply button starts as the first slide's theme needs it
        checkForAlreadyApplied(this, 0);

        btnTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every navigation goes through the interstitial step, which runs the startActivity
                // call as its callback.
                AppStartController.instance.interstitialAd.loadAndShow(MenuActivity.this, () -> startActivity(new Intent(MenuActivity.this, ThemeActivity.class)));
            }
        });

        btnKeys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(MenuActivity.this, () -> startActivity(new Intent(MenuActivity.this, KeyPressActivity.class)));
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(MenuActivity.this, () -> startActivity(new Intent(MenuActivity.this, SettingActivity.class)));
            }
        });

        findViewById(R.id.imgEye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap. The transparent window background lets the
                // layout draw its own shape, and being cancelable lets back or an outside touch
                // close it.
                Dialog dialog = new Dialog(MenuActivity.this);
                dialog.setContentView(R.layout.layout_dialog_test_keyboard);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(true);
                dialog.show();
            }
        });

        findViewById(R.id.txtApplyKeyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each branch saves a different theme: slide 0 saves ID 52 with white font, slide
                // 1 saves ID 9 with LED settings and cleared background keys, and slide 2 saves ID
                // 101 with gradient keys.
                if (carousel.getCurrentPosition() == 0) {
                    ApplicationKeyboard.editor.putInt("font", 0).apply();
                    KeyboardThemeState.save(52, ColorPrefs.get(MenuActivity.this));
                    KeyboardRefresher.refresh(ColorPrefs.get(MenuActivity.this));
                    ApplicationKeyboard.sharedPreferences.edit().putInt("fontColor", Color.WHITE).apply();
                    Toast.makeText(getApplicationContext(), "Applied Successfully", Toast.LENGTH_SHORT).show();

                } else if (carousel.getCurrentPosition() == 1) {

                    // Reads the launching intent's "ThemeID" extra, defaulting to 0 when it is
                    // absent. commit writes synchronously.
                    prefsEditor.putInt("ledKeyboardThm", getIntent().getIntExtra("ThemeID", 0)).commit();
                    ApplicationKeyboard.editor.putInt("font", 0).apply();
                    // Gradient and animation colour are both set to 101 and speed to 50, then the
                    // three values are stored together.
                    prefsEditor.putInt("gradientColor", 101);
                    prefsEditor.putInt("animationColor", 101);
                    prefsEditor.putInt("speedColor", 50);
                    prefsEditor.apply();
                    prefsEditor.commit();

                    // The theme ID is saved before the keyboard is refreshed from the same
                    // ColorPrefs.
                    KeyboardThemeState.save(9, ColorPrefs.get(MenuActivity.this));
                    KeyboardRefresher.refresh(ColorPrefs.get(MenuActivity.this));
                    ThemeCache.reset();
                    // Clears the stored background image and colour keys and their _temp copies,
                    // each committed at once.
                    ApplicationKeyboard.editor.putString("bgImg1", null).commit();
                    ApplicationKeyboard.editor.putInt("pref_keyboard_color", 0).commit();
                    ApplicationKeyboard.editor.putString("bgImg1_temp", null).commit();
                    ApplicationKeyboard.editor.putInt("colorImg1_temp", 0).commit();
                    Toast.makeText(getApplicationContext(), "Applied Successfully", Toast.LENGTH_SHORT).show();

                } else if (carousel.getCurrentPosition() == 2) {
                    // Both gradient keys are committed to ColorPrefs before the save and refresh
                    // below run.
                    ColorPrefs.get(MenuActivity.this).edit().putInt("gradientKeyboard", 100).commit();
                    ColorPrefs.get(MenuActivity.this).edit().putInt("gradientKeyboardTheme", 203).commit();
                    ApplicationKeyboard.editor.putInt("font", 0).apply();
                    KeyboardThemeState.save(101, ColorPrefs.get(MenuActivity.this));
                    KeyboardRefresher.refresh(ColorPrefs.get(MenuActivity.this));
                    ApplicationKeyboard.sharedPreferences.edit().putInt("fontColor", Color.WHITE).apply();
                    Toast.makeText(getApplicationContext(), "Applied Successfully", Toast.LENGTH_SHORT).show();

                }

                // Runs after every branch, so the button shows as already applied without waiting
                // for the next scroll check.
                findViewById(R.id.txtApplyKeyboard).setEnabled(false);
                findViewById(R.id.txtApplyKeyboard).setAlpha(0.2f);
            }
        });
        
        btnBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(MenuActivity.this, () -> startActivity(new Intent(MenuActivity.this, SetBackgroundActivity.class)));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back closes the menu instead of using the default handling.
        finish();
    }

}
