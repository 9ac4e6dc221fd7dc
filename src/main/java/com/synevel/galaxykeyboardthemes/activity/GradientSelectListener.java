package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;
import android.widget.ImageView;

import com.synevel.galaxykeyboardthemes.R;

/**
 * Click handler for one gradient tile. It previews the gradient on bg_key and records the choice.
 */
public class GradientSelectListener implements View.OnClickListener{
    public final GradientActivity.GradientAdapter gradientHolder;
    public final int colorIndex;
    public GradientSelectListener(GradientActivity.GradientAdapter gradientHolder, int index) {
        this.gradientHolder=gradientHolder;
        this.colorIndex=index;
    }


    @Override
    public void onClick(View v) {
        gradientHolder.selectedPosition = colorIndex;
        // Gradient choices are stored as the bg_thm number, bg_thm_103 as 103, and 100 for the
        // theme's own background, which only ids 201-208 put first; without it tile 0 is bg_thm_101.
        gradientHolder.activity.gradientColor = colorIndex + (gradientHolder.getItemCount() == 6 ? 100 : 101);
        ImageView tempImage = gradientHolder.activity.findViewById(R.id.bg_key);
        // backgrounds is indexed by the raw tile index, not the offset value.
        tempImage.setBackgroundResource(gradientHolder.activity.backgrounds.get(colorIndex));
        gradientHolder.notifyDataSetChanged();
    }
}
