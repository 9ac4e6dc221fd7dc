package entry;

import java.util.Locale;

import localeutil.LocaleUtil;

/**
 * One enabled keyboard language. It is kept by its code, the form the preferences store, and
 * turned back into a Locale only when a screen asks for one.
 */
public class LocaleEntry {
    public final String code;

    public LocaleEntry(String code) {
        this.code = code;
    }

    public Locale getLocale() {
        return LocaleUtil.fromCode(code);
    }
}
