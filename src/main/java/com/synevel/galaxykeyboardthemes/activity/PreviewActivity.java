/*
 * Shows a preview image for the theme ID passed in the launching intent's "ThemeID" extra and lets
 * the user apply that theme. The ID picks the drawable to show. It also sets the button label to
 * "Applied" when the stored theme state already holds the same ID. Applying saves the ID through
 * KeyboardThemeState, refreshes the keyboard, picks black or white key text, and then finishes the
 * activity.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;
import keyboard.KeyboardRefresher;
import com.bumptech.glide.Glide;
import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;
import prefs.ColorPrefs;
import app.speech.KeyboardThemeState;

public class PreviewActivity extends BaseActivity {

    public ImageView previewImage;
    /**
     * Overwritten in onCreate from the extra, which also defaults to 3, so a missing extra
     * previews theme 3 with preview_1.
     */
    public int themeId = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        previewImage = findViewById(R.id.thmImg);

        int thmID = getIntent().getIntExtra("ThemeID", 3);
        this.themeId = thmID;
        // IDs with no branch here load no image, but the apply button still saves that ID.
        if (thmID == 3) {
            Glide.with(this).load(R.drawable.preview_1).into(previewImage);
        }
        else if (thmID == 7) {
            Glide.with(this).load(R.drawable.preview_2).into(previewImage);
        }
        else if (thmID == 8) {
            Glide.with(this).load(R.drawable.preview_3).into(previewImage);
        } else if (thmID == 9) {
            Glide.with(this).load(R.drawable.led_1).into(previewImage);
        } else if (thmID == 10) {
            Glide.with(this).load(R.drawable.preview_5).into(previewImage);
        } else if (thmID == 11) {
            Glide.with(this).load(R.drawable.preview_6).into(previewImage);
        } else if (thmID == 12) {
            Glide.with(this).load(R.drawable.preview_7).into(previewImage);
        } else if (thmID == 13) {
            Glide.with(this).load(R.drawable.preview_9).into(previewImage);
        } else if (thmID == 14) {
            Glide.with(this).load(R.drawable.preview_8).into(previewImage);
        } else if (thmID == 15) {
            Glide.with(this).load(R.drawable.preview_10).into(previewImage);
        }
        else if (thmID == 51) {
            Glide.with(this).load(R.drawable.k1_preview).into(previewImage);
        }
        else if (thmID == 52) {
            // ID 52 uses the same k2_preview image as the first slide of MenuActivity's carousel.
            Glide.with(this).load(R.drawable.k2_preview).into(previewImage);
        }
        else if (thmID == 53) {
            Glide.with(this).load(R.drawable.k3_preview).into(previewImage);
        }
        else if (thmID == 54) {
            Glide.with(this).load(R.drawable.k4_preview).into(previewImage);
        }
        else if (thmID == 55) {
            Glide.with(this).load(R.drawable.k5_preview).into(previewImage);
        }
        else if (thmID == 56) {
            Glide.with(this).load(R.drawable.k6_preview).into(previewImage);
        }
        else if (thmID == 57) {
            Glide.with(this).load(R.drawable.k7_preview).into(previewImage);
        }
        else if (thmID == 58) {
            Glide.with(this).load(R.drawable.k8_preview).into(previewImage);
        }
        else if (thmID == 59) {
            Glide.with(this).load(R.drawable.k9_preview).into(previewImage);
        }
        else if (thmID == 60) {
            Glide.with(this).load(R.drawable.k10_preview).into(previewImage);
        }

        // Same device-protected default preferences as MenuActivity.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.createDeviceProtectedStorageContext());
        KeyboardThemeState kbThemeState = KeyboardThemeState.fromPreferences(prefs);
        // The label is set only once, at creation, from the state read here.
        if (kbThemeState.themeId == themeId)
            ((TextView)findViewById(R.id.txtApply)).setText("Applied");

        findViewById(R.id.applyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At click time the check goes through KeyboardThemeState.getInstance rather than
                // the state read above.
                if (KeyboardThemeState.getInstance(PreviewActivity.this).themeId == themeId) {
                    Toast.makeText(PreviewActivity.this, "Already Applied...", Toast.LENGTH_SHORT).show();
                } else {
                    // The font setting is reset to 0 before the theme is saved and the keyboard
                    // refreshed.
                    ApplicationKeyboard.editor.putInt("font", 0).apply();
                    KeyboardThemeState.save(themeId, ColorPrefs.get(PreviewActivity.this));
                    KeyboardRefresher.refresh(ColorPrefs.get(PreviewActivity.this));
                    // These IDs get black text. All others get white.
                    if (themeId == 51 || themeId == 54 || themeId == 56|| themeId == 57 || themeId == 7 || themeId == 8) {
                        ApplicationKeyboard.sharedPreferences.edit().putInt("fontColor", Color.BLACK).apply();
                    } else {
                        ApplicationKeyboard.sharedPreferences.edit().putInt("fontColor", Color.WHITE).apply();
                    }

                    // Returns to the screen that launched the preview; the toast is shown after
                    // finish is called.
                    finish();
                    Toast.makeText(PreviewActivity.this, "Theme Change Successfully...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both the system back action and the on-screen back view end here.
        finish();
    }
}
