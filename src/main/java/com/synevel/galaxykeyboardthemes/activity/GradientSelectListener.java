package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

/**
 * Click handler for one gradient tile. It previews the gradient on bg_key and records the choice.
 */
public class GradientSelectListener implements View.OnClickListener{
    public final GradientActivity.GradientAdapter adapter;
    public final int position;
    public GradientSelectListener(GradientActivity.GradientAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }


    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        // Gradient choices are stored as the bg_thm number, bg_thm_103 as 103, and 100 for the
        // theme's own background, which only ids 201-208 put first; without it tile 0 is bg_thm_101.
        adapter.activity.gradientColor = position + (adapter.getItemCount() == 6 ? 100 : 101);
        // backgrounds is indexed by the raw tile index, not the offset value.
        adapter.activity.findViewById(R.id.bg_key).setBackgroundResource(adapter.activity.backgrounds.get(position));
        adapter.notifyDataSetChanged();
    }
}
