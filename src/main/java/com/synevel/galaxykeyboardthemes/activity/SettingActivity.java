/*
 * Settings screen for the keyboard. It reads seven boolean preferences to set its checkboxes, and
 * each row tap flips a checkbox and writes the new value back under the same key. The share and
 * rate rows launch outside intents behind a shared 800 ms tap throttle, and the privacy row opens
 * a dialog. Three more rows hand a follow-up action to the interstitial ad held by
 * AppStartController. The checkboxes only mirror stored values; the row listeners, not the
 * checkboxes, do the writes.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.synevel.galaxykeyboardthemes.R;

import app.speech.ThemeCache;

import app.startup.AppStartController;

import base.BaseActivity;

import privacy.PrivacyDialog;

import navigation.SettingsRedirect;

import action.ClickAction;

import share.ThemeShareAction;

public class SettingActivity extends BaseActivity{

        /**
         * Display mirrors of the stored flags. Each is set once in onCreate from preferences and
         * is then changed only by its own row's listener.
         */
        public CheckBox autoCapCheckBox, numRowCheckBox, hideSpecialCheckBox, hideLanguageCheckBox, switchKeyboardCheckBox, deleteSwipeCheckBox, spaceSwipeCheckBox;
        public LinearLayout shareAppLayout, rateAppLayout, privacyAppLayout;
        /**
         * Time of the last accepted share or rate tap, in elapsedRealtime milliseconds. Both rows
         * share it, so a tap on either row within 800 ms of the other is ignored.
         */
        public long lastClickTime;
        /**
         * One editor, created in onCreate and reused by every toggle row. Each listener puts a
         * single key on it and then saves.
         */
        public SharedPreferences.Editor prefsEditor;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Every findViewById below looks up views in this layout, so it must be set first.
                setContentView(R.layout.activity_setting);

                findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {onBackPressed();}
                });

                // Must be set before any toggle row can be tapped, because every toggle listener
                // writes through this editor.
                prefsEditor = getDefaultPreferences().edit();

                // initialize share rate
                shareAppLayout = findViewById(R.id.shareApp);
                rateAppLayout = findViewById(R.id.rateApp);
                privacyAppLayout = findViewById(R.id.privacyApp);

                shareAppLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Worked example: with lastClickTime at 10000, a tap at 10500 gives 500 <
                        // 800 and returns; a tap at 10900 gives 900 and goes ahead.
                        // elapsedRealtime counts from boot and is not moved by wall-clock changes.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        // Sends a plain-text ACTION_SEND carrying the store listing address of
                        // this package, so the system offers the apps that accept shared text.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out our app at: " + "https://play.google.com/store/apps/details?id=" + "com.synevel.galaxykeyboardthemes");
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);

                    }
                });

                rateAppLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();

                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Uses ACTION_VIEW on an https address built from the running package
                            // name, so any app that handles that address can answer.
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException e) {
                            Toast.makeText(SettingActivity.this, " unable to find market app", Toast.LENGTH_SHORT).show();
                        }
                        catch (Exception ignore) {
                        }
                    }
                });

                privacyAppLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This row has no throttle; each tap creates and shows a new dialog.
                        new PrivacyDialog().show(SettingActivity.this);
                    }
                });


                // find all the check-boxes
                autoCapCheckBox = findViewById(R.id.autoCapCH);
                numRowCheckBox = findViewById(R.id.numRowCH);
                hideSpecialCheckBox = findViewById(R.id.hideSpCH);
                hideLanguageCheckBox = findViewById(R.id.hideLanCH);
                switchKeyboardCheckBox = findViewById(R.id.switchKeyboardCH);
                deleteSwipeCheckBox = findViewById(R.id.deleteSwipeCH);
                spaceSwipeCheckBox = findViewById(R.id.spaceSwipeCH);

                // Only auto_cap defaults to true when it has never been stored; the other six keys
                // default to false. Each key string here must match the one its toggle listener
                // writes.
                if (getDefaultPreferences().getBoolean("auto_cap", true)) {
                    autoCapCheckBox.setChecked(true);
                } else {
                    autoCapCheckBox.setChecked(false);
                }

                if (getDefaultPreferences().getBoolean("pref_show_number_row", false)) {
                    numRowCheckBox.setChecked(true);
                } else {
                    numRowCheckBox.setChecked(false);
                }

                if (getDefaultPreferences().getBoolean("pref_delete_swipe", false)) {
                    deleteSwipeCheckBox.setChecked(true);
                } else {
                    deleteSwipeCheckBox.setChecked(false);
                }

                if (getDefaultPreferences().getBoolean("pref_space_swipe", false)) {
                    spaceSwipeCheckBox.setChecked(true);
                } else {
                    spaceSwipeCheckBox.setChecked(false);
                }

                if (getDefaultPreferences().getBoolean("pref_enable_ime_switch", false)) {
                    switchKeyboardCheckBox.setChecked(true);
                } else {
                    switchKeyboardCheckBox.setChecked(false);
                }

                if (getDefaultPreferences().getBoolean("pref_hide_language_switch_key", false)) {
                    hideLanguageCheckBox.setChecked(true);
                } else {
                    hideLanguageCheckBox.setChecked(false);
                }

                if (getDefaultPreferences().getBoolean("pref_hide_special_chars", false)) {
                    hideSpecialCheckBox.setChecked(true);
                } else {
                    hideSpecialCheckBox.setChecked(false);
                }

                // Taps land on the rows, not on the checkboxes. Each listener inverts its checkbox
                // and then stores the checkbox's new state, so the stored value and the display
                // stay equal. Example: auto-cap is unchecked, the row is tapped, the box becomes
                // checked, and auto_cap is saved as true.
                findViewById(R.id.autoCap).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (autoCapCheckBox.isChecked()) {
                            autoCapCheckBox.setChecked(false);
                        } else {
                            autoCapCheckBox.setChecked(true);
                        }
                        // The value is saved through apply() and again through commit(), which
                        // writes synchronously on the calling thread.
                        prefsEditor.putBoolean("auto_cap", autoCapCheckBox.isChecked()).apply();
                        prefsEditor.commit();
                    }
                });

                findViewById(R.id.numRow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (numRowCheckBox.isChecked()) {
                            numRowCheckBox.setChecked(false);
                        } else {
                            numRowCheckBox.setChecked(true);
                        }
                        prefsEditor.putBoolean("pref_show_number_row", numRowCheckBox.isChecked()).apply();
                        prefsEditor.commit();
                        // Only the number-row, special-character and language-key toggles call
                        // ThemeCache.reset(). The auto-cap, IME-switch and swipe toggles do
                        // not.
                        ThemeCache.reset();
                    }
                });

                findViewById(R.id.hideSp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hideSpecialCheckBox.isChecked()) {
                            hideSpecialCheckBox.setChecked(false);
                        } else {
                            hideSpecialCheckBox.setChecked(true);
                        }
                        prefsEditor.putBoolean("pref_hide_special_chars", hideSpecialCheckBox.isChecked()).apply();
                        prefsEditor.commit();
                        ThemeCache.reset();
                    }
                });

                findViewById(R.id.hideLan).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hideLanguageCheckBox.isChecked()) {
                            hideLanguageCheckBox.setChecked(false);
                        } else {
                            hideLanguageCheckBox.setChecked(true);
                        }
                        prefsEditor.putBoolean("pref_hide_language_switch_key", hideLanguageCheckBox.isChecked()).apply();
                        prefsEditor.commit();
                        ThemeCache.reset();
                    }
                });

                findViewById(R.id.switchKeyboard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (switchKeyboardCheckBox.isChecked()) {
                            switchKeyboardCheckBox.setChecked(false);
                        } else {
                            switchKeyboardCheckBox.setChecked(true);
                        }
                        prefsEditor.putBoolean("pref_enable_ime_switch", switchKeyboardCheckBox.isChecked()).apply();
                        prefsEditor.commit();
                    }
                });

                findViewById(R.id.spaceSwipe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (spaceSwipeCheckBox.isChecked()) {
                            spaceSwipeCheckBox.setChecked(false);
                        } else {
                            spaceSwipeCheckBox.setChecked(true);
                        }
                        prefsEditor.putBoolean("pref_space_swipe", spaceSwipeCheckBox.isChecked()).apply();
                        prefsEditor.commit();
                    }
                });

                findViewById(R.id.deleteSwipe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteSwipeCheckBox.isChecked()) {
                            deleteSwipeCheckBox.setChecked(false);
                        } else {
                            deleteSwipeCheckBox.setChecked(true);
                        }
                        prefsEditor.putBoolean("pref_delete_swipe", deleteSwipeCheckBox.isChecked()).apply();
                        prefsEditor.commit();
                    }
                });

                findViewById(R.id.fontStyle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the activity and a SettingsRedirect, built from this listener and
                        // 7, to the interstitial ad's loadAndShow. This dereferences
                        // AppStartController.instance, so that must already be set when the row is
                        // tapped.
                        AppStartController.instance.interstitialAd.loadAndShow(SettingActivity.this, new SettingsRedirect(this, 7));
                    }
                });

                findViewById(R.id.backgroundColor).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same hand-off as the font row, but with a ClickAction built from this
                        // listener and 7.
                        AppStartController.instance.interstitialAd.loadAndShow(SettingActivity.this, new ClickAction(this, 7));
                    }
                });

                findViewById(R.id.languageBtn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same hand-off again, with a ThemeShareAction built from this
                            // listener and 6.
                            AppStartController.instance.interstitialAd.loadAndShow(SettingActivity.this, new ThemeShareAction(this, 6));
                        }
                    });

                findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {onBackPressed();}
                });

        }

        /**
         * Default preferences of a device-protected storage context, which Android keeps apart
         * from the normal credential-protected default file. Every read in onCreate goes through
         * here, and so does the shared editor.
         */
        public final SharedPreferences getDefaultPreferences() {
                return PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext());
        }

        /**
         * Back simply finishes this activity.
         */
        @Override
        public void onBackPressed() {
                finish();
        }
}
