/*
 * Lets the user tune an LED keyboard look while a preview view mirrors each choice: one of five
 * gradient swatches, one of four wave types, a speed, and a background image or colour. onCreate
 * builds the gradient list for the intent's ThemeID, restores saved choices when the stored LED
 * theme matches that ID, and wires every control. A background travels through the temp keys
 * bgImg1_temp and colorImg1_temp. onResume reads them while returningFromPicker is set, apply
 * promotes or discards them, and back clears them. Gradient, wave and speed reach the
 * device-protected preferences only on apply or reset.
 */
package com.synevel.galaxykeyboardthemes.activity;

import viewutils.BackgroundTints;
import viewutils.ImageTints;
import viewutils.TextColors;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.speech.KeyboardThemeState;
import app.speech.ThemeCache;

import app.startup.AppStartController;

import keyboard.KeyboardRefresher;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.CustomLEDPerview;
import com.synevel.galaxykeyboardthemes.R;

import base.BaseActivity;

import action.ClickAction;

import prefs.ColorPrefs;

import java.util.ArrayList;

/**
 * Pending choices live in public fields that the click handlers update and the apply handler
 * writes out. Apart from the temp-key copy in onCreate and the reset button, nothing is stored
 * before apply.
 */
public class CustomizeActivity extends BaseActivity {

    /**
     * Code 101 to 105 for the chosen swatch. The code minus 101 is the gradientColors index, so
     * 103 selects index 2. A stored value outside that range shows index 0 in onCreate and is
     * written back unchanged on apply.
     */
    public int selectedGradient = 101 ;
    /**
     * Code 101 to 104 for the chosen wave tab. The preview's wave type is the code minus 100, so
     * 102 gives setWaveType(2).
     */
    public int selectedAnimation = 101 ;
    /**
     * Seek bar progress, passed straight to the preview and stored as speedColor. 10 is the value
     * used on a fresh open and after reset.
     */
    public int speed = 10;

    /**
     * Receives every live change: palette, wave type, speed, background mode, background drawable
     * or colour, and the key overlay.
     */
    public CustomLEDPerview previewView ;
    /**
     * Device-protected default preferences holding ledKeyboardThm, gradientColor, animationColor
     * and speedColor. The background keys live instead in ApplicationKeyboard.sharedPreferences.
     */
    public SharedPreferences pref;
    /**
     * One editor kept for the activity's lifetime. The apply and reset handlers both stage puts on
     * it and then write them.
     */
    public SharedPreferences.Editor prefEditor;
    /**
     * Same view as the local seekBar in onCreate, kept as a field so restore and reset can move it
     * with setProgress.
     */
    public SeekBar speedSeekBar;
    /**
     * Set when a background is waiting in the temp keys: a stored one restored in onCreate, or a
     * picked image or colour found in onResume. It decides whether apply promotes or discards them.
     */
    public boolean hasCustomBg = false;

    /**
     * Gradient palettes. When ThemeID is 81 to 95, that theme's own palette sits at index 0, ahead
     * of five shared presets. The list then holds six entries, and five for any other ID. Only
     * indices 0 to 4 get swatches.
     */
    public ArrayList<int[]> gradientColors = new ArrayList<>() ;
    /**
     * Static, so it can be read and changed without a reference to this instance. onResume acts on
     * the temp keys only while it is true, and onBackPressed clears it.
     */
    public static boolean returningFromPicker = false;

    /**
     * Order matters here. The gradient list must be filled before the swatches read indices 0 to 4
     * and before the restore block picks a palette. The preview must be found before any of them
     * touch it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize);

        // Every later step writes into this view, so the layout must contain previewThm.
        previewView = findViewById(R.id.previewThm);
        // LED settings live in device-protected storage, which can be read before the user unlocks
        // the device.
        pref = PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext());
        // Created once here. Puts staged by apply or reset stay pending until that handler calls
        // apply or commit.
        prefEditor = pref.edit();

        // theme-specific gradient first, then the shared presets
        if (getIntent().getIntExtra("ThemeID",81) == 81){
            gradientColors.add(new int[]{Color.parseColor("#FF00E5"), Color.parseColor("#FF0000")});
        }
        if (getIntent().getIntExtra("ThemeID",81) == 82){
            gradientColors.add(new int[]{Color.parseColor("#00A3FF"), Color.parseColor("#F2C652"),Color.parseColor("#FF00E6") });
        }
        if (getIntent().getIntExtra("ThemeID",81) == 83){
            gradientColors.add(new int[]{Color.parseColor("#FF6767"), Color.parseColor("#00FF1A"),Color.parseColor("#332FFF") });
        }
        if (getIntent().getIntExtra("ThemeID",81) == 84){
            gradientColors.add(new int[]{Color.parseColor("#00A3FF"), Color.parseColor("#33FF00") });
        }

        // Themes 85, 86, 90, 91, 93 and 95 all add the same seven-colour palette.
        if (getIntent().getIntExtra("ThemeID",81) == 85){
            gradientColors.add(new int[]{Color.parseColor("#FF3D00"), Color.parseColor("#FFC700"),Color.parseColor("#14FF00"), Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"), Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 86){
            gradientColors.add(new int[]{Color.parseColor("#FF3D00"), Color.parseColor("#FFC700"),Color.parseColor("#14FF00"), Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"), Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 87){
            gradientColors.add(new int[]{Color.parseColor("#00D1FF"), Color.parseColor("#CC00FF"),Color.parseColor("#9E00FF") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 88){
            gradientColors.add(new int[]{Color.parseColor("#FF7B31"),Color.parseColor("#00FFD1"), Color.parseColor("#B08AFF"), Color.parseColor("#FF228C")});
        }

        if (getIntent().getIntExtra("ThemeID",81) == 89){
            gradientColors.add(new int[]{Color.parseColor("#FF008A"),Color.parseColor("#0057FF") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 90){
            gradientColors.add(new int[]{Color.parseColor("#FF3D00"), Color.parseColor("#FFC700"),Color.parseColor("#14FF00"), Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"), Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 91){
            gradientColors.add(new int[]{Color.parseColor("#FF3D00"), Color.parseColor("#FFC700"),Color.parseColor("#14FF00"), Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"), Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 92){
            gradientColors.add(new int[]{Color.parseColor("#FF0000"), Color.parseColor("#FFD600") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 93){
            gradientColors.add(new int[]{Color.parseColor("#FF3D00"), Color.parseColor("#FFC700"),Color.parseColor("#14FF00"), Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"), Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 94){
            gradientColors.add(new int[]{Color.parseColor("#FFA800"),Color.parseColor("#7000FF") });
        }

        if (getIntent().getIntExtra("ThemeID",81) == 95){
            gradientColors.add(new int[]{Color.parseColor("#FF3D00"), Color.parseColor("#FFC700"),Color.parseColor("#14FF00"), Color.parseColor("#61FF00"),Color.parseColor("#00A3FF"), Color.parseColor("#9A35FF"),Color.parseColor("#FF00A8") });
        }

        // Shared presets are written as packed ARGB ints. An opaque colour has its top bit set,
        // which makes the int negative. With no theme palette, the first of these becomes index 0
        // and swatch 1.
        gradientColors.add(new int[]{-720809, -2817799, -13611010, -16718337, -16718218, -256});
        gradientColors.add(new int[]{-769226, -1499549, -6543440});
        gradientColors.add(new int[]{-5635841, -2818048, -4342339, -16718337});
        gradientColors.add(new int[]{-4115068, -2019220, -189155, -696256, -559305, -217275, -9088});
        // This preset has sixteen colours. Without explicit positions, GradientDrawable spaces any
        // number of colours evenly across its width.
        gradientColors.add(new int[]{-769226, -1499549, -6543440, -10011977, -12627531, -14575885, -16537100, -16728876, -16738680, -11751600, -7617718, -3285959, -5317, -16121, -26624, -43230});

        // Looked up here only to attach the listener. speedSeekBar below holds the same view for
        // the later setProgress calls.
        SeekBar seekBar = (SeekBar) findViewById(R.id.speedSeekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only drags by the user update speed and the preview. The fromUser flag is false
                // for the setProgress calls in restore and reset, so those paths set speed and the
                // preview themselves.
                if (b) {
                speed = progress ;
                previewView.setSpeed(progress);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });

        speedSeekBar = (SeekBar) findViewById(R.id.speedSeekbar);

        ImageView gradient1 = (ImageView) findViewById(R.id.gradient1);
        // Each swatch draws one palette left to right. get(0) to get(4) need at least five
        // entries, which the five presets guarantee. For example, ThemeID 84 puts its two-colour
        // palette in gradient1 and the first four presets in gradient2 to gradient5, so the fifth
        // preset has no swatch.
        gradient1.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors.get(0) ));

        ImageView gradient2 = (ImageView) findViewById(R.id.gradient2);
        gradient2.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors.get(1) ));

        ImageView gradient3 = (ImageView) findViewById(R.id.gradient3);
        gradient3.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors.get(2) ));

        ImageView gradient4 = (ImageView) findViewById(R.id.gradient4);
        gradient4.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors.get(3) ));

        ImageView  gradient5 = (ImageView) findViewById(R.id.gradient5);
        gradient5.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors.get(4) ));


        // Saved choices are restored only for the theme they were applied to. Both reads default
        // to 0, so with no stored theme and no ThemeID extra they also match. For example,
        // ledKeyboardThm 84 with ThemeID 84 restores everything. ThemeID 87 takes the else branch,
        // with wave 1 and palette index 0.
        if (pref.getInt("ledKeyboardThm", 0) == getIntent().getIntExtra("ThemeID",0)) {

            // Missing keys read as 0, which matches none of the codes below. The else branches
            // then pick wave 1 and palette 0 without highlighting a tab or swatch.
            selectedGradient = pref.getInt("gradientColor", 0);
            selectedAnimation = pref.getInt("animationColor", 0);
            // Speed falls back to 10, the same value as the field default and reset.
            speed = pref.getInt("speedColor", 10);

            // A programmatic setProgress is not a user change, so the listener skips it, and the
            // preview's speed is set on the next line.
            speedSeekBar.setProgress(speed);
            previewView.setSpeed(speed);

            // The stored background shows in the preview, so it waits in the temp keys like a pick
            // and apply keeps it unless a pick or reset replaces it.
            hasCustomBg = true;
            // Copies the applied background into both temps in one commit. With no stored image,
            // bgImg1_temp becomes null while colorImg1_temp takes the stored colour or 0.
            ApplicationKeyboard.editor.putString("bgImg1_temp", ApplicationKeyboard.sharedPreferences.getString("bgImg1", null))
                    .putInt("colorImg1_temp", ApplicationKeyboard.sharedPreferences.getInt("pref_keyboard_color", 0)).commit();

            // A stored image path takes priority over a stored colour. The preview switches to
            // image mode before the drawable is built.
            if (ApplicationKeyboard.sharedPreferences.getString("bgImg1", null) != null) {
                previewView.setBg(true);
                // Drawable.createFromPath returns null when the file cannot be decoded, so the
                // preview may receive null here.
                Drawable drawable = Drawable.createFromPath(ApplicationKeyboard.sharedPreferences.getString("bgImg1", null));
                // The drawable reaches the preview only while the preview's bgEnabled flag is set.
                if (previewView.bgEnabled) {
                    previewView.setDrawableBg(drawable);
                }
                // Glide loads the same path into the selected-background swatch off the main
                // thread, so the swatch may fill in after onCreate returns.
                com.bumptech.glide.Glide.with(this)
                        .load(ApplicationKeyboard.sharedPreferences.getString("bgImg1", null))
                        .into(((ImageView) findViewById(R.id.selectedImage)));
            } else if (ApplicationKeyboard.sharedPreferences.getInt("pref_keyboard_color", 0) != 0) {
                // No image, but a non-zero colour: the preview switches to colour mode, and the
                // swatch shows that colour as its background.
                previewView.setBg(false);
                previewView.setBgColor(ApplicationKeyboard.sharedPreferences.getInt("pref_keyboard_color", 0));
                ((ImageView) findViewById(R.id.selectedImage)).setBackgroundColor(ApplicationKeyboard.sharedPreferences.getInt("pref_keyboard_color", 0));
            } else {
                // Neither image nor colour is stored, so the preview gets colour 0 and the swatch
                // keeps its layout background.
                previewView.setBg(false);
                previewView.setBgColor(ApplicationKeyboard.sharedPreferences.getInt("pref_keyboard_color", 0));
            }

            // Restores the wave tab. The selected tab gets a green tint with a white icon and
            // text, and the other three get txtbg and txtColor1. The click handlers below apply
            // the same colours through the BackgroundTints, ImageTints and TextColors helpers.
            if (selectedAnimation == 101) {
                previewView.setWaveType(1);
                ((LinearLayout) findViewById(R.id.ani1)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                ((LinearLayout) findViewById(R.id.ani2)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani3)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani4)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((ImageView) findViewById(R.id.i1)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                ((ImageView) findViewById(R.id.i2)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i3)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i4)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor1));

            } else if (selectedAnimation == 102) {
                previewView.setWaveType(2);
                ((LinearLayout) findViewById(R.id.ani1)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani2)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                ((LinearLayout) findViewById(R.id.ani3)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani4)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((ImageView) findViewById(R.id.i1)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i2)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                ((ImageView) findViewById(R.id.i3)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i4)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor1));

            }else if (selectedAnimation == 103){

                previewView.setWaveType(3);
                ((LinearLayout) findViewById(R.id.ani1)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani2)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani3)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                ((LinearLayout) findViewById(R.id.ani4)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((ImageView) findViewById(R.id.i1)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i2)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i3)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                ((ImageView) findViewById(R.id.i4)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor1));

            }else if (selectedAnimation == 104){
                previewView.setWaveType(4);
                ((LinearLayout) findViewById(R.id.ani1)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani2)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani3)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                ((LinearLayout) findViewById(R.id.ani4)).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.green)));
                ((ImageView) findViewById(R.id.i1)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i2)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i3)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor1)));
                ((ImageView) findViewById(R.id.i4)).setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.white));

            } else {
                // A stored code outside 101 to 104 falls back to wave 1 and changes no tab
                // styling.
                previewView.setWaveType(1);
            }
            // Restores the gradient swatch. The chosen li frame gets bg_select_green and the other
            // four lose their background.
            if (selectedGradient == 101) {
                previewView.setmColors(gradientColors.get(0));
                ((LinearLayout) findViewById(R.id.li1)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 102) {
                previewView.setmColors(gradientColors.get(1));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 103) {
                previewView.setmColors(gradientColors.get(2));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 104) {
                previewView.setmColors(gradientColors.get(3));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 105) {
                previewView.setmColors(gradientColors.get(4));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackgroundResource(R.drawable.bg_select_green);
            } else {
                // A stored code outside 101 to 105 shows palette 0 without a highlighted frame.
                previewView.setmColors(gradientColors.get(0));
            }

        }else {

            // No saved choices for this theme, so the preview starts on wave 1 and palette 0. That
            // matches the field defaults of 101 and 101, so an untouched apply stores those with
            // speed 10. hasCustomBg stays false, so apply also clears the stored background.
            previewView.setWaveType(1);
            previewView.setmColors(gradientColors.get(0));
        }

        // Overlays the theme's key drawable on the preview. These checks default to 0, so a
        // missing ThemeID sets no overlay. Only themes 81, 84, 87, 89 and 95 also make
        // keyboard_preview visible; the others leave its visibility as the layout sets it.
        if (getIntent().getIntExtra("ThemeID",0) == 81){
            findViewById(R.id.keyboard_preview).setVisibility(View.VISIBLE);
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_81));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 82){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_82));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 83){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_83));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 84){
            findViewById(R.id.keyboard_preview).setVisibility(View.VISIBLE);
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_84));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 85){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_85));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 86){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_86));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 87){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_87));
            findViewById(R.id.keyboard_preview).setVisibility(View.VISIBLE);
        }
        if (getIntent().getIntExtra("ThemeID",0) == 88){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_88));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 89){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_89));
            findViewById(R.id.keyboard_preview).setVisibility(View.VISIBLE);
        }

        if (getIntent().getIntExtra("ThemeID",0) == 90){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_90));
        }

        if (getIntent().getIntExtra("ThemeID",0) == 91){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_91));
        }

        if (getIntent().getIntExtra("ThemeID",0) == 92){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_92));
        }

        if (getIntent().getIntExtra("ThemeID",0) == 93){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_93));
        }

        if (getIntent().getIntExtra("ThemeID",0) == 94){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_94));
        }
        if (getIntent().getIntExtra("ThemeID",0) == 95){
            previewView.setDrawableFront(getResources().getDrawable(R.drawable.bg_all_key_thm_95));
            findViewById(R.id.keyboard_preview).setVisibility(View.VISIBLE);
        }

        // the action receives this listener itself, not the activity
        findViewById(R.id.customBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppStartController.instance.interstitialAd.loadAndShow(CustomizeActivity.this, new ClickAction(this, 5));
            }
        });

        // Swatch handlers share one pattern. Each sets its code, hands the palette at code minus
        // 101 to the preview, and moves the green frame to its own li. Nothing is saved until
        // apply.
        findViewById(R.id.gradient1).setOnClickListener(view -> {
            selectedGradient = 101;
            previewView.setmColors(gradientColors.get(0));
            ((LinearLayout) findViewById(R.id.li1)).setBackgroundResource(R.drawable.bg_select_green);
            ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li5)).setBackground(null);

        });

        // Code 102, palette index 1, frame on li2.
        findViewById(R.id.gradient2).setOnClickListener(view -> {
            selectedGradient = 102;
            previewView.setmColors(gradientColors.get(1));
            ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li2)).setBackgroundResource(R.drawable.bg_select_green);
            ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li5)).setBackground(null);

        });

        // Code 103, palette index 2, frame on li3.
        findViewById(R.id.gradient3).setOnClickListener(view -> {

            selectedGradient = 103;
            previewView.setmColors(gradientColors.get(2));
            ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li3)).setBackgroundResource(R.drawable.bg_select_green);
            ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
        });
        // Code 104, palette index 3, frame on li4.
        findViewById(R.id.gradient4).setOnClickListener(view -> {

            selectedGradient = 104;
            previewView.setmColors(gradientColors.get(3));
            ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li4)).setBackgroundResource(R.drawable.bg_select_green);
            ((LinearLayout) findViewById(R.id.li5)).setBackground(null);

        });
        // Code 105, palette index 4, frame on li5.
        findViewById(R.id.gradient5).setOnClickListener(view -> {

            selectedGradient = 105;
            previewView.setmColors(gradientColors.get(4));
            ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li5)).setBackgroundResource(R.drawable.bg_select_green);

        });

        // Wave tab handlers share one pattern. Each sets its code, sets the preview's wave type to
        // the code minus 100, and restyles all four tabs so exactly one is green with a white icon
        // and text.
        findViewById(R.id.ani1).setOnClickListener(view -> {

            selectedAnimation = 101;
            previewView.setWaveType(1);
            BackgroundTints.setTint(this , R.color.green , ((LinearLayout) findViewById(R.id.ani1)) );
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani2)) );
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani3)) );
            BackgroundTints.setTint(this , R.color.txtbg, ((LinearLayout) findViewById(R.id.ani4)));
            ImageTints.setTint(this , R.color.white, (ImageView) findViewById(R.id.i1) );
            ImageTints.setTint(this , R.color.txtColor1, (ImageView) findViewById(R.id.i2) );
            ImageTints.setTint(this , R.color.txtColor1, (ImageView) findViewById(R.id.i3) );
            ImageTints.setTint(this , R.color.txtColor1, (ImageView) findViewById(R.id.i4) );
            TextColors.setColor(this , R.color.white , (TextView) findViewById(R.id.t1) );
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t2) );
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t3) );
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t4) );

        });
        // Code 102, wave type 2, tab ani2 selected.
        findViewById(R.id.ani2).setOnClickListener(view -> {

            selectedAnimation = 102;
            previewView.setWaveType(2);
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani1)));
            BackgroundTints.setTint(this , R.color.green , ((LinearLayout) findViewById(R.id.ani2))) ;
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani3)));
            BackgroundTints.setTint(this , R.color.txtbg, ((LinearLayout) findViewById(R.id.ani4)));
            ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i1) );
            ImageTints.setTint(this , R.color.white , (ImageView) findViewById(R.id.i2));
            ImageTints.setTint(this , R.color.txtColor1 , (ImageView) findViewById(R.id.i3));
            ImageTints.setTint(this , R.color.txtColor1 , (ImageView) findViewById(R.id.i4));
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t1) );
            TextColors.setColor(this , R.color.white , (TextView) findViewById(R.id.t2) );
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t3));
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t4) );

        });

        // Code 103, wave type 3, tab ani3 selected.
        findViewById(R.id.ani3).setOnClickListener(view -> {

            selectedAnimation = 103;
            previewView.setWaveType(3);
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani1)));
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani2))) ;
            BackgroundTints.setTint(this , R.color.green , ((LinearLayout) findViewById(R.id.ani3)));
            BackgroundTints.setTint(this , R.color.txtbg, ((LinearLayout) findViewById(R.id.ani4)));
            ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i1) );
            ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i2) );
            ImageTints.setTint(this , R.color.white,(ImageView) findViewById(R.id.i3) );
            ImageTints.setTint(this , R.color.txtColor1 , (ImageView) findViewById(R.id.i4));
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t1) );
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t2) );
            TextColors.setColor(this , R.color.white , (TextView) findViewById(R.id.t3));
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t4) );

        });

        // Code 104, wave type 4, tab ani4 selected.
        findViewById(R.id.ani4).setOnClickListener(view -> {

            selectedAnimation = 104;
            previewView.setWaveType(4);
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani1)));
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani2))) ;
            BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani3)));
            BackgroundTints.setTint(this , R.color.green, ((LinearLayout) findViewById(R.id.ani4)));
            ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i1) );
            ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i2) );
            ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i3) );
            ImageTints.setTint(this , R.color.white, (ImageView) findViewById(R.id.i4));
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t1) );
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t2) );
            TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t3));
            TextColors.setColor(this , R.color.white , (TextView) findViewById(R.id.t4) );

        });

        // The theme ID is committed on its own first, then font is reset to 0 in the keyboard's
        // preferences. The staged gradient, wave and speed are written next; apply and commit both
        // flush the same edits.
        findViewById(R.id.applyBtn).setOnClickListener(view -> {

            // Storing this ID is what lets a later onCreate for the same ThemeID restore these
            // choices.
            prefEditor.putInt("ledKeyboardThm", getIntent().getIntExtra("ThemeID",0)).commit();
            ApplicationKeyboard.editor.putInt("font",0).apply();
            prefEditor.putInt("gradientColor", selectedGradient);
            prefEditor.putInt("animationColor", selectedAnimation);
            prefEditor.putInt("speedColor", speed);
            prefEditor.apply();
            prefEditor.commit();

            // Saves a theme id that differs from the current one when the current one is 9. 9
            // becomes 99, and anything else, 99 included, becomes 9. For example, themeId 99 saves
            // 9 and themeId 9 saves 99.
            if (KeyboardThemeState.getInstance(this).themeId == 9) {
                KeyboardThemeState.save(99, ColorPrefs.get(this));
            } else {
                KeyboardThemeState.save(9, ColorPrefs.get(this));
            }

            // Runs after the new id is saved. The keyboard is refreshed with the current colour
            // prefs, and then the theme cache is reset.
            KeyboardRefresher.refresh(ColorPrefs.get(this));
            ThemeCache.reset();

            // hasCustomBg is true once onCreate restored a stored background or onResume found a
            // pick. When it is false, bgImg1 and pref_keyboard_color are reset to null and 0.
            if (hasCustomBg){
                // Promotes the temps. The image path may be null, and the colour is 0 when
                // onResume took an image pick.
                ApplicationKeyboard.editor.putString("bgImg1",ApplicationKeyboard.sharedPreferences.getString("bgImg1_temp",null)).commit();
                ApplicationKeyboard.editor.putInt("pref_keyboard_color",ApplicationKeyboard.sharedPreferences.getInt("colorImg1_temp",0)).commit();
            }else {
                // No background is waiting, so the applied image and colour are both cleared
                // rather than kept from an earlier apply.
                ApplicationKeyboard.editor.putString("bgImg1",null).commit();
                ApplicationKeyboard.editor.putInt("pref_keyboard_color",0).commit();
            }

            // The temps are cleared in both branches, so leftover picks cannot leak into the next
            // visit.
            ApplicationKeyboard.editor.putString("bgImg1_temp",null).commit();
            ApplicationKeyboard.editor.putInt("colorImg1_temp",0).commit();

            // finish only schedules the close, so the toast can still use this activity as its
            // context.
            finish();
            Toast toast = Toast.makeText(this, "Set Successfully...", Toast.LENGTH_SHORT);
            toast.show();

        });

        // Reset acts on storage at once. All four background keys are committed empty, and the LED
        // keys get 101, 101 and 10. ledKeyboardThm, font and the keyboard theme state are left as
        // they were, and leaving by back afterwards keeps what reset wrote.
        findViewById(R.id.resetBtn).setOnClickListener(view -> {

            // Cleared so that a later apply without a new pick writes null and 0 again.
            hasCustomBg = false;
            previewView.setBg(false);
            // Colour 0 along with image mode off leaves the preview with no custom background.
            previewView.setBgColor(0);
            // The palette is set before selectedGradient changes, and the swatch block below sets
            // it again.
            previewView.setmColors(gradientColors.get(0));
            ApplicationKeyboard.editor.putString("bgImg1",null).commit();
            ApplicationKeyboard.editor.putString("bgImg1_temp",null).commit();
            ApplicationKeyboard.editor.putInt("pref_keyboard_color",0).commit();
            ApplicationKeyboard.editor.putInt("colorImg1_temp",0).commit();
            selectedGradient = 101 ;
            selectedAnimation = 101;
            speed = 10;
            // The same three LED keys that apply writes, here with their starting values; the
            // theme ID key is not touched.
            prefEditor.putInt("gradientColor", 101);
            prefEditor.putInt("animationColor", selectedAnimation);
            prefEditor.putInt("speedColor", speed);
            prefEditor.apply();
            prefEditor.commit();
            // Loading null clears any image shown in the selected-background swatch, and the
            // background any colour.
            com.bumptech.glide.Glide.with(this)
                    .load((Drawable) null)
                    .into(((ImageView) findViewById(R.id.selectedImage)));
            // Runs after the Glide call, so neither a stored image nor a stored colour stays on
            // the swatch.
            findViewById(R.id.selectedImage).setBackground(null);
            // setProgress is not a user change, so the listener ignores it and the preview's speed
            // is set on the next line.
            speedSeekBar.setProgress(speed);
            previewView.setSpeed(speed);
            ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
            ((LinearLayout) findViewById(R.id.li5)).setBackground(null);

            // selectedAnimation was just set to 101, so this branch restyles tab 1 as selected.
            if (selectedAnimation == 101){
                // The preview's wave is reset with the tabs.
                previewView.setWaveType(1);
                BackgroundTints.setTint(this , R.color.green , ((LinearLayout) findViewById(R.id.ani1)) );
                BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani2)) );
                BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani3)) );
                BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani4)) );
                ImageTints.setTint(this , R.color.white, (ImageView) findViewById(R.id.i1) );
                ImageTints.setTint(this , R.color.txtColor1, (ImageView) findViewById(R.id.i2) );
                ImageTints.setTint(this , R.color.txtColor1, (ImageView) findViewById(R.id.i3) );
                ImageTints.setTint(this , R.color.txtColor1, (ImageView) findViewById(R.id.i4) );
                TextColors.setColor(this , R.color.white , (TextView) findViewById(R.id.t1) );
                ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
                ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor1));

            }else if (selectedAnimation == 102){
                BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani1)));
                BackgroundTints.setTint(this , R.color.green , ((LinearLayout) findViewById(R.id.ani2))) ;
                BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani3)));
                ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i1) );
                ImageTints.setTint(this , R.color.white , (ImageView) findViewById(R.id.i2));
                ImageTints.setTint(this , R.color.txtColor1 , (ImageView) findViewById(R.id.i3));
                TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t1) );
                ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));

            }else if (selectedAnimation == 103){

                BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani1)));
                BackgroundTints.setTint(this , R.color.txtbg , ((LinearLayout) findViewById(R.id.ani2))) ;
                BackgroundTints.setTint(this , R.color.green , ((LinearLayout) findViewById(R.id.ani3)));
                ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i1) );
                ImageTints.setTint(this , R.color.txtColor1,(ImageView) findViewById(R.id.i2) );
                ImageTints.setTint(this , R.color.white,(ImageView) findViewById(R.id.i3) );
                TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t1) );
                TextColors.setColor(this , R.color.txtColor1 , (TextView) findViewById(R.id.t2) );
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.white));

            }


            // selectedGradient is 101 at this point, so palette 0 is shown again and li1 gets the
            // green frame.
            if (selectedGradient == 101) {
                previewView.setmColors(gradientColors.get(0));
                ((LinearLayout) findViewById(R.id.li1)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 102) {
                previewView.setmColors(gradientColors.get(1));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 103) {
                previewView.setmColors(gradientColors.get(2));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 104) {
                previewView.setmColors(gradientColors.get(3));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackgroundResource(R.drawable.bg_select_green);
                ((LinearLayout) findViewById(R.id.li5)).setBackground(null);
            } else if (selectedGradient == 105) {
                previewView.setmColors(gradientColors.get(4));
                ((LinearLayout) findViewById(R.id.li1)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li2)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li3)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li4)).setBackground(null);
                ((LinearLayout) findViewById(R.id.li5)).setBackgroundResource(R.drawable.bg_select_green);
            }

        });


        // Routed through onBackPressed so the temp keys are also cleared on this path.
        findViewById(R.id.btnBack).setOnClickListener(view -> {

            onBackPressed();

        });

    }

    /**
     * Runs after onCreate and whenever the activity comes back to the foreground, but does nothing
     * unless returningFromPicker is set. A temp image takes priority over a temp colour. With
     * neither set, the preview and hasCustomBg are left unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (returningFromPicker){
            if (ApplicationKeyboard.sharedPreferences.getString("bgImg1_temp",null) != null) {
                // Any image in the temp counts as waiting, including one copied there by
                // onCreate's restore, so apply will promote it.
                hasCustomBg = true;
                previewView.setBg(true);
                com.bumptech.glide.Glide.with(this)
                        .load(ApplicationKeyboard.sharedPreferences.getString("bgImg1_temp",null))
                        .into(((ImageView) findViewById(R.id.selectedImage)));
                // May be null if the file cannot be decoded, and it is passed only while the
                // preview's bgEnabled flag is set.
                Drawable drawable = Drawable.createFromPath(ApplicationKeyboard.sharedPreferences.getString("bgImg1_temp",null));
                if (previewView.bgEnabled) previewView.setDrawableBg(drawable);
                // The colour temp is zeroed so that apply writes pref_keyboard_color 0 alongside
                // the image path.
                ApplicationKeyboard.editor.putInt("colorImg1_temp",0).commit();

            } else if (ApplicationKeyboard.sharedPreferences.getInt("colorImg1_temp",0) != 0) {
                // A colour pick with no image. The preview switches to colour mode, and Glide
                // clears the swatch image so the colour set as its background shows through.
                hasCustomBg = true;
                previewView.setBg(false);
                com.bumptech.glide.Glide.with(this)
                        .load((Drawable) null)
                        .into(((ImageView) findViewById(R.id.selectedImage)));
                ((ImageView) findViewById(R.id.selectedImage)).setBackgroundColor(ApplicationKeyboard.sharedPreferences.getInt("colorImg1_temp",0));
                // The same temp colour goes to the preview, which apply will later promote to
                // pref_keyboard_color.
                previewView.setBgColor(ApplicationKeyboard.sharedPreferences.getInt("colorImg1_temp",0));
            }
        }
    }

    /**
     * Leaves without saving. Both temps are discarded, the picker flag is cleared, and the
     * activity finishes directly. The stored LED and background keys are not touched, so anything
     * reset already committed stays.
     */
    @Override
    public void onBackPressed() {

        ApplicationKeyboard.editor.putString("bgImg1_temp",null).commit();
        ApplicationKeyboard.editor.putInt("colorImg1_temp",0).commit();
        // Cleared so that the next resume of a new instance ignores the temps until the flag is
        // set again.
        returningFromPicker = false;
        finish();
    }

}
