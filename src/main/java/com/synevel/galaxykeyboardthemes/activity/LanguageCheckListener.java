/*
 * Keeps the activity's list of locales marked for deletion in step with each row's checkbox, and
 * leaves delete mode once the last box is cleared.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.synevel.galaxykeyboardthemes.R;

public class LanguageCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final LanguageActivity.LocaleAdapter adapter;
    public final int position;

    public LanguageCheckListener(LanguageActivity.LocaleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking adds the row's locale and unchecking removes it, so the list tracks the ticked
        // rows.
        if (isChecked) {
            adapter.activity.selectedToDelete.add(adapter.locales.get(position));
        } else {
            adapter.activity.selectedToDelete.remove(adapter.locales.get(position));
        }

        // Unticking the last row turns delete mode off; rows rebind afterwards so they redraw for
        // normal mode.
        if (adapter.activity.selectedToDelete.size() == 0) {
            adapter.activity.inDeleteMode = false;
            adapter.activity.findViewById(R.id.btnDelete).setVisibility(View.GONE);
            adapter.activity.findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }
}
