/*
 * Tests the rules behind the language screen without its views. An unstarted LanguageActivity
 * provides toSortedLocales and getMissingLocales, LocaleUtil converts between codes and locales,
 * and LanguageRepository keeps the enabled list. The repository test changes the default locale,
 * so restoreLocale puts the device's locale back after each test.
 */
package com.synevel.galaxykeyboardthemes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.synevel.galaxykeyboardthemes.latinSam.LanguageRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import entry.LocaleEntry;
import localeutil.LocaleUtil;
import textutil.SupportedLocales;

/** The rules under the language screen: ordering and dedup, the missing list, codes, the store. */
@RunWith(RobolectricTestRunner.class)
public class LanguageRulesTest {
    /**
     * Built but not set up: only helper methods are called, so the activity lifecycle never runs.
     */
    private final LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).get();
    /**
     * Captured as each test instance is created, before any test changes the default.
     */
    private final Locale device = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(device);
    }

    @Test
    public void localesAreSortedByNameAndALocaleGivenTwiceIsKeptOnce() {
        // en_US is given twice and comes out once, while de and de_DE stay distinct.
        HashSet<LocaleEntry> entries = new HashSet<>(Arrays.asList(new LocaleEntry("de_DE"),
                new LocaleEntry("fr_FR"), new LocaleEntry("en_US"), new LocaleEntry("fr_CA"),
                new LocaleEntry("en_US"), new LocaleEntry("de")));
        SortedSet<Locale> sorted = screen.toSortedLocales(entries, new LocaleUtil.LocaleComparator());
        // English (United States), French (Canada), French (France), German, German (Germany)
        assertEquals(Arrays.asList(Locale.US, Locale.CANADA_FRENCH, Locale.FRANCE, Locale.GERMAN,
                Locale.GERMANY), new ArrayList<>(sorted));
    }

    @Test
    public void missingLocalesAreTheSupportedOnesNotEnabledInNameOrder() {
        LocaleUtil.LocaleComparator comparator = new LocaleUtil.LocaleComparator();
        TreeSet<Locale> enabled = new TreeSet<>(comparator);
        // new Locale("en", "US") equals Locale.US, so it must count as the enabled en_US.
        enabled.addAll(Arrays.asList(new Locale("en", "US"), Locale.GERMANY, Locale.JAPAN));
        List<Locale> missing = new ArrayList<>(screen.getMissingLocales(enabled, comparator));

        // Only two of the three enabled locales are among the supported codes, so Locale.JAPAN
        // subtracts nothing.
        assertEquals(SupportedLocales.codes.length - 2, missing.size());
        assertFalse(missing.contains(Locale.US));
        assertFalse(missing.contains(Locale.GERMANY));
        // Strictly increasing display names prove both the name order and that no name repeats.
        for (int i = 1; i < missing.size(); i++) {
            assertTrue(missing.get(i - 1).getDisplayName().compareTo(missing.get(i).getDisplayName()) < 0);
        }
    }

    @Test
    public void codesReadBackAsTheSameLocale() {
        assertEquals("en_US", LocaleUtil.toCode(Locale.US));
        assertEquals("de", LocaleUtil.toCode(Locale.GERMAN));
        assertEquals(Locale.GERMAN, LocaleUtil.fromCode("de"));
        assertEquals(Locale.US, LocaleUtil.fromCode("en_US"));
        // a system locale's script and extensions are not part of a keyboard language
        assertEquals(new Locale("sr", "RS"), LocaleUtil.toLocale(Locale.forLanguageTag("sr-Latn-RS-u-nu-latn")));
    }

    @Test
    public void theDevicesLanguageIsEnabledOnlyWhenNoListWasStored() {
        Locale.setDefault(Locale.GERMANY);
        // The repository is initialised and prepared before instance is read.
        LanguageRepository.initialise(RuntimeEnvironment.getApplication());
        LanguageRepository.prepare();
        LanguageRepository repository = LanguageRepository.instance;
        // With nothing stored, the default locale set above, Germany, is the one enabled.
        assertEquals("[de_DE]", repository.readCodes().toString());

        repository.save(new LocaleEntry("fr_FR"));
        // Saving fr_FR twice still lists it once.
        repository.save(new LocaleEntry("fr_FR"));
        assertEquals("[de_DE, fr_FR]", repository.readCodes().toString());
        for (String code : new String[]{"de_DE", "fr_FR"}) {
            for (LocaleEntry entry : repository.getEntriesForLocale(code)) {
                repository.removeEntry(entry);
            }
        }
        // an emptied list stays empty; only a caller asking for a default gets the device's
        LanguageRepository.prepare();
        assertTrue(repository.getEnabledEntries(false).isEmpty());
        assertEquals("de_DE", repository.getEnabledEntries(true).iterator().next().code);
    }
}
