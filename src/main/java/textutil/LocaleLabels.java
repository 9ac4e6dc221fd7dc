package textutil;

import localeutil.LocaleUtil;

/**
 * The name a language code is shown under, in the device's own language.
 */
public class LocaleLabels {

    public static String getLabel(String code) {
        return LocaleUtil.fromCode(code).getDisplayName();
    }
}
