package com.synevel.galaxykeyboardthemes.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.synevel.galaxykeyboardthemes.R;

import base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The crop screen. SetBackgroundActivity and LedBackgroundActivity start it for a result with the
 * picked image's URI under "resultUri". It shows the middle of the image cut to the keyboard's
 * proportions; btnCrop saves that as a PNG in the app's files and returns RESULT_OK with its path
 * under "crop", back returns RESULT_CANCELED.
 */
public class BackgroundActivity extends BaseActivity {

    /**
     * The keyboard spans the screen's width and is about two thirds of it high, so a background
     * is cut to 3 : 2 to fill it without stretching.
     */
    public static final int KEYBOARD_WIDTH = 3, KEYBOARD_HEIGHT = 2;
    /**
     * Pictures are read at most this wide or high; a keyboard needs no more, and a full-size photo
     * can take more memory than the app has.
     */
    public static final int MAX_SIDE = 2048;

    public Bitmap cropped;
    public ImageView cropImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImage = findViewById(R.id.cropImage);

        Bitmap picked = readPicked(Uri.parse(getIntent().getStringExtra("resultUri")));
        if (picked == null) {
            // not an image this device can read: the caller shows "You haven't picked Image"
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropped = cropToKeyboard(picked);
        cropImage.setImageBitmap(cropped);

        findViewById(R.id.btnCrop).setOnClickListener(v -> {
            File file = new File(getFilesDir(), "crop_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("crop", file.getAbsolutePath()));
            finish();
        });
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Reads the picture, scaled down by a power of two until its longer side fits MAX_SIDE; null
     * when it can't be read.
     */
    public Bitmap readPicked(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The largest middle part of the picture in the keyboard's proportions.
     */
    public static Bitmap cropToKeyboard(Bitmap picked) {
        int width = picked.getWidth();
        int height = Math.max(1, width * KEYBOARD_HEIGHT / KEYBOARD_WIDTH);
        if (height > picked.getHeight()) {
            height = picked.getHeight();
            width = Math.max(1, height * KEYBOARD_WIDTH / KEYBOARD_HEIGHT);
        }
        return Bitmap.createBitmap(picked, (picked.getWidth() - width) / 2, (picked.getHeight() - height) / 2, width, height);
    }
}
