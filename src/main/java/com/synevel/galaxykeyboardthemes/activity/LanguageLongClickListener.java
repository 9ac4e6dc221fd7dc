/*
 * Starts delete mode from a long press on a locale row, ticking that row and swapping the Add
 * button for Delete.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import com.synevel.galaxykeyboardthemes.R;

import java.util.ArrayList;

public class LanguageLongClickListener implements View.OnLongClickListener{
    public final LanguageActivity.LocaleAdapter adapter;
    public final LanguageActivity.LocaleAdapter.CheckHolder rowHolder;
    public LanguageLongClickListener(LanguageActivity.LocaleAdapter adapter, LanguageActivity.LocaleAdapter.CheckHolder rowHolder) {
        this.adapter = adapter;
        this.rowHolder=rowHolder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Ignored while already in delete mode, so the current selection is kept.
        if (!adapter.activity.inDeleteMode) {
            adapter.activity.inDeleteMode = true;
            // The list is replaced before the box is ticked, so a checked-change handler on that
            // box adds to the new list.
            adapter.activity.selectedToDelete = new ArrayList<>();

            rowHolder.checkBox.setChecked(true);
            adapter.activity.findViewById(R.id.btnDelete).setVisibility(View.VISIBLE);
            adapter.activity.findViewById(R.id.btnAdd).setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
