/*
 * Lets the user pick the keyboard background for a theme preview in one of three ways: a preset
 * wallpaper from a carousel, a colour swatch, or a gallery image that is size-checked and then
 * sent to BackgroundActivity for cropping. Each choice repaints the bg_key preview and sets
 * customSelected and colorSelected, and these two flags alone decide what the save button writes.
 * A picked image comes back in two steps through onActivityResult: the pickRequestCode result
 * launches the crop screen, and the cropRequestCode result delivers the cropped file path. Saving
 * commits either "bgImg1_temp" (an image path) or "colorImg1_temp" (a colour), sets
 * CustomizeActivity.returningFromPicker to true and finishes. Back sets that flag to false and
 * writes nothing.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jackandphantom.carouselrecyclerview.CarouselLayoutManager;
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;
import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;

import base.BaseActivity;
import keyboard.KeyboardRefresher;
import prefs.ColorPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LedBackgroundActivity extends BaseActivity {
    public ImageView setBgButton;
    /**
     * Size in bytes last read from a content-URI pick. It is a field, so a failed read keeps the
     * previous value, which is 0 before any pick.
     */
    public int fileSize;
    /**
     * These codes tell the gallery-pick result apart from the crop-screen result in
     * onActivityResult.
     */
    public int pickRequestCode = 10101010, cropRequestCode = 20101;
    /**
     * Drawable ids of the preset wallpapers; an index here equals a carousel position, which both
     * the select listener and the save button rely on.
     */
    public ArrayList<Integer> wallpaperIds = new ArrayList<>();
    public Uri selectedUri;
    public ImageView selectedImage, selectButton;
    public RecyclerView colorRecyclerView;
    /**
     * ARGB ints for the swatches; an index here equals the swatch's adapter position.
     */
    public ArrayList<Integer> colorList = new ArrayList<>();
    /**
     * Same view as R.id.bg_key, which the other handlers reach with findViewById; the reset dialog
     * clears it through this field.
     */
    public ImageView keyBackgroundView;
    /**
     * File path returned by the crop screen under "crop". While it is null, tapping customBg opens
     * the gallery instead of reusing a crop.
     */
    public String cropPath;
    public CarouselRecyclerview carouselRecycler;
    /**
     * Shared by customBg and selectButton. A tap on either one blocks the other for 800 ms as
     * well.
     */
    public long lastClickTime;
    /**
     * Together with colorSelected this gives three states for saving: colorSelected true saves the
     * colour, customSelected true saves the crop, and both false save the carousel wallpaper.
     */
    public boolean customSelected = false;
    public boolean colorSelected = false;
    /**
     * Starts at -1, which as an ARGB int is 0xFFFFFFFF (opaque white). colorSelected, not this
     * value, records whether a swatch was tapped.
     */
    public int selectedColor = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a cropped image clears colorSelected; a cancelled pick or crop keeps a swatch
        // tapped before as the choice that saving uses.
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or an unknown request code, falls through to the "haven't
        // picked" toast below.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            // The scheme decides how size is checked: content URIs through the resolver's stream,
            // and file URIs through File.length(). Any other scheme skips the size check.
            String scheme = data.getData().getScheme();
            Toast t;
            // reject images larger than 20 MB
            if (scheme.equals("content")) {
                try {
                    try (InputStream in = getApplicationContext().getContentResolver().openInputStream(data.getData())) {
                        // The size taken is what available() reports for the opened stream. If
                        // opening fails, fileSize keeps its earlier value, so the check below
                        // compares that value instead.
                        fileSize = in.available();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The limit is 20 * 1000 * 1000 = 20,000,000 bytes. A 25,000,000-byte image shows
                // the toast and returns before selectedUri is changed.
                if (fileSize > 20 * 1000 * 1000) {
                    t = Toast.makeText(LedBackgroundActivity.this, "File size too large...", Toast.LENGTH_SHORT);
                    t.show();
                    return;
                }
            } else if (scheme.equals("file")) {
                String filePath = data.getData().getPath();

                try {
                    File file = new File(filePath);
                    if (file.length() > 20 * 1000 * 1000) {
                        t = Toast.makeText(LedBackgroundActivity.this, "File size too large...", Toast.LENGTH_SHORT);
                        t.show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Set only after the size check passes, so a rejected image leaves the previous URI in
            // place.
            selectedUri = data.getData();
            String realPath;
            Cursor cursor = null;
            try {
                // The path is read from the first row of the MediaStore DATA column and is used
                // only for the extension check below. A file URI, or a provider with no DATA path,
                // leaves the URI's own path to check.
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = getContentResolver().query(selectedUri, proj, null, null, null);
                int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                realPath = column_index >= 0 && cursor.moveToFirst() && cursor.getString(column_index) != null
                        ? cursor.getString(column_index) : selectedUri.getPath();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The suffix test runs on the resolved path. For example, ".../anim.gif" shows the
            // unsupported toast and nothing is launched, while ".../photo.jpg" goes on to
            // cropping.
            if (!realPath.endsWith(".gif")) {
                // The crop screen receives the URI as a string under "resultUri". Its result
                // returns here with cropRequestCode and must carry the cropped path under "crop".
                startActivityForResult(new Intent(LedBackgroundActivity.this, BackgroundActivity.class).putExtra("resultUri", selectedUri.toString()), cropRequestCode);
            } else {
                t = Toast.makeText(LedBackgroundActivity.this, "File format not supported...", Toast.LENGTH_SHORT);
                t.show();
            }

        } else if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK) {
            // From here the crop is the choice that saving uses. This also holds for a later
            // reopen, because customBg reuses cropPath while it is non-null.
            cropPath = data.getStringExtra("crop");

            // Glide fills the thumbnail, and a Drawable decoded from the same file becomes the
            // preview's background.
            Glide.with(this).load(cropPath).into(selectedImage);
            Drawable d = Drawable.createFromPath(cropPath);
            findViewById(R.id.bg_key).setBackground(d);
            colorSelected = false;
            customSelected = true;
            // This mirrors the carousel listener's highlight: customBg takes txtColor2 with t3/t4
            // in accent colours, while presetBg drops to txtbg with t1/t2 white.
            findViewById(R.id.presetBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
            findViewById(R.id.customBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));
            ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
            ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor2));

        } else {
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back clears the flag that the save button sets to true, and it finishes without writing
        // any preference.
        CustomizeActivity.returningFromPicker = false;
        finish();
    }

    /**
     * Shows one carousel item per wallpaperIds entry, so the carousel's selected position indexes
     * straight into that list.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {
        @NonNull
        @Override
        public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(LedBackgroundActivity.this);
            View v = li.inflate(R.layout.layout_carousel, parent, false);
            return new WallpaperViewHolder(v);

        }

        @Override
        public void onBindViewHolder(WallpaperViewHolder holder, int position) {
            // The resource id is set directly, and the image decodes on the main thread each time
            // the item binds.
            holder.wallpaperView.setImageResource(wallpaperIds.get(position));
        }

        @Override
        public int getItemCount() {
            return wallpaperIds.size();
        }

        public class WallpaperViewHolder extends RecyclerView.ViewHolder {

            public ImageView wallpaperView;

            public WallpaperViewHolder(View itemView) {
                super(itemView);
                wallpaperView = itemView.findViewById(R.id.imageWall);
            }
        }
    }

    /**
     * Shows the colour swatches. A tap stores the swatch's colour as selectedColor, later
     * saved as "colorImg1_temp", which CustomizeActivity and the keyboard read as a colour.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        /** The screen a swatch click writes to; LedBackgroundClickListener reads it. */
        public LedBackgroundActivity activity = LedBackgroundActivity.this;

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(LedBackgroundActivity.this);
            View v = li.inflate(R.layout.layout_add_color, parent, false);
            return new ColorViewHolder(v);

        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, int position) {
            // Each swatch is painted with colorList at its position, in the order the colours are
            // added in onCreate.
            holder.colorSwatch.setBackgroundColor(colorList.get(position));
            // The lambda captures position at bind time, which works because colorList is never
            // changed after onCreate.
            holder.colorSwatch.setOnClickListener(v->{
                customSelected = false;
                colorSelected = true;
                // The click listener stores the swatch's colour, which colorImg1_temp holds.
                new LedBackgroundClickListener(this, position).onClick(v);
                // In the colour state both buttons take txtColor2 and all four labels turn white,
                // so neither preset nor custom is marked.
                findViewById(R.id.presetBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));
                findViewById(R.id.customBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));
                ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
                ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));
                // The preview shows the plain colour; no image file is involved on this path.
                findViewById(R.id.bg_key).setBackgroundColor(colorList.get(position));
            });
        }

        @Override
        public int getItemCount() {
            return colorList.size();
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {

            public ImageView colorSwatch;

            public ColorViewHolder(View itemView) {
                super(itemView);
                colorSwatch = itemView.findViewById(R.id.imgColor);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_led_background);
        selectedImage = findViewById(R.id.selectedImage);
        selectButton = findViewById(R.id.btnSelect);
        setBgButton = findViewById(R.id.btnSetBg);
        LinearLayout resetBtn = findViewById(R.id.resetBtn);

        keyBackgroundView = findViewById(R.id.bg_key);

        colorRecyclerView = findViewById(R.id.listColorRecyclerView);
        // Five columns with the fifteen colours added below give three full rows.
        colorRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        colorRecyclerView.setAdapter(new ColorAdapter());

        // ThemeID chooses the preview's key background for themes 81 to 95. A missing extra reads
        // as 0, and 0 or any other value leaves the layout's own background. Themes 81, 84, 87, 89
        // and 95 also make keyboard_preview1 visible.
        if (getIntent().getIntExtra("ThemeID", 0) == 81) {
            findViewById(R.id.keyboard_preview1).setVisibility(View.VISIBLE);
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_81);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 82) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_82);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 83) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_83);
        }

        if (getIntent().getIntExtra("ThemeID", 0) == 84) {
            findViewById(R.id.keyboard_preview1).setVisibility(View.VISIBLE);
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_84);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 85) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_85);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 86) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_86);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 87) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_87);
            findViewById(R.id.keyboard_preview1).setVisibility(View.VISIBLE);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 88) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_88);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 89) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_89);
            findViewById(R.id.keyboard_preview1).setVisibility(View.VISIBLE);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 90) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_90);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 91) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_91);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 92) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_92);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 93) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_93);
        }

        if (getIntent().getIntExtra("ThemeID", 0) == 94) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_94);
        }
        if (getIntent().getIntExtra("ThemeID", 0) == 95) {
            findViewById(R.id.keyboard_preview).setBackgroundResource(R.drawable.bg_all_key_thm_95);
            findViewById(R.id.keyboard_preview1).setVisibility(View.VISIBLE);
        }


        // Twelve wallpapers in carousel order. This index also names the cached file on save, for
        // example position 4 becomes "Temp_4.png".
        wallpaperIds.add(R.drawable.wallpaper_1);
        wallpaperIds.add(R.drawable.wallpaper_2);
        wallpaperIds.add(R.drawable.wallpaper_3);
        wallpaperIds.add(R.drawable.wallpaper_4);
        wallpaperIds.add(R.drawable.wallpaper_5);
        wallpaperIds.add(R.drawable.wallpaper_6);
        wallpaperIds.add(R.drawable.wallpaper_7);
        wallpaperIds.add(R.drawable.wallpaper_8);
        wallpaperIds.add(R.drawable.wallpaper_9);
        wallpaperIds.add(R.drawable.wallpaper_10);
        wallpaperIds.add(R.drawable.wallpaper_11);
        wallpaperIds.add(R.drawable.wallpaper_12);


        // The swatches in this order; a tap stores the colour itself as "colorImg1_temp".
        colorList.add(Color.parseColor("#FF7979"));
        // "#000000" parses to 0xFF000000, not 0, so the black swatch differs from the 0 that
        // saving an image writes to "colorImg1_temp".
        colorList.add(Color.parseColor("#7ABD24"));
        colorList.add(Color.parseColor("#2E9FA6"));
        colorList.add(Color.parseColor("#A479FF"));
        colorList.add(Color.parseColor("#DE5B9A"));
        colorList.add(Color.parseColor("#494949"));
        colorList.add(Color.parseColor("#CBBE46"));
        colorList.add(Color.parseColor("#7C79FF"));
        colorList.add(Color.parseColor("#B12066"));
        colorList.add(Color.parseColor("#D34099"));
        colorList.add(Color.parseColor("#438B31"));
        colorList.add(Color.parseColor("#B8B8B8"));
        colorList.add(Color.parseColor("#000000"));
        colorList.add(Color.parseColor("#6E76BA"));
        colorList.add(Color.parseColor("#FF993A"));

        carouselRecycler = findViewById(R.id.carouselRecyclerview);
        carouselRecycler.setAdapter(new WallpaperAdapter());
        carouselRecycler.set3DItem(false);
        carouselRecycler.setInfinite(false);
        carouselRecycler.setAlpha(false);
        carouselRecycler.setFlat(false);
        carouselRecycler.setIsScrollingEnabled(true);
        // Selecting a wallpaper clears both flags, so a later save takes the preset path and uses
        // getSelectedPosition.
        carouselRecycler.setItemSelectListener(new CarouselLayoutManager.OnSelected() {
            @Override
            public void onItemSelected(int layoutPosition) {
                try {
                    customSelected = false;
                    colorSelected = false;
                    findViewById(R.id.presetBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));
                    findViewById(R.id.customBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                    ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.txtColor1));
                    ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.txtColor2));
                    // Any exception here, such as a position outside wallpaperIds, is dropped
                    // after the flags are already cleared and the tints applied.
                    findViewById(R.id.bg_key).setBackgroundResource(wallpaperIds.get(layoutPosition));
                } catch (Exception ignored) {

                }
            }
        });


        findViewById(R.id.customBg).setOnClickListener(v -> {
            // ignore repeated taps within 800 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                return;
            }

            // Example: a tap at 10,000 ms sets this, a tap at 10,500 ms on either button is
            // ignored, and one at 10,800 ms passes because 800 is not less than 800.
            lastClickTime = SystemClock.elapsedRealtime();
            try {
                // A crop already made is shown again without reopening the gallery. Only the first
                // tap, while cropPath is null, starts a pick.
                if (cropPath != null) {
                    customSelected = true;
                    findViewById(R.id.presetBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
                    findViewById(R.id.customBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));
                    ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
                    ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor2));
                    Drawable d = Drawable.createFromPath(cropPath);
                    findViewById(R.id.bg_key).setBackground(d);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // The result arrives in onActivityResult under pickRequestCode and leads to
                    // the crop screen.
                    startActivityForResult(intent, pickRequestCode);
                }
            } catch (Exception ignored) {

            }

        });
        // Switching tabs only swaps which panel is visible. It leaves customSelected and
        // colorSelected unchanged, so saving still follows the last choice made.
        findViewById(R.id.backgroundsBtn).setOnClickListener(v -> {
            findViewById(R.id.bgColorLay).setVisibility(View.GONE);
            findViewById(R.id.bgCustomLay).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(R.id.backgroundsBtn)).setBackgroundResource(R.drawable.bg_select);
            ((LinearLayout) findViewById(R.id.staticBtn)).setBackgroundResource(R.drawable.bg_unselect);
            ((TextView) findViewById(R.id.t11)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.t21)).setTextColor(getResources().getColor(R.color.txtColor1));
        });
        findViewById(R.id.staticBtn).setOnClickListener(v -> {
            findViewById(R.id.bgColorLay).setVisibility(View.VISIBLE);
            findViewById(R.id.bgCustomLay).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.backgroundsBtn)).setBackgroundResource(R.drawable.bg_unselect);
            ((LinearLayout) findViewById(R.id.staticBtn)).setBackgroundResource(R.drawable.bg_select);
            ((TextView) findViewById(R.id.t11)).setTextColor(getResources().getColor(R.color.txtColor1));
            ((TextView) findViewById(R.id.t21)).setTextColor(getResources().getColor(R.color.white));
        });

        // The on-screen back button goes through onBackPressed, so both ways of leaving without
        // saving clear returningFromPicker.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        setBgButton.setOnClickListener(v -> {
            // colorSelected is checked first, so it decides the branch whenever it is true,
            // whatever customSelected holds.
            if (!colorSelected) {
                if (customSelected) {
                    // The comparison is with the text "null". Any other path is committed, and the
                    // keyboard is refreshed right after.
                    if (!cropPath.equals("null")) {
                        ApplicationKeyboard.editor.putString("bgImg1_temp", cropPath).commit();
                        KeyboardRefresher.refresh(ColorPrefs.get(LedBackgroundActivity.this));
                    }
                } else {

                    // save the selected preset wallpaper as a PNG in the cache directory
                    Drawable d = getDrawable(wallpaperIds.get(carouselRecycler.getSelectedPosition()));
                    // Every wallpaper resource must decode to a BitmapDrawable, or this cast
                    // throws.
                    Bitmap bitmapDrawable = ((BitmapDrawable) d).getBitmap();

                    // Each carousel position has its own file in the cache directory, and saving
                    // the same position again overwrites it.
                    File saveDir = new File(getCacheDir(), "Temp_" + carouselRecycler.getSelectedPosition() + ".png");

                    FileOutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(saveDir);
                        // Quality 100 is passed, though PNG compression ignores the quality value.
                        // An IOException is swallowed after the stream is closed.
                        bitmapDrawable.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.close();
                    } catch (IOException e) {
                        if (fOut != null) {
                            try {
                                fOut.close();
                            } catch (IOException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                    }

                    // Both branches store the same path. The keyboard is refreshed only when a
                    // background was already stored, so the first save just records the path.
                    if (ApplicationKeyboard.sharedPreferences.getString("bgImg1_temp", null) == null) {
                        ApplicationKeyboard.editor.putString("bgImg1_temp", saveDir.getAbsolutePath()).commit();
                    } else {

                        ApplicationKeyboard.editor.putString("bgImg1_temp", saveDir.getAbsolutePath()).commit();
                        KeyboardRefresher.refresh(ColorPrefs.get(LedBackgroundActivity.this));
                    }
                }
                // This put is left uncommitted here and goes out with the commit after the if.
                ApplicationKeyboard.editor.putInt("colorImg1_temp", 0);
            }else {
                // The colour is committed at once. Putting null for "bgImg1_temp" removes that key
                // in SharedPreferences.Editor, and the removal goes out with the commit after the
                // if.
                ApplicationKeyboard.editor.putInt("colorImg1_temp", selectedColor).commit();
                ApplicationKeyboard.editor.putString("bgImg1_temp", null);
            }
            // Commits any edits still pending from the branches above, including the colour 0
            // (none) written on the image paths.
            ApplicationKeyboard.editor.commit();
                // Set true on every save path, in contrast to back, which sets it false.
                CustomizeActivity.returningFromPicker = true;
                finish();
                Toast.makeText(LedBackgroundActivity.this, "Set Background Successfully...", Toast.LENGTH_SHORT).show();

        });

        // Unlike customBg, this always opens the gallery, even when a crop already exists. It
        // shares lastClickTime for the 800 ms guard.
        selectButton.setOnClickListener(v -> {
            if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                return;
            }

            lastClickTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, pickRequestCode);
        });

        findViewById(R.id.resetBtn).setOnClickListener(v -> {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.layout_dialog_reset);
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // The dialog cannot be cancelled, so only its reset and cancel buttons close it.
            dialog.setCancelable(false);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            // The attributes are fetched again to anchor the full-width dialog at the bottom of
            // the screen.
            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            wmlp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(wmlp);

            dialog.show();
            // This looks up the dialog's own resetBtn, not the activity's button of the same id.
            dialog.findViewById(R.id.resetBtn).setOnClickListener(v1 -> {
                dialog.dismiss();
                // Reset only clears the two ImageViews through Glide. customSelected,
                // colorSelected, cropPath and all stored preferences keep their values.
                try {
                    Glide.with(this)
                            .load((Drawable) null)
                            .into(keyBackgroundView);
                    Glide.with(this)
                            .load((Drawable) null)
                            .into(selectedImage);
                } catch (Exception ignored) {

                }
            });
            dialog.findViewById(R.id.cancelBtn).setOnClickListener(v1 -> {
                dialog.dismiss();
            });
        });
    }
}
