package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Click handler for one LED colour swatch. It applies the swatch's colour to the key background
 * preview.
 */
public class LedBackgroundClickListener implements View.OnClickListener{
    public final LedBackgroundActivity.ColorAdapter ledHolder;
    public final int ledIndex;
    public LedBackgroundClickListener(LedBackgroundActivity.ColorAdapter ledHolder, int index) {
        this.ledHolder = ledHolder;
        this.ledIndex = index;
    }


    @Override
    public void onClick(View v) {
        ledHolder.activity.colorSelected = true;
        // selectedColorIndex receives the colour value from colorList, not the position ledIndex.
        ledHolder.activity.selectedColorIndex = ledHolder.activity.colorList.get(ledIndex);

        // Clear image views
        Glide.with(ledHolder.activity)
                .load((android.graphics.drawable.Drawable) null)
                .into(ledHolder.activity.keyBackgroundView);
        Glide.with(ledHolder.activity)
                .load((android.graphics.drawable.Drawable) null)
                .into(ledHolder.activity.selectedImage);
        // The colour is applied as the view's background after both image views are reset.
        ledHolder.activity.keyBackgroundView.setBackgroundColor(ledHolder.activity.colorList.get(ledIndex));
    }
}
