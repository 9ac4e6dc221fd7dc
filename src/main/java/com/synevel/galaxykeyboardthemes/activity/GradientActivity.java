/*
 * Shows a keyboard preview and a three-column grid of background tiles for the gradient theme
 * named by the ThemeID extra, and stores the choice when Apply is tapped. onCreate picks the
 * preview images and an optional leading tile from ThemeID, appends five fixed tiles and attaches
 * GradientAdapter. The adapter highlights selectedPosition and gives each tile a
 * GradientSelectListener. Apply writes themeId and gradientColor to ColorPrefs, resets the font
 * preference and flips KeyboardThemeState between 101 and 102. It then refreshes the keyboard,
 * sets the font color to white, clears ThemeCache and finishes.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;
import com.synevel.galaxykeyboardthemes.R;

import keyboard.KeyboardRefresher;
import prefs.ColorPrefs;
import app.speech.KeyboardThemeState;
import app.speech.ThemeCache;
import base.BaseActivity;

import java.util.ArrayList;

public class GradientActivity extends BaseActivity {
    public RecyclerView extraList;
    /**
     * Drawable ids of the tiles in grid order, where tile i shows entry i. The list holds six
     * entries for ThemeID 201 to 208 and five otherwise.
     */
    public ArrayList<Integer> backgrounds = new ArrayList<>();

    /**
     * The defaults of 3 and 100 match the fallbacks used when the intent extras are read. Apply
     * writes both fields to ColorPrefs as they stand at the moment of the tap.
     */
    public int themeId = 3;
    public int gradientColor = 100;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gradient);

        // For example, ThemeID 203 adds g3 as tile 0 and sets the previews to g3 and gr_3, giving
        // six tiles in all. An id outside 201 to 208, or a missing extra, falls to the last
        // branch.
        themeId = getIntent().getIntExtra("ThemeID", 3);
        if (themeId == 201) {
            backgrounds.add(R.drawable.g1);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g1);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_1);
        } else if (themeId == 202) {
            backgrounds.add(R.drawable.g2);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g2);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_2);
        } else if (themeId == 203) {
            backgrounds.add(R.drawable.g3);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g3);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_3);
        } else if (themeId == 204) {
            backgrounds.add(R.drawable.g4);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g4);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_4);
        } else if (themeId == 205) {
            backgrounds.add(R.drawable.g5);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g5);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_5);
        } else if (themeId == 206) {
            backgrounds.add(R.drawable.g6);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g6);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_6);
        } else if (themeId == 207) {
            backgrounds.add(R.drawable.g7);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g7);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_7);
        } else if (themeId == 208) {
            backgrounds.add(R.drawable.g8);
            ((ImageView) findViewById(R.id.bg_key)).setBackgroundResource(R.drawable.g8);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_8);
        } else {
            // Only this branch reads gradientColor, and it adds no leading tile, so tile 0 becomes
            // bg_thm_101 and the keyboard preview gets gr_1. bg_key keeps whatever the layout
            // gives it.
            gradientColor = getIntent().getIntExtra("gradientColor", 100);
            ((ImageView) findViewById(R.id.keyboard_preview)).setBackgroundResource(R.drawable.gr_1);
        }


        // The five fixed tiles follow any leading gradient tile, so their positions are 1 to 5 or
        // 0 to 4.
        backgrounds.add(R.drawable.bg_thm_101);
        backgrounds.add(R.drawable.bg_thm_102);
        backgrounds.add(R.drawable.bg_thm_103);
        backgrounds.add(R.drawable.bg_thm_104);
        backgrounds.add(R.drawable.bg_thm_105);

        extraList = (RecyclerView) findViewById(R.id.gradientExtraList);
        // Three columns put six tiles in two full rows, and five tiles in a row of three and a row
        // of two.
        extraList.setLayoutManager(new GridLayoutManager(this, 3));

        GradientAdapter adapter = new GradientAdapter();
        extraList.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.applyBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {


                // commit returns only after the value is written, so both values are stored before
                // the later steps run. Each call opens its own editor.
                ColorPrefs.get(GradientActivity.this).edit().putInt("gradientKeyboard", gradientColor).commit();
                ColorPrefs.get(GradientActivity.this).edit().putInt("gradientKeyboardTheme", themeId).commit();


                // Resets the stored font index to 0, the position FontActivity shows as the system
                // default face.
                ApplicationKeyboard.editor.putInt("font", 0).apply();

                // switch between the two gradient theme ids so the keyboard reloads
                if (KeyboardThemeState.getInstance(GradientActivity.this).themeId == 101) {
                    KeyboardThemeState.save(102, ColorPrefs.get(GradientActivity.this));
                } else KeyboardThemeState.save(101, ColorPrefs.get(GradientActivity.this));


                // The refresh comes after every ColorPrefs write above and uses the same
                // preferences object.
                KeyboardRefresher.refresh(ColorPrefs.get(GradientActivity.this));
                ApplicationKeyboard.sharedPreferences.edit().putInt("fontColor",Color.WHITE).apply();
                ThemeCache.reset();
                // finish only schedules the close, so the toast after it still runs within this
                // click.
                finish();
                Toast.makeText(GradientActivity.this, "Theme Change Successfully...", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Binds backgrounds to tiles and keeps selectedPosition, the highlighted tile. It starts at 0,
     * so the first tile is marked when the screen opens.
     */
    public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientViewHolder> {
        /**
         * The screen GradientSelectListener previews a tapped tile on and records the choice in.
         */
        public final GradientActivity activity = GradientActivity.this;
        public int selectedPosition = 0;

        @Override
        public GradientViewHolder onCreateViewHolder(  ViewGroup viewGroup, int viewType) {
            View inflate = LayoutInflater.from(GradientActivity.this).inflate(R.layout.gradient_item, viewGroup, false);
            return new GradientViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(  final GradientViewHolder holder, final int position) {
            holder.backgroundView.setBackgroundResource(backgrounds.get(position));
            // Holders are recycled, so the else branch clears any green border a reused tile may
            // still carry.
            if (selectedPosition == position) {
                holder.selectedBorder.setBackgroundResource(R.drawable.bg_select_green);
            } else {
                holder.selectedBorder.setBackground(null);
            }

            // Each bind creates a new listener that holds this adapter and that bind's position.
            holder.itemView.setOnClickListener(new GradientSelectListener(GradientAdapter.this, position));

        }

        @Override
        public int getItemCount() {
            // Six or five, depending on the ThemeID branch taken in onCreate.
            return backgrounds.size();
        }

        /**
         * Holds one tile's border layout and its background image, looked up once per view.
         */
        public class GradientViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout selectedBorder;
            public ImageView backgroundView;

            public GradientViewHolder( View view) {
                super(view);

                selectedBorder = (LinearLayout) view.findViewById(R.id.selectedGr);

                backgroundView = (ImageView) view.findViewById(R.id.gradientBG);


            }
        }
    }

}
