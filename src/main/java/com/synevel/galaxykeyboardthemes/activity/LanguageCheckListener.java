package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.synevel.galaxykeyboardthemes.R;

/**
 * Keeps selectedToDelete in step with the row checkboxes. Delete mode ends when nothing is left
 * checked.
 */
public class LanguageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LanguageActivity.LocaleAdapter holder;
    public final int itemIndex;

    public LanguageCheckListener(LanguageActivity.LocaleAdapter holder, int index) {
        this.holder = holder;
        this.itemIndex = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking adds the row's locale and unchecking removes it. selectedToDelete must already
        // exist at this point.
        if (isChecked) {
            holder.activity.selectedToDelete.add(holder.locales.get(itemIndex));
        } else {
            holder.activity.selectedToDelete.remove(holder.locales.get(itemIndex));
        }

        // When the last box is unchecked, delete mode ends, Add replaces Delete, and rows are
        // rebound to hide the checkboxes.
        if (holder.activity.selectedToDelete.size() == 0) {
            holder.activity.inDeleteMode = false;
            holder.activity.findViewById(R.id.btnDelete).setVisibility(View.GONE);
            holder.activity.findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            holder.notifyDataSetChanged();
        }
    }
}
