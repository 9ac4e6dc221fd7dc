/*
 * Manages the keyboard languages enabled in LanguageRepository. It lists the enabled locales,
 * offers a searchable dialog of supported locales not yet enabled, and removes the locales ticked
 * in delete mode. Each view is built by the same pipeline: toSortedLocales collapses enabled
 * entries into a sorted locale set, getMissingLocales takes that set away from
 * SupportedLocales.codes, and updateLocaleArrays turns both into parallel code and label arrays.
 * refreshLanguages reruns this pipeline and installs a new LocaleAdapter after a change. The
 * repository must be initialised and prepared in onCreate before any of this runs.
 */
package com.synevel.galaxykeyboardthemes.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.latinSam.LanguageRepository;

import base.BaseActivity;

import entry.LocaleEntry;

import localeutil.LocaleUtil;

import textutil.LocaleLabels;
import textutil.SupportedLocales;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class LanguageActivity extends BaseActivity {

    public RecyclerView languageList;
    public LanguageRepository languageRepo;
    /**
     * Backing list of the main LocaleAdapter; refreshLanguages clears and refills this same
     * instance rather than replacing it.
     */
    public ArrayList<Locale> shownLocales = new ArrayList<>();
    public SearchAdapter searchAdapter;

    public Dialog addDialog;
    /**
     * Full list of addable locales for the open add dialog; filter always searches this list, so
     * narrowing a query and then widening it brings rows back.
     */
    public ArrayList<Locale> availableLocales;

    public RecyclerView searchList;
    public TextView noDataView;
    /**
     * When true, bound rows show their check boxes and keep their ticks; back, delete and cancel
     * all reset it to false.
     */
    public boolean inDeleteMode = false;
    /**
     * Locales that the delete confirmation removes; the delete button does nothing while this list
     * is empty.
     */
    public ArrayList<Locale> selectedToDelete = new ArrayList<>();

    /**
     * Parallel arrays rebuilt by updateLocaleArrays in comparator order: index i of a names array
     * is the label of the code at index i of the matching codes array.
     */
    public CharSequence[] localeNames;
    public String[] localeCodes;
    /**
     * The length of availableNames decides whether the add button opens its dialog.
     */
    public CharSequence[] availableNames;
    public String[] availableCodes;
    public static final int NONE = 0;

    /**
     * Rebuilds the main list from the repository. The missing locales are recomputed so the add
     * button's check stays current, and a new LocaleAdapter over the refilled shownLocales
     * replaces the old one.
     */
    public static void refreshLanguages(LanguageActivity activity) {
        Comparator<Locale> comparator = new LocaleUtil.LocaleComparator();
        SortedSet<Locale> shown = activity.toSortedLocales(activity.languageRepo.getEnabledEntries(false), comparator);
        SortedSet<Locale> available = activity.getMissingLocales(shown, comparator);
        activity.updateLocaleArrays(shown, available);
        activity.shownLocales.clear();
        activity.shownLocales.addAll(shown);
        RecyclerView.Adapter adapter = activity.new LocaleAdapter(activity, activity.shownLocales);
        activity.languageList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        languageList = findViewById(R.id.lanList);
        languageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The repository has to be initialised with this context and prepared before instance is
        // read, since every later query goes through languageRepo.
        LanguageRepository.initialise(LanguageActivity.this);
        LanguageRepository.prepare();
        LanguageRepository repository = LanguageRepository.instance;
        languageRepo = repository;
        Comparator<Locale> cmp = new LocaleUtil.LocaleComparator();
        SortedSet<Locale> enabledLocales = toSortedLocales(repository.getEnabledEntries(false), cmp);
        SortedSet<Locale> available = getMissingLocales(enabledLocales, cmp);
        // Computed here so availableNames is already set when the add button is first pressed.
        updateLocaleArrays(enabledLocales, available);
        shownLocales.addAll(enabledLocales);
        RecyclerView.Adapter adapter = new LocaleAdapter(this, shownLocales);
        languageList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        this.findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: if every code in SupportedLocales.codes is already enabled,
                // getMissingLocales returns an empty set, availableNames has length 0 and only the
                // toast is shown.
                if (availableNames.length > 0) {
                    addDialog = new Dialog(LanguageActivity.this);
                    addDialog.setContentView(R.layout.layout_add_lan);
                    addDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    addDialog.show();
                    // noDataView and searchList belong to the dialog, so they can be looked up
                    // only after its content view is set; filter later switches between them.
                    noDataView = addDialog.findViewById(R.id.noData);
                    searchList = addDialog.findViewById(R.id.lanRecyclerView);
                    searchList.setLayoutManager(new LinearLayoutManager(LanguageActivity.this, RecyclerView.VERTICAL, false));

                    EditText etSearch = addDialog.findViewById(R.id.etSearch);

                    etSearch.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Filtering runs after each edit on the whole query text, including
                            // when it is cleared.
                            filter(s.toString());
                        }
                    });

                    // The missing set is recomputed each time the dialog opens, so locales enabled
                    // since the last open no longer appear.
                    Comparator<Locale> comparator = new LocaleUtil.LocaleComparator();
                    Set<LocaleEntry> enabled = languageRepo.getEnabledEntries(false);
                    SortedSet<Locale> shown = toSortedLocales(enabled, comparator);
                    SortedSet<Locale> available = getMissingLocales(shown, comparator);
                    updateLocaleArrays(shown, available);
                    availableLocales = new ArrayList<Locale>();
                    availableLocales.addAll(available);
                    searchAdapter = new SearchAdapter(LanguageActivity.this, availableLocales);
                    searchList.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(LanguageActivity.this, "No more language", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, no confirmation dialog is shown.
                if (selectedToDelete.size() == 0) {
                    return;
                }
                final Dialog dialog = new Dialog(LanguageActivity.this);
                dialog.setContentView(R.layout.layout_dialog_delete);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // Not cancelable, so the dialog closes only through its delete or cancel button,
                // and each of these leaves delete mode and restores the add button.
                dialog.setCancelable(false);
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                dialog.getWindow().setAttributes(layoutParams);
                dialog.show();
                dialog.findViewById(R.id.deleteBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        inDeleteMode = false;
                        for (int i = 0; i < selectedToDelete.size(); i++) {
                            // One locale can map to several repository entries; every entry
                            // returned for its code is removed, not just the first.
                            for (LocaleEntry localeEntry : languageRepo.getEntriesForLocale(LocaleUtil.toCode(selectedToDelete.get(i)))) {
                                languageRepo.removeEntry(localeEntry);
                            }
                        }
                        invalidateOptionsMenu();
                        // Refreshing after removal updates both the shown list and availableNames,
                        // so removed locales become addable again.
                        refreshLanguages(LanguageActivity.this);
                        findViewById(R.id.btnDelete).setVisibility(View.GONE);
                        findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                        // Checked after the refresh: exactly one enabled entry left triggers the
                        // notice.
                        if (languageRepo.getEnabledEntries(false).size() == 1) {
                            Toast.makeText(LanguageActivity.this, "There is only one language left", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        inDeleteMode = false;
                        // Cancel removes nothing but still rebuilds the list, which rebinds the
                        // rows with delete mode off and hides their check boxes.
                        refreshLanguages(LanguageActivity.this);
                        findViewById(R.id.btnDelete).setVisibility(View.GONE);
                        findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                    }
                });


            }
        });
        LanguageRepository.initialise(LanguageActivity.this);
        LanguageRepository.prepare();
        languageRepo = repository;

    }

    /**
     * Adapter for the enabled-language list. Its rows show a check box only in delete mode, and
     * each bind attaches a check listener for the row's position and a long-press listener for the
     * holder.
     */
    public class LocaleAdapter extends RecyclerView.Adapter {

        /** The screen the rows belong to; the check and long-press listeners reach it through this. */
        public final LanguageActivity activity = LanguageActivity.this;

        public Context context;
        public ArrayList<Locale> locales;

        public LocaleAdapter(Context context, ArrayList<Locale> locales) {
            this.context = context;
            this.locales = locales;
        }

        public class CheckHolder extends RecyclerView.ViewHolder {

            public CheckBox checkBox;
            public TextView label;

            public CheckHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.lanLocal);
                checkBox = itemView.findViewById(R.id.checkSel);

            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_lanlist_keyboard, parent, false);
            return new CheckHolder(view);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final CheckHolder checkHolder = (CheckHolder) holder;
            if (inDeleteMode) {
                checkHolder.checkBox.setVisibility(View.VISIBLE);
            } else {
                checkHolder.checkBox.setVisibility(View.GONE);
            }
            checkHolder.label.setText(locales.get(position).getDisplayName());
            // A new listener is set on every bind so a recycled holder doesn't keep the position
            // or the tick of the row it showed before; the old one is dropped first, so setting
            // the tick changes no selection.
            checkHolder.checkBox.setOnCheckedChangeListener(null);
            // A row is ticked only when delete mode is on and its locale is in selectedToDelete,
            // so once delete mode ends every rebound row shows no tick.
            checkHolder.checkBox.setChecked(inDeleteMode && selectedToDelete.contains(locales.get(position)));
            checkHolder.checkBox.setOnCheckedChangeListener(new LanguageCheckListener(this, position));
            checkHolder.itemView.setOnLongClickListener(new LanguageLongClickListener(this, checkHolder));

        }

        @Override
        public int getItemCount() {
            return locales.size();
        }
    }

    /**
     * Adapter for the add dialog. filter swaps its locales list for the matches, so a position
     * passed to LanguageSelectListener indexes the list as it was filtered at bind time.
     */
    public class SearchAdapter extends RecyclerView.Adapter {

        /** The screen the rows belong to; LanguageSelectListener reaches it through this. */
        public final LanguageActivity activity = LanguageActivity.this;

        public Context context;
        public ArrayList<Locale> locales;

        public class LocaleHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public LocaleHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.lanLocal);
            }
        }

        public SearchAdapter(Context context, ArrayList<Locale> locales) {
            this.context = context;
            this.locales = locales;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_lanlist_keyboard, parent, false);
            return new LocaleHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            LocaleHolder localeHolder = (LocaleHolder) holder;
            localeHolder.label.setText(locales.get(position).getDisplayName());
            localeHolder.itemView.setOnClickListener(new LanguageSelectListener(this, position));

        }

        @Override
        public int getItemCount() {
            return locales.size();
        }
    }

    /**
     * Delete mode is switched off before finishing, so the flag is not left set when the screen
     * closes.
     */
    @Override
    public void onBackPressed() {
        inDeleteMode = false;
        finish();
    }

    /**
     * Case-insensitive substring match on each locale's display name, always against the full
     * availableLocales. For example, in an English default locale, typing "FREN" keeps French
     * locales because both sides are lowercased.
     */
    private void filter(String text) {
        ArrayList<Locale> filteredList = new ArrayList<>();
        for (Locale item : availableLocales) {
            if (item.getDisplayName().toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(item);
            }
        }
        // When nothing matches, the list is hidden and the adapter's rows are left as they were;
        // the next query with matches replaces them and shows the list again.
        if (filteredList.isEmpty()) {
            searchList.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            searchAdapter.locales = filteredList;
            searchAdapter.notifyDataSetChanged();
            searchList.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Collapses entries to their locales in comparator order, so several entries sharing a locale,
     * or locales the comparator ranks equal, give one element. An empty entry set gives an empty
     * result.
     */
    public final SortedSet<Locale> toSortedLocales(Set<LocaleEntry> enabledEntries, Comparator<Locale> comparator) {
        SortedSet<Locale> set = new TreeSet<>(comparator);
        Iterator<LocaleEntry> iterator = enabledEntries.iterator();

        while (iterator.hasNext()) {
            LocaleEntry entry = iterator.next();
            set.add(entry.getLocale());
        }
        return set;
    }

    /**
     * Walks SupportedLocales.codes in order, converting each code with LocaleUtil.fromCode. The
     * inner do-while skips codes whose locale is already in existingLocales, and the outer loop
     * adds the first one that is not, returning once the codes run out. Duplicates collapse in the
     * TreeSet, and the result is sorted by the comparator whatever order the codes are in.
     */
    public final SortedSet<Locale> getMissingLocales(Set<Locale> existingLocales, Comparator<Locale> comparator) {
        TreeSet<Locale> missing = new TreeSet<>(comparator);
        Iterator<String> iterator = Arrays.asList(SupportedLocales.codes).iterator();

        while (true) {
            Locale locale;
            do {
                if (!iterator.hasNext()) {
                    return missing;
                }
                locale = LocaleUtil.fromCode(iterator.next());
            } while (existingLocales.contains(locale));

            missing.add(locale);
        }
    }

    /**
     * Fills both array pairs in the iteration order of the sorted sets, so index i always pairs a
     * code with its label; e.g. two enabled and five missing locales give arrays of length 2 and
     * 5. Each label comes from LocaleLabels.getLabel applied to the code that LocaleUtil.toCode
     * produced.
     */
    public final void updateLocaleArrays(SortedSet<Locale> enabledLocales, SortedSet<Locale> availableLocales) {
        this.localeNames = new CharSequence[enabledLocales.size()];
        this.localeCodes = new String[enabledLocales.size()];
        int firstIndex = 0;
        for (Locale locale : enabledLocales) {
            String code = LocaleUtil.toCode(locale);
            this.localeCodes[firstIndex] = code;
            this.localeNames[firstIndex] = LocaleLabels.getLabel(code);
            ++firstIndex;
        }

        this.availableNames = new CharSequence[availableLocales.size()];
        this.availableCodes = new String[availableLocales.size()];
        int secondIndex = 0;
        for (Locale locale : availableLocales) {
            String code = LocaleUtil.toCode(locale);
            this.availableCodes[secondIndex] = code;
            this.availableNames[secondIndex] = LocaleLabels.getLabel(code);
            ++secondIndex;
        }
    }

}
