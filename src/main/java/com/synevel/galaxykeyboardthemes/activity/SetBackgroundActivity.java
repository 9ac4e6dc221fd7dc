/*
 * Lets the user pick a keyboard background, either one of twelve bundled wallpapers shown in a
 * carousel or an image chosen from the device and then cropped. The custom path runs from a click
 * that starts the system picker, through onActivityResult's size and format checks, to a crop
 * screen whose returned path lands in bgPath and the previews. The hasCustomBg flag tracks which
 * of the two tabs is active; the carousel listener, the custom tab, the crop result and
 * applySavedBackground all set it. The set button reads it to save either the custom image with
 * its theme id or the preset theme id for the carousel position. applySavedBackground rebuilds
 * this state from the stored theme, so it must run after the carousel and wallpaper list exist.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jackandphantom.carouselrecyclerview.CarouselLayoutManager;
import com.jackandphantom.carouselrecyclerview.CarouselRecyclerview;
import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;

import base.BaseActivity;
import app.speech.KeyboardThemeState;
import keyboard.KeyboardRefresher;
import prefs.ColorPrefs;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class SetBackgroundActivity extends BaseActivity
{
    /**
     * keyBgImage is the keyboard preview that every branch updates; selectedImage shows only the
     * custom image and is cleared whenever a preset is shown.
     */
    public ImageView keyBgImage, selectedImage, pickButton, setBgButton;
    /**
     * The position selected in the carousel picks the preset theme id when the set button is
     * pressed without a custom background.
     */
    public CarouselRecyclerview carousel;
    /**
     * The last picked image URI; it is stored only after the size checks pass and is handed to the
     * crop screen as a string.
     */
    public Uri selectedUri;

    /**
     * Path from the crop screen's "crop" extra or from the stored bgImg preference; once non-null,
     * clicking the custom tab shows it instead of opening the picker.
     */
    public String bgPath;
    /**
     * Byte count of a picked content URI, compared against the 20,000,000-byte limit; it is
     * written only on the content branch.
     */
    public int fileSize;
    /**
     * The two request codes tell onActivityResult whether a result comes from the image picker or
     * from the crop screen.
     */
    public int pickRequestCode = 10101010;
    public int cropRequestCode = 20101;

    /**
     * Drawable ids of the bundled wallpapers; index i is carousel position i, adapter position i
     * and the preview loaded for that position.
     */
    public ArrayList<Integer> wallpaperIds = new ArrayList<>();
    /**
     * Shared by the custom tab and the pick button, so a click on either one also blocks the other
     * for 800 ms.
     */
    public long lastClickTime;
    /**
     * True while the custom tab is active; the set button's branch depends on it, so every place
     * that changes tab colours also sets it.
     */
    public boolean hasCustomBg = false;

    /**
     * Handles the picker result first, then the crop result. Any other code, or a result that is
     * not RESULT_OK (for example the user backing out of either screen), falls through to the
     * "haven't picked" toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK)
        {
            // With RESULT_OK the intent and its data URI are dereferenced without a null check.
            String scheme = data.getData().getScheme();

            if (scheme.equals("content"))
            {
                try
                {
                    try (InputStream inputStream = getApplicationContext().getContentResolver().openInputStream(data.getData()))
                    {
                        // The size comes from available(), the number of bytes readable without
                        // blocking, used here as the file size.
                        fileSize = inputStream.available();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // For example, a 25,000,000-byte image shows the toast and returns before
                // selectedUri is set or the crop screen starts.
                if (fileSize > 20000000)
                {
                    Toast toast = Toast.makeText(SetBackgroundActivity.this, "File size too large...", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }
            else if (scheme.equals("file"))
            {
                String path = data.getData().getPath();
                File file = new File(path);

                try
                {
                    long filesize = file.length();
                    if (filesize > 20000000)
                    {
                        Toast.makeText(SetBackgroundActivity.this, "File size too large...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            Cursor cursor = null;

            selectedUri = data.getData();

            try
            {
                String[] proj = {MediaStore.Images.Media.DATA};
                // The query can return null, and a provider may lack the DATA column; either case
                // gives column_index -1 and falls back to the URI path.
                cursor = getContentResolver().query(selectedUri, proj, null, null, null);
                int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Only the extension of the DATA column's path is checked, or of the URI's own path
                // for a file URI or a provider with no DATA path. endsWith is case-sensitive, so a
                // name ending in .GIF is not refused.
                String path = column_index >= 0 && cursor.moveToFirst() && cursor.getString(column_index) != null
                        ? cursor.getString(column_index) : selectedUri.getPath();

                // GIFs are not accepted as keyboard backgrounds
                if (!path.endsWith(".gif"))
                {
                    // The crop screen receives the URI under "resultUri" and must return the
                    // cropped file path under "crop" for the branch below.
                    Intent i = new Intent(this, BackgroundActivity.class).putExtra("resultUri", selectedUri.toString());
                    startActivityForResult(i, cropRequestCode);
                }
                else
                {
                    Toast toast = Toast.makeText(SetBackgroundActivity.this, "File format not supported...", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
            }

            finally
            {
                // Runs on every exit from the try, including the early return for a GIF, so the
                // cursor is always released.
                if (cursor != null)
                {
                    cursor.close();
                }
            }
        }

        else if (requestCode == cropRequestCode && resultCode == Activity.RESULT_OK)
        {
            // A crop result makes the custom image current: both previews load it and the custom
            // tab is highlighted.
            bgPath = data.getStringExtra("crop");

            Glide.with(this).load(bgPath).into(SetBackgroundActivity.this.selectedImage);
            Glide.with(this).load(bgPath).into(keyBgImage);
            hasCustomBg = true;

            // Active tab: customBg tinted txtColor2 with t3/t4 coloured; inactive presetBg tinted
            // txtbg with t1/t2 white. The same four-label pattern is repeated wherever the tab
            // changes and must stay consistent.
            findViewById(R.id.presetBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
            findViewById(R.id.customBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));

            ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));

            ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
            ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor2));
        }

        else
        {
            Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Closing this screen saves nothing; only the set button writes the theme.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_background);

        selectedImage = findViewById(R.id.selectedImage);
        pickButton = findViewById(R.id.btnSelect);
        setBgButton = findViewById(R.id.btnSetBg);

        LinearLayout resetBtn = findViewById(R.id.resetBtn);
        keyBgImage = (ImageView) findViewById(R.id.bg_key);

        // The list is filled before the adapter is attached, because getItemCount and
        // onBindViewHolder read it.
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

        carousel = findViewById(R.id.carouselRecyclerview);

        // The adapter reads wallpaperIds, so carousel position and wallpaper index are the same
        // number.
        carousel.setAdapter(new WallpaperAdapter());

        carousel.set3DItem(false);
        carousel.setInfinite(false);
        carousel.setAlpha(false);
        carousel.setFlat(false);
        carousel.setIsScrollingEnabled(true);

        // Choosing any carousel item switches to the preset tab and previews that wallpaper;
        // exceptions here are swallowed, leaving the UI as it was.
        carousel.setItemSelectListener(new CarouselLayoutManager.OnSelected()
        {
            @Override
            public void onItemSelected(int position)
            {
                try
                {
                    hasCustomBg = false;

                    findViewById(R.id.presetBg)
                            .setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));

                    findViewById(R.id.customBg)
                            .setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));

                    ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.white));
                    ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.white));

                    ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.txtColor1));
                    ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.txtColor2));
                    // position indexes wallpaperIds directly, so the adapter and this list must
                    // hold the same entries in the same order.
                    Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(position))
                            .into(SetBackgroundActivity.this.keyBgImage);
                }

                catch (Exception e)
                {

                }
            }
        });

        // Switches to the custom tab when an image already exists, otherwise starts the picker.
        findViewById(R.id.customBg).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Ignore clicks within 800 ms of the previous one
                if (SystemClock.elapsedRealtime() - lastClickTime < 800L)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                try
                {
                    // bgPath is null on a first visit unless applySavedBackground loaded one from
                    // bgImg.
                    if (bgPath != null)
                    {
                        hasCustomBg = true;

                        findViewById(R.id.presetBg)
                                .setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));

                        findViewById(R.id.customBg)
                                .setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));

                        ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
                        ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));

                        ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
                        ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor2));

                        Glide.with(SetBackgroundActivity.this).load(bgPath)
                                .into((keyBgImage));
                    }
                    else
                    {
                        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
                        choosePictureIntent.setType("image/*");
                        startActivityForResult(choosePictureIntent, pickRequestCode);
                    }
                }

                catch (Exception e)
                {

                }
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Saves the choice, refreshes the keyboard and closes the screen; a custom tab without a
        // usable path does nothing at all.
        setBgButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (hasCustomBg)
                {
                    // "null" is the same sentinel used as the default when reading bgImg, meaning
                    // no stored image; a custom theme stored without a path leaves bgPath null.
                    if (bgPath != null && !bgPath.equals("null"))
                    {
                        // When the current theme id is 28 this saves 61, and otherwise 28, so a
                        // custom image always ends up saved under one of those two ids.
                        if (KeyboardThemeState.getInstance(SetBackgroundActivity.this).themeId == 28)
                        {
                            // commit() writes synchronously, so bgImg is stored before the theme
                            // is saved and the keyboard refreshed.
                            ApplicationKeyboard.editor.putString("bgImg", bgPath).commit();

                            KeyboardThemeState.save(61, ColorPrefs.get(SetBackgroundActivity.this));
                        }
                        else
                        {
                            ApplicationKeyboard.editor.putString("bgImg", bgPath).commit();

                            KeyboardThemeState.save(28, ColorPrefs.get(SetBackgroundActivity.this));
                        }

                        // Refresh happens only after both the path and the theme id are saved, so
                        // the keyboard reads the new values.
                        KeyboardRefresher.refresh(ColorPrefs.get(SetBackgroundActivity.this));

                        finish();

                        Toast.makeText(SetBackgroundActivity.this, "Set Background Successfully...", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Carousel positions 0..11 map to theme ids 16..27
                    if (carousel.getSelectedPosition() == 0)
                    {
                        KeyboardThemeState.save(16, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 1)
                    {
                        KeyboardThemeState.save(17, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 2)
                    {
                        KeyboardThemeState.save(18, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 3)
                    {
                        KeyboardThemeState.save(19, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 4)
                    {
                        KeyboardThemeState.save(20, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 5)
                    {
                        KeyboardThemeState.save(21, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 6)
                    {
                        KeyboardThemeState.save(22, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 7)
                    {
                        KeyboardThemeState.save(23, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 8)
                    {
                        KeyboardThemeState.save(24, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 9)
                    {
                        KeyboardThemeState.save(25, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 10)
                    {
                        KeyboardThemeState.save(26, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else if (carousel.getSelectedPosition() == 11)
                    {
                        KeyboardThemeState.save(27, ColorPrefs.get(SetBackgroundActivity.this));
                    }

                    else
                    {
                        // An unexpected position, such as one outside 0..11, leaves the screen
                        // open and saves nothing.
                        return;
                    }

                    KeyboardRefresher.refresh(ColorPrefs.get(SetBackgroundActivity.this));

                    finish();

                    // The toast still appears after finish(), since it does not depend on this
                    // screen staying visible.
                    Toast.makeText(SetBackgroundActivity.this, "Wallpaper Set Successfully...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Always opens the picker, even when bgPath exists, so it is the way to replace an
        // existing custom image.
        pickButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (SystemClock.elapsedRealtime() - lastClickTime < 800L)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                Intent choosePictureIntent = new Intent(Intent.ACTION_PICK);
                choosePictureIntent.setType("image/*");
                startActivityForResult(choosePictureIntent, pickRequestCode);
            }
        });

        // Shows a confirmation dialog at the bottom of the screen; it is not cancelable, so only
        // its two buttons close it.
        findViewById(R.id.resetBtn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Dialog dialog = new Dialog(SetBackgroundActivity.this);
                dialog.setContentView(R.layout.layout_dialog_reset);
                // A transparent window background lets the dialog layout's own shape show instead
                // of the default frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                android.view.Window window = dialog.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();
                // Full width and content height, then anchored to the bottom; both attribute sets
                // are applied to the same dialog window.
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(wlp);
                Window window2 = dialog.getWindow();
                WindowManager.LayoutParams wlp2 = window2.getAttributes();
                wlp2.gravity = Gravity.BOTTOM;
                window2.setAttributes(wlp2);
                dialog.show();

                // This id is looked up inside the dialog's layout, not the activity's button of
                // the same name.
                dialog.findViewById(R.id.resetBtn).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();

                        try
                        {
                            // Clears both previews and then restores the stored theme, so any
                            // unsaved pick or carousel choice is dropped from the preview;
                            // preferences are not written.
                            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(keyBgImage);
                            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

                            applySavedBackground();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                });

                dialog.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Runs last because it scrolls the carousel and reads wallpaperIds, both set up above.
        applySavedBackground();
    }

    // Restores the preview and tab state from the stored keyboard theme
    public final void applySavedBackground()
    {
        // THEMES[27] and THEMES[38] are treated as the custom-image themes; matching either
        // selects the custom tab and skips the preset matching below.
        if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[27]) ||
                KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[38]))
        {
            hasCustomBg = true;

            findViewById(R.id.presetBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));
            findViewById(R.id.customBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));

            ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.white));

            ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.txtColor1));
            ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.txtColor2));

            // "null" is the default for a missing key, so a stored image is used only when bgImg
            // holds a real value.
            if (!ApplicationKeyboard.sharedPreferences.getString("bgImg", "null").equals("null"))
            {
                hasCustomBg = true;

                bgPath = ApplicationKeyboard.sharedPreferences.getString("bgImg", "null");

                Glide.with(SetBackgroundActivity.this).load(bgPath).into(SetBackgroundActivity.this.selectedImage);

                Glide.with(SetBackgroundActivity.this).load(bgPath).into((keyBgImage));
            }
            else
            {
                // A custom theme with no stored image previews the first wallpaper and leaves
                // bgPath as it was.
                Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(0))
                        .into((keyBgImage));
            }
            return;
        }
        else
        {
            // Any non-custom theme selects the preset tab with wallpaper 0 as the default preview,
            // which the matching below may replace or clear.
            hasCustomBg = false;

            findViewById(R.id.presetBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtColor2)));
            findViewById(R.id.customBg).setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.txtbg)));

            ((TextView) findViewById(R.id.t3)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.t4)).setTextColor(getResources().getColor(R.color.white));

            ((TextView) findViewById(R.id.t1)).setTextColor(getResources().getColor(R.color.txtColor1));
            ((TextView) findViewById(R.id.t2)).setTextColor(getResources().getColor(R.color.txtColor2));

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(0))
                    .into((keyBgImage));
        }

        // THEMES[15 + i] maps to carousel position i; for example THEMES[20] loads
        // wallpaperIds.get(5) and scrolls to position 5.
        if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[15]))
        {
            // The custom preview is cleared because a preset is active.
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(0))
                    .into((keyBgImage));

            carousel.scrollToPosition(0);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[16]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(1))
                    .into((keyBgImage));

            carousel.scrollToPosition(1);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[17]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(2))
                    .into((keyBgImage));

            carousel.scrollToPosition(2);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[18]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(3))
                    .into((keyBgImage));

            carousel.scrollToPosition(3);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[19]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(4))
                    .into((keyBgImage));

            carousel.scrollToPosition(4);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[20]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(5))
                    .into((keyBgImage));

            carousel.scrollToPosition(5);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[21]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(6))
                    .into((keyBgImage));

            carousel.scrollToPosition(6);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[22]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(7))
                    .into((keyBgImage));

            carousel.scrollToPosition(7);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[23]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(8))
                    .into((keyBgImage));

            carousel.scrollToPosition(8);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[24]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(9))
                    .into((keyBgImage));

            carousel.scrollToPosition(9);

        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[25]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(10))
                    .into((keyBgImage));

            carousel.scrollToPosition(10);
        }

        else if (KeyboardThemeState.fromPreferences(PreferenceManager.getDefaultSharedPreferences(createDeviceProtectedStorageContext())).equals(KeyboardThemeState.THEMES[26]))
        {
            Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            Glide.with(SetBackgroundActivity.this).load(wallpaperIds.get(11))
                    .into((keyBgImage));

            carousel.scrollToPosition(11);

        }

        else
        {
            // A stored theme outside THEMES[15..26] clears both previews, including the wallpaper
            // 0 loaded above, and hasCustomBg stays false.
            try
            {
                Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.keyBgImage);
                Glide.with(SetBackgroundActivity.this).load((Drawable) null).into(SetBackgroundActivity.this.selectedImage);

            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Supplies the carousel with one page per wallpaperIds entry.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter
    {
        public class WallpaperHolder extends RecyclerView.ViewHolder
        {
            public ImageView wallpaperImage;

            public WallpaperHolder(View itemView)
            {
                super(itemView);
                // The image view is found once per holder and reused on each bind.
                wallpaperImage = (ImageView) itemView.findViewById(R.id.imageWall);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
        {
            LayoutInflater layoutInflater = LayoutInflater.from(SetBackgroundActivity.this);
            // attachToRoot is false because the RecyclerView adds the item view itself.
            return new WallpaperHolder(layoutInflater.inflate(R.layout.layout_carousel, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {
            WallpaperHolder wallpaperHolder = (WallpaperHolder) holder;
            // Binds the drawable straight from resources, with position indexing wallpaperIds as
            // in the selection listener.
            wallpaperHolder.wallpaperImage.setImageResource(wallpaperIds.get(position));
        }

        @Override
        public int getItemCount()
        {
            // Twelve items, matching positions 0..11 handled by the set button and
            // applySavedBackground.
            return wallpaperIds.size();
        }
    }
}
