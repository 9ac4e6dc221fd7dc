/*
 * Settings screen for key-press feedback that shows three boolean preferences, sound_on,
 * vibrate_on and popup_on, as check boxes and writes each one back when its row is tapped. The
 * check boxes are filled once in onCreate from stored values or resource defaults. After that,
 * each row's click listener flips its box and saves the new state immediately. All reads and
 * writes go to the default shared preferences of the device-protected storage context.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import com.synevel.galaxykeyboardthemes.R;

import keyboard.KeyboardRefresher;

import base.BaseActivity;

public class KeyPressActivity extends BaseActivity {
    /**
     * Device-protected default preferences, kept for the sound row, which writes through a fresh
     * editor instead of the shared one below.
     */
    public SharedPreferences prefs;
    public CheckBox vibrateCheck, soundCheck, popupCheck;
    /**
     * One editor created in onCreate and reused by the vibrate and popup rows; each put is
     * followed by commit, which writes synchronously before the click returns.
     */
    public SharedPreferences.Editor editor;

    /**
     * The device-protected storage context puts these preferences in storage that can be read
     * before the user first unlocks the device after boot; every read and write on this screen
     * goes through it.
     */
    public final SharedPreferences getDefaultPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_press);
        prefs = getDefaultPrefs();
        editor = prefs.edit();

        this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        vibrateCheck = findViewById(R.id.vibrateKeyCH);
        soundCheck = findViewById(R.id.soundKeyCH);
        popupCheck = findViewById(R.id.popupKeyCH);

        SharedPreferences preferences = getDefaultPrefs();
        Resources resources = getResources();
        // When sound_on was never stored, the default comes from the config_default_sound_enabled
        // resource, so a fresh install shows the configured value rather than false.
        if (preferences.getBoolean("sound_on",
                resources.getBoolean(R.bool.config_default_sound_enabled))) {
            soundCheck.setChecked(true);
        } else {
            soundCheck.setChecked(false);
        }
        // Vibration state is read through KeyboardRefresher.isVibrateOn with the same preferences
        // and resources, while the row below writes the vibrate_on key directly.
        if (KeyboardRefresher.isVibrateOn(getDefaultPrefs(), getResources())) {
            vibrateCheck.setChecked(true);
        } else {
            vibrateCheck.setChecked(false);
        }
        // As with sound, a missing popup_on falls back to the config_default_key_preview_popup
        // resource.
        if (getDefaultPrefs().getBoolean("popup_on",
                getResources().getBoolean(R.bool.config_default_key_preview_popup))) {
            popupCheck.setChecked(true);
        } else {
            popupCheck.setChecked(false);
        }

        this.findViewById(R.id.keyVibrate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole row toggles the box, and the value stored is read back from it
                // afterwards, e.g. a checked box becomes unchecked and false is written.
                if (vibrateCheck.isChecked()) {
                    vibrateCheck.setChecked(false);
                } else {
                    vibrateCheck.setChecked(true);
                }
                editor.putBoolean("vibrate_on", vibrateCheck.isChecked());
                editor.commit();
            }
        });
        this.findViewById(R.id.keyDuration).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        this.findViewById(R.id.keySound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundCheck.isChecked()) {
                    soundCheck.setChecked(false);
                } else {
                    soundCheck.setChecked(true);
                }
                // Unlike the other rows this uses a fresh editor and apply, which stores
                // asynchronously without blocking the click.
                prefs.edit().putBoolean("sound_on", soundCheck.isChecked()).apply();
            }
        });
        this.findViewById(R.id.keyVolume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        this.findViewById(R.id.keyPopup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupCheck.isChecked()) {
                    popupCheck.setChecked(false);
                } else {
                    popupCheck.setChecked(true);
                }
                editor.putBoolean("popup_on", popupCheck.isChecked());
                editor.commit();
            }
        });
        this.findViewById(R.id.keyPressDelay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Back only finishes, because every change was already written on its tap and nothing is left
     * to save.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
