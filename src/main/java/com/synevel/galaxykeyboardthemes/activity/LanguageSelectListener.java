/*
 * Adds the locale of a tapped search result to the saved languages, then refreshes the menu and
 * the language list and closes the add dialog.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import entry.LocaleEntry;
import textutil.SupportedLocales;
import localeutil.LocaleUtil;

public class LanguageSelectListener implements View.OnClickListener{
    public final LanguageActivity.SearchAdapter adapter;
    public final int position;
    public LanguageSelectListener(LanguageActivity.SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // The row's stored value is turned into a Locale, then into an entry using the activity's
        // resources.
        LocaleEntry entry = SupportedLocales.fromLocale(
                LocaleUtil.toLocale(adapter.locales.get(position)),
                adapter.activity.getResources());
        adapter.activity.languageRepo.save(entry);

        adapter.activity.invalidateOptionsMenu();
        LanguageActivity.refreshLanguages(adapter.activity);
        // The dialog closes last, so an exception in the save or refresh leaves it open.
        adapter.activity.addDialog.dismiss();
    }
}
