package com.synevel.galaxykeyboardthemes.latinSam;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import entry.LocaleEntry;
import localeutil.LocaleUtil;
import prefs.ColorPrefs;

/**
 * The enabled keyboard languages, kept in the app's preferences as their codes joined by commas,
 * in the order they were added.
 */
public class LanguageRepository {
    public static final String KEY = "enabled_languages";

    public static LanguageRepository instance;

    public final SharedPreferences prefs;

    public LanguageRepository(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Made again on every call, so the instance always reads the store of the context in use.
     */
    public static void initialise(Context context) {
        instance = new LanguageRepository(ColorPrefs.get(context));
    }

    /**
     * The first time, the device's language is enabled, so the list never starts empty. Once a
     * list is stored it is left alone, even when the user has emptied it.
     */
    public static void prepare() {
        if (!instance.prefs.contains(KEY)) {
            instance.prefs.edit().putString(KEY, LocaleUtil.toCode(Locale.getDefault())).commit();
        }
    }

    /**
     * With withDefault set, an emptied list gives the device's language, for callers that need
     * one language to type in.
     */
    public Set<LocaleEntry> getEnabledEntries(boolean withDefault) {
        Set<LocaleEntry> entries = new HashSet<>();
        for (String code : readCodes()) {
            entries.add(new LocaleEntry(code));
        }
        if (withDefault && entries.isEmpty()) {
            entries.add(new LocaleEntry(LocaleUtil.toCode(Locale.getDefault())));
        }
        return entries;
    }

    public Set<LocaleEntry> getEntriesForLocale(String code) {
        Set<LocaleEntry> entries = new HashSet<>();
        if (readCodes().contains(code)) {
            entries.add(new LocaleEntry(code));
        }
        return entries;
    }

    public void removeEntry(LocaleEntry entry) {
        Set<String> codes = readCodes();
        codes.remove(entry.code);
        writeCodes(codes);
    }

    /**
     * A code already stored is kept once.
     */
    public void save(LocaleEntry entry) {
        Set<String> codes = readCodes();
        codes.add(entry.code);
        writeCodes(codes);
    }

    public final Set<String> readCodes() {
        Set<String> codes = new LinkedHashSet<>();
        String stored = prefs.getString(KEY, "");
        if (!stored.isEmpty()) {
            codes.addAll(Arrays.asList(stored.split(",")));
        }
        return codes;
    }

    public final void writeCodes(Set<String> codes) {
        prefs.edit().putString(KEY, TextUtils.join(",", codes)).commit();
    }
}
