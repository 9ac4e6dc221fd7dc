package localeutil;

import java.util.Comparator;
import java.util.Locale;

/**
 * Turns locales into the codes the language list stores ("en_US", or "de" without a country) and
 * back.
 */
public class LocaleUtil {

    /**
     * Orders locales by the name the user reads. Two locales with one name are told apart by their
     * codes, so a sorted set keeps both; the same locale given twice compares equal and is kept once.
     */
    public static class LocaleComparator implements Comparator<Locale> {
        @Override
        public int compare(Locale first, Locale second) {
            int byName = first.getDisplayName().compareTo(second.getDisplayName());
            if (byName != 0) {
                return byName;
            }
            return toCode(first).compareTo(toCode(second));
        }
    }

    /**
     * Only language and country are kept: the keyboard's languages need no more, and a code
     * written here must read back through fromCode as the same locale.
     */
    public static String toCode(Locale locale) {
        if (locale.getCountry().isEmpty()) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static Locale fromCode(String code) {
        String[] parts = code.split("_", 2);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        return new Locale(parts[0], parts[1]);
    }

    /**
     * The locale as the language list knows it, without the script, variant or extensions a
     * system locale may carry.
     */
    public static Locale toLocale(Locale locale) {
        return fromCode(toCode(locale));
    }
}
