/*
 * Applies a tapped solid color to the key background preview, clearing any image from both preview
 * image views first.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import com.bumptech.glide.Glide;

public class LedBackgroundClickListener implements View.OnClickListener{
    public final LedBackgroundActivity.ColorAdapter adapter;
    public final int position;
    public LedBackgroundClickListener(LedBackgroundActivity.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        adapter.activity.colorSelected = true;
        adapter.activity.selectedColor = adapter.activity.colorList.get(position);

        // Clear image views
        Glide.with(adapter.activity)
                .load((android.graphics.drawable.Drawable) null)
                .into(adapter.activity.keyBackgroundView);
        // Casting null to Drawable selects one load overload for the clear.
        Glide.with(adapter.activity)
                .load((android.graphics.drawable.Drawable) null)
                .into(adapter.activity.selectedImage);
        // Clearing comes first because an ImageView draws its image over its background, so a
        // leftover image would hide this color.
        adapter.activity.keyBackgroundView.setBackgroundColor(adapter.activity.colorList.get(position));
    }
}
