package textutil;

import android.content.res.Resources;

import java.util.Locale;

import entry.LocaleEntry;
import localeutil.LocaleUtil;

/**
 * The languages the keyboard offers. All of them are written in Latin letters, since the keyboard
 * has one letter layout for every language.
 */
public class SupportedLocales {

    public static final String[] codes = {
            "en_US", "en_GB", "en_IN", "fr_FR", "fr_CA", "de_DE", "es_ES", "es_US", "it_IT",
            "pt_BR", "pt_PT", "nl_NL", "sv_SE", "da_DK", "nb_NO", "fi_FI", "pl_PL", "cs_CZ",
            "ro_RO", "hu_HU", "tr_TR", "id_ID", "ms_MY", "sw_KE"
    };

    /**
     * The entry a newly added language is stored as. The resources would pick a layout for the
     * language; with the one layout there is nothing to pick, so only the code is kept.
     */
    public static LocaleEntry fromLocale(Locale locale, Resources resources) {
        return new LocaleEntry(LocaleUtil.toCode(locale));
    }
}
