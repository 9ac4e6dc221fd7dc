/*
 * Lets the user pick one of twelve keyboard wallpapers. onCreate binds twelve marker image views,
 * loads the twelve preview tiles with Glide and gives each tile a click handler that saves its
 * wallpaper id, refreshes the keyboard and closes the screen. onResume runs each time the screen
 * comes forward, reads themeId from the keyboard theme state in device-protected default
 * preferences, and shows the marker for that id. The markers are fields because onResume reads
 * them, so onCreate must bind them first, which the activity lifecycle ensures.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.synevel.galaxykeyboardthemes.R;

import app.speech.KeyboardThemeState;
import base.BaseActivity;
import keyboard.KeyboardRefresher;
import prefs.ColorPrefs;

public class WallpaperActivity extends BaseActivity {
    /**
     * Selection markers, one per wallpaper tile; at most one is visible, and none when the stored
     * id falls outside the wallpaper range.
     */
    public ImageView set1Image,set2Image,set3Image,set4Image,set5Image,set6Image,set7Image,set8Image,set9Image,set10Image,set11Image,set12Image;
    /**
     * The wallpaper id this screen last read or set, e.g. 16 for the first tile; the click
     * handlers persist it through KeyboardThemeState.save.
     */
    public int selectedWallpaper;
    @Override
    public void onResume() {
        // Reading the theme state on every resume, not once in onCreate, lets the marker follow a
        // theme that changed while this screen was in the background.
        KeyboardThemeState state = KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext()));
        selectedWallpaper = state.themeId;
        // Every marker is hidden before one is shown, so a marker left from an earlier resume
        // never stays visible next to the new one.
        set1Image.setVisibility(View.GONE);
        set2Image.setVisibility(View.GONE);
        set3Image.setVisibility(View.GONE);
        set4Image.setVisibility(View.GONE);
        set5Image.setVisibility(View.GONE);
        set6Image.setVisibility(View.GONE);
        set7Image.setVisibility(View.GONE);
        set8Image.setVisibility(View.GONE);
        set9Image.setVisibility(View.GONE);
        set10Image.setVisibility(View.GONE);
        set11Image.setVisibility(View.GONE);
        set12Image.setVisibility(View.GONE);
        // Wallpaper ids 16..27 belong to the markers set_1..set_12
        if (selectedWallpaper == 16) {
            set1Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 17) {
            set2Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 18) {
            set3Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 19) {
            set4Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 20) {
            set5Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 21) {
            set6Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 22) {
            set7Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 23) {
            set8Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 24) {
            set9Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 25) {
            set10Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 26) {
            set11Image.setVisibility(View.VISIBLE);
        } else if (selectedWallpaper == 27) {
            // Any other id falls through with all twelve markers hidden.
            set12Image.setVisibility(View.VISIBLE);
        }
        // The base class's onResume runs only after the markers are set.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_wallpaper);
        // Each marker is looked up once here and kept, since onResume toggles them on every
        // resume.
        set1Image = findViewById(R.id.set_1);
        set2Image = findViewById(R.id.set_2);
        set3Image = findViewById(R.id.set_3);
        set4Image = findViewById(R.id.set_4);
        set5Image = findViewById(R.id.set_5);
        set6Image = findViewById(R.id.set_6);
        set7Image = findViewById(R.id.set_7);
        set8Image = findViewById(R.id.set_8);
        set9Image = findViewById(R.id.set_9);
        set10Image = findViewById(R.id.set_10);
        set11Image = findViewById(R.id.set_11);
        set12Image = findViewById(R.id.set_12);

        // Glide loads each preview off the main thread and sizes it to its tile, so large
        // drawables do not block startup; tile wal_n shows wallpaper_n.
        Glide.with(this)
                .load(R.drawable.wallpaper_1)
                .into((ImageView)findViewById(R.id.wal_1));

        Glide.with(this)
                .load(R.drawable.wallpaper_2)
                .into((ImageView)findViewById(R.id.wal_2));

        Glide.with(this)
                .load(R.drawable.wallpaper_3)
                .into((ImageView)findViewById(R.id.wal_3));

        Glide.with(this)
                .load(R.drawable.wallpaper_4)
                .into((ImageView)findViewById(R.id.wal_4));

        Glide.with(this)
                .load(R.drawable.wallpaper_5)
                .into((ImageView)findViewById(R.id.wal_5));

        Glide.with(this)
                .load(R.drawable.wallpaper_6)
                .into((ImageView)findViewById(R.id.wal_6));

        Glide.with(this)
                .load(R.drawable.wallpaper_7)
                .into((ImageView)findViewById(R.id.wal_7));

        Glide.with(this)
                .load(R.drawable.wallpaper_8)
                .into((ImageView)findViewById(R.id.wal_8));

        Glide.with(this)
                .load(R.drawable.wallpaper_9)
                .into((ImageView)findViewById(R.id.wal_9));

        Glide.with(this)
                .load(R.drawable.wallpaper_10)
                .into((ImageView)findViewById(R.id.wal_10));

        Glide.with(this)
                .load(R.drawable.wallpaper_11)
                .into((ImageView)findViewById(R.id.wal_11));

        Glide.with(this)
                .load(R.drawable.wallpaper_12)
                .into((ImageView)findViewById(R.id.wal_12));

        // The on-screen back arrow takes the same path as the system back key.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // Tile n saves id n + 15: here wal_1 gives 16, the id onResume maps to marker set_1.
        findViewById(R.id.wal_1).setOnClickListener(v -> {
            selectedWallpaper = 16;
            // KeyboardThemeState.save takes the id together with the preferences from ColorPrefs;
            // the refresh that follows gets the same preferences, so the keyboard is refreshed
            // only after the new id is saved.
            KeyboardThemeState.save(16, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            // finish() only asks the system to close the activity, so the toast below still runs
            // and shows while the screen is closing.
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_2).setOnClickListener(v -> {
            selectedWallpaper = 17;
            KeyboardThemeState.save(17, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_3).setOnClickListener(v -> {
            selectedWallpaper = 18;
            KeyboardThemeState.save(18, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_4).setOnClickListener(v -> {
            selectedWallpaper = 19;
            KeyboardThemeState.save(19, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        // wal_5 gives 20, the id that shows marker set_5.
        findViewById(R.id.wal_5).setOnClickListener(v -> {
            selectedWallpaper = 20;
            KeyboardThemeState.save(20, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_6).setOnClickListener(v -> {
            selectedWallpaper = 21;
            KeyboardThemeState.save(21, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_7).setOnClickListener(v -> {
            selectedWallpaper = 22;
            KeyboardThemeState.save(22, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_8).setOnClickListener(v -> {
            selectedWallpaper = 23;
            KeyboardThemeState.save(23, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        // wal_9 gives 24; every tile repeats the same save, refresh, finish and toast steps, so a
        // change to one handler must be made in all twelve.
        findViewById(R.id.wal_9).setOnClickListener(v -> {
            selectedWallpaper = 24;
            KeyboardThemeState.save(24, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_10).setOnClickListener(v -> {
            selectedWallpaper = 25;
            KeyboardThemeState.save(25, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        findViewById(R.id.wal_11).setOnClickListener(v -> {
            selectedWallpaper = 26;
            KeyboardThemeState.save(26, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
        // The last tile gives 27, the top of the 16 to 27 range onResume checks; a thirteenth
        // wallpaper would need an id, a marker and a branch there too.
        findViewById(R.id.wal_12).setOnClickListener(v -> {
            selectedWallpaper = 27;
            KeyboardThemeState.save(27, ColorPrefs.get(WallpaperActivity.this));
            KeyboardRefresher.refresh(ColorPrefs.get(WallpaperActivity.this));
            WallpaperActivity.this.finish();

            Toast.makeText(this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
        });
    }
}
