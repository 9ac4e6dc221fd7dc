/*
 * Exercises the language screen reached from settings: the enabled list, the add dialog with its
 * search, long-press delete mode, and the limit cases. The comma-separated code list under
 * LanguageRepository.KEY in ColorPrefs is the state shared by the screen, its dialogs and these
 * tests. open seeds that list before the screen starts, and stored reads it back. Each test works
 * the views and dialogs as a user would, then checks both the stored string and the screen's
 * shownLocales.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.synevel.galaxykeyboardthemes.R;
import com.synevel.galaxykeyboardthemes.latinSam.LanguageRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import prefs.ColorPrefs;
import textutil.SupportedLocales;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    /**
     * A null argument writes nothing, leaving the screen to its own default. commit, not apply, so
     * the value is written before the screen starts.
     */
    private static LanguageActivity open(String storedCodes) {
        if (storedCodes != null) {
            ColorPrefs.get(RuntimeEnvironment.getApplication()).edit()
                    .putString(LanguageRepository.KEY, storedCodes).commit();
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ScreenSteps.tap(settings.findViewById(R.id.languageBtn));
        return ScreenSteps.follow(LanguageActivity.class);
    }

    private static String stored() {
        return ColorPrefs.get(RuntimeEnvironment.getApplication()).getString(LanguageRepository.KEY, null);
    }

    /**
     * The checkbox inside the LocaleAdapter holder at that position.
     */
    private static CheckBox box(LanguageActivity screen, int position) {
        return ((LanguageActivity.LocaleAdapter.CheckHolder) ScreenSteps.row(screen.languageList, position)).checkBox;
    }

    @Test
    public void addListsMissingLanguagesFiltersAndAddsTheTappedOne() {
        // nothing stored: the device's language (en_US here) is the one enabled
        LanguageActivity screen = open(null);
        assertEquals(Arrays.asList(Locale.US), screen.shownLocales);

        screen.findViewById(R.id.btnAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.lanRecyclerView);
        // Every supported code except the one enabled, en_US, hence length minus one.
        assertEquals(SupportedLocales.codes.length - 1, list.getAdapter().getItemCount());
        assertFalse(screen.searchAdapter.locales.contains(Locale.US));

        EditText search = dialog.findViewById(R.id.etSearch);
        search.setText("zzz");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.noData).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The search ignores case: "FREN" keeps the two French entries, Canada before France by
        // name.
        search.setText("FREN");
        assertEquals(View.GONE, dialog.findViewById(R.id.noData).getVisibility());
        assertEquals(Arrays.asList(Locale.CANADA_FRENCH, Locale.FRANCE), screen.searchAdapter.locales);

        // Row 1 of the filtered list is France; picking it closes the dialog and appends fr_FR
        // after en_US.
        ScreenSteps.row(list, 1).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("en_US,fr_FR", stored());
        assertEquals(Arrays.asList(Locale.US, Locale.FRANCE), screen.shownLocales);
    }

    @Test
    public void longPressDeleteModeRemovesTheCheckedAfterConfirmAndWarnsWhenOneIsLeft() {
        LanguageActivity screen = open("de_DE,en_US,fr_FR");
        // shown by name: English, French, German
        ScreenSteps.row(screen.languageList, 1).itemView.performLongClick();
        assertTrue(screen.inDeleteMode);
        assertTrue(box(screen, 1).isChecked());
        assertEquals(View.VISIBLE, box(screen, 0).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnDelete).getVisibility());

        // unchecking the last checked row leaves delete mode
        box(screen, 1).setChecked(false);
        assertFalse(screen.inDeleteMode);
        assertEquals(View.GONE, box(screen, 0).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnAdd).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnDelete).getVisibility());

        // Row 2 is German; with English then checked too, two of the three rows are marked.
        ScreenSteps.row(screen.languageList, 2).itemView.performLongClick();
        box(screen, 0).setChecked(true);
        screen.findViewById(R.id.btnDelete).performClick();
        // Nothing is removed until the confirm dialog's deleteBtn is pressed.
        assertEquals("de_DE,en_US,fr_FR", stored());
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteBtn).performClick();
        // de_DE and en_US are gone; only fr_FR remains, which brings up the one-language-left
        // toast.
        assertEquals("fr_FR", stored());
        assertEquals(Arrays.asList(Locale.FRANCE), screen.shownLocales);
        assertEquals("There is only one language left", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withEveryLanguageEnabledAddSaysNoMoreLanguage() {
        LanguageActivity screen = open(TextUtils.join(",", SupportedLocales.codes));
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("No more language", ShadowToast.getTextOfLatestToast());
        // With no missing language the dialog is never created, so addDialog stays null.
        assertNull(screen.addDialog);
    }
}
