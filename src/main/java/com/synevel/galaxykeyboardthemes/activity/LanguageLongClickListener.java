package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

import java.util.ArrayList;

/**
 * A long press on a language row enters delete mode with that row preselected.
 */
public class LanguageLongClickListener implements View.OnLongClickListener{
    public final LanguageActivity.LocaleAdapter holder;
    public final LanguageActivity.LocaleAdapter.CheckHolder itemHolder;
    public LanguageLongClickListener(LanguageActivity.LocaleAdapter holder, LanguageActivity.LocaleAdapter.CheckHolder itemHolder) {
        this.holder = holder;
        this.itemHolder=itemHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Already in delete mode, so a long press does nothing.
        if (!holder.activity.inDeleteMode) {
            holder.activity.inDeleteMode = true;
            // A fresh list is created on each entry into delete mode, so earlier selections do not
            // carry over.
            holder.activity.selectedToDelete = new ArrayList<>();

            // If a LanguageCheckListener is attached, setChecked calls it and adds the row, which
            // is why the list is created first.
            itemHolder.checkBox.setChecked(true);
            holder.activity.findViewById(R.id.btnDelete).setVisibility(View.VISIBLE);
            holder.activity.findViewById(R.id.btnAdd).setVisibility(View.GONE);
            holder.notifyDataSetChanged();
        }
        // Returning false leaves the long press unconsumed, so a normal click can still follow on
        // release.
        return false;
    }
}
