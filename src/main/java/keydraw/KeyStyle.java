package keydraw;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.synevel.galaxykeyboardthemes.R;

import prefs.ColorPrefs;

/**
 * Key looks from one source: a KeyboardView style, or the font and text colour the screens
 * store. A field left 0 (null for the typeface) is not set here and keeps what came before.
 */
public class KeyStyle {
    /**
     * The fonts by their stored "font" position, in FontActivity's order: 0 is Typeface.DEFAULT,
     * and f31 stands at both 4 and 18.
     */
    public static final int[] FONTS = {0, R.font.f1, R.font.f2, R.font.f3, R.font.f31, R.font.f5,
            R.font.f6, R.font.f7, R.font.f8, R.font.f9, R.font.f10, R.font.f11, R.font.f12,
            R.font.f13, R.font.f14, R.font.f15, R.font.f16, R.font.f18, R.font.f31, R.font.f20,
            R.font.f21, R.font.f22, R.font.f23, R.font.f24, R.font.f26, R.font.f27, R.font.f28,
            R.font.f101, R.font.f102, R.font.f103, R.font.f104, R.font.f105, R.font.f106,
            R.font.f107, R.font.f108, R.font.f109, R.font.f110, R.font.f111, R.font.f112,
            R.font.f113, R.font.f114};

    public Typeface typeface;
    /** Text sizes as shares of the key height. */
    public float letterRatio, labelRatio, hintLetterRatio, hintLabelRatio;
    public int textColor, textShadowColor, hintLetterColor, hintLabelColor;
    public float labelOffCenterRatio, hintLabelOffCenterRatio, hintLabelVerticalAdjustment;

    /** From an array obtained with R.styleable.Keyboard_Key. */
    public static KeyStyle fromTypedArray(TypedArray a) {
        KeyStyle style = new KeyStyle();
        style.letterRatio = a.getFraction(R.styleable.Keyboard_Key_keyLetterRatio, 1, 1, 0f);
        style.labelRatio = a.getFraction(R.styleable.Keyboard_Key_keyLabelRatio, 1, 1, 0f);
        style.hintLetterRatio = a.getFraction(R.styleable.Keyboard_Key_keyHintLetterRatio, 1, 1, 0f);
        style.hintLabelRatio = a.getFraction(R.styleable.Keyboard_Key_keyHintLabelRatio, 1, 1, 0f);
        style.textColor = a.getColor(R.styleable.Keyboard_Key_keyTextColor, 0);
        style.textShadowColor = a.getColor(R.styleable.Keyboard_Key_keyTextShadowColor, 0);
        style.hintLetterColor = a.getColor(R.styleable.Keyboard_Key_keyHintLetterColor, 0);
        style.hintLabelColor = a.getColor(R.styleable.Keyboard_Key_keyHintLabelColor, 0);
        style.labelOffCenterRatio = a.getFloat(R.styleable.Keyboard_Key_keyLabelOffCenterRatio, 0f);
        style.hintLabelOffCenterRatio = a.getFloat(R.styleable.Keyboard_Key_keyHintLabelOffCenterRatio, 0f);
        style.hintLabelVerticalAdjustment = a.getFloat(R.styleable.Keyboard_Key_keyHintLabelVerticalAdjustment, 0f);
        return style;
    }

    /**
     * The stored "font" and "fontColor". A font position outside the list draws in the default
     * font; no stored colour (0) keeps the theme's.
     */
    public static KeyStyle fromSettings(Context context) {
        SharedPreferences prefs = ColorPrefs.get(context);
        KeyStyle style = new KeyStyle();
        int font = prefs.getInt("font", 0);
        style.typeface = font > 0 && font < FONTS.length
                ? ResourcesCompat.getFont(context, FONTS[font]) : Typeface.DEFAULT;
        style.textColor = prefs.getInt("fontColor", 0);
        return style;
    }
}
