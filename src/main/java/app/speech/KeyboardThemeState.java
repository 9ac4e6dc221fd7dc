package app.speech;

import android.content.Context;
import android.content.SharedPreferences;

import com.synevel.galaxykeyboardthemes.R;

import prefs.ColorPrefs;

/**
 * The applied keyboard theme: its id and the style the keyboard view is built with. The id is
 * stored in the app's preference store; themes 81..95 and 201..208 are not stored here but as
 * ledKeyboardThm and gradientKeyboardTheme, applied as 9/99 and 101/102.
 */
public class KeyboardThemeState {
    public static final String KEY_THEME = "pref_keyboard_theme";
    public static final int DEFAULT_THEME_ID = 52;

    /**
     * In id order: 1..28 at indices 0..27, 51..61 at 28..38, then the LED and gradient themes.
     */
    public static final KeyboardThemeState[] THEMES = {
            new KeyboardThemeState(1, R.style.KeyboardTheme_1), new KeyboardThemeState(2, R.style.KeyboardTheme_2),
            new KeyboardThemeState(3, R.style.KeyboardTheme_3), new KeyboardThemeState(4, R.style.KeyboardTheme_4),
            new KeyboardThemeState(5, R.style.KeyboardTheme_5), new KeyboardThemeState(6, R.style.KeyboardTheme_6),
            new KeyboardThemeState(7, R.style.KeyboardTheme_7), new KeyboardThemeState(8, R.style.KeyboardTheme_8),
            new KeyboardThemeState(9, R.style.KeyboardTheme_9), new KeyboardThemeState(10, R.style.KeyboardTheme_10),
            new KeyboardThemeState(11, R.style.KeyboardTheme_11), new KeyboardThemeState(12, R.style.KeyboardTheme_12),
            new KeyboardThemeState(13, R.style.KeyboardTheme_13), new KeyboardThemeState(14, R.style.KeyboardTheme_14),
            new KeyboardThemeState(15, R.style.KeyboardTheme_15), new KeyboardThemeState(16, R.style.KeyboardTheme_16),
            new KeyboardThemeState(17, R.style.KeyboardTheme_17), new KeyboardThemeState(18, R.style.KeyboardTheme_18),
            new KeyboardThemeState(19, R.style.KeyboardTheme_19), new KeyboardThemeState(20, R.style.KeyboardTheme_20),
            new KeyboardThemeState(21, R.style.KeyboardTheme_21), new KeyboardThemeState(22, R.style.KeyboardTheme_22),
            new KeyboardThemeState(23, R.style.KeyboardTheme_23), new KeyboardThemeState(24, R.style.KeyboardTheme_24),
            new KeyboardThemeState(25, R.style.KeyboardTheme_25), new KeyboardThemeState(26, R.style.KeyboardTheme_26),
            new KeyboardThemeState(27, R.style.KeyboardTheme_27), new KeyboardThemeState(28, R.style.KeyboardTheme_28),
            new KeyboardThemeState(51, R.style.KeyboardTheme_51), new KeyboardThemeState(52, R.style.KeyboardTheme_52),
            new KeyboardThemeState(53, R.style.KeyboardTheme_53), new KeyboardThemeState(54, R.style.KeyboardTheme_54),
            new KeyboardThemeState(55, R.style.KeyboardTheme_55), new KeyboardThemeState(56, R.style.KeyboardTheme_56),
            new KeyboardThemeState(57, R.style.KeyboardTheme_57), new KeyboardThemeState(58, R.style.KeyboardTheme_58),
            new KeyboardThemeState(59, R.style.KeyboardTheme_59), new KeyboardThemeState(60, R.style.KeyboardTheme_60),
            new KeyboardThemeState(61, R.style.KeyboardTheme_61), new KeyboardThemeState(99, R.style.KeyboardTheme_99),
            new KeyboardThemeState(101, R.style.KeyboardTheme_101), new KeyboardThemeState(102, R.style.KeyboardTheme_102)
    };

    public final int themeId;
    public final int styleId;

    public KeyboardThemeState(int themeId, int styleId) {
        this.themeId = themeId;
        this.styleId = styleId;
    }

    /**
     * The stored theme; the default theme when none is stored or the stored id is unknown.
     */
    public static KeyboardThemeState fromPreferences(SharedPreferences prefs) {
        int id = prefs.getInt(KEY_THEME, DEFAULT_THEME_ID);
        for (KeyboardThemeState theme : THEMES) {
            if (theme.themeId == id) {
                return theme;
            }
        }
        for (KeyboardThemeState theme : THEMES) {
            if (theme.themeId == DEFAULT_THEME_ID) {
                return theme;
            }
        }
        return THEMES[0];
    }

    public static KeyboardThemeState getInstance(Context context) {
        return fromPreferences(ColorPrefs.get(context));
    }

    public static void save(int themeId, SharedPreferences prefs) {
        prefs.edit().putInt(KEY_THEME, themeId).apply();
    }

    /**
     * The stored theme id as text, or null when none is stored. Callers compare it with the
     * number of the theme they ask about.
     */
    public static String getAppliedValue(SharedPreferences prefs, int themeId) {
        if (!prefs.contains(KEY_THEME)) {
            return null;
        }
        return String.valueOf(prefs.getInt(KEY_THEME, themeId));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyboardThemeState && ((KeyboardThemeState) o).themeId == themeId;
    }

    @Override
    public int hashCode() {
        return themeId;
    }
}
