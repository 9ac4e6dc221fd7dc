package com.synevel.galaxykeyboardthemes.activity;

import android.view.View;

import entry.LocaleEntry;
import textutil.SupportedLocales;
import localeutil.LocaleUtil;

/**
 * Adds the tapped language from the search list, refreshes the shown languages and closes the add
 * dialog.
 */
public class LanguageSelectListener implements View.OnClickListener{
    public final LanguageActivity.SearchAdapter languageHolder;
    public final int languageIndex;
    public LanguageSelectListener(LanguageActivity.SearchAdapter languageHolder, int index) {
        this.languageHolder = languageHolder;
        this.languageIndex = index;
    }


    @Override
    public void onClick(View v) {
        // Converts the row's stored locale value into a LocaleEntry, using the activity's
        // resources.
        LocaleEntry entry = SupportedLocales.fromLocale(
                LocaleUtil.toLocale(languageHolder.locales.get(languageIndex)),
                languageHolder.activity.getResources());
        languageHolder.activity.languageRepo.save(entry);

        // The menu is rebuilt and the list refreshed after the save. The dialog is dismissed last.
        languageHolder.activity.invalidateOptionsMenu();
        LanguageActivity.refreshLanguages(languageHolder.activity);
        languageHolder.activity.addDialog.dismiss();
    }
}
