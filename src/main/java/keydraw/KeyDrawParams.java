package keydraw;

import android.graphics.Typeface;

/**
 * What the keyboard view draws a key's label and hints with, in pixels and colours for one key
 * height. The view keeps one and copies it for keys with looks of their own.
 */
public class KeyDrawParams {
    public Typeface typeface = Typeface.DEFAULT;
    public int letterSize, labelSize, hintLetterSize, hintLabelSize, shiftedLetterHintSize;
    public int textColor, textShadowColor, hintLetterColor, hintLabelColor;
    public int shiftedLetterHintInactivatedColor, shiftedLetterHintActivatedColor;
    public float labelOffCenterRatio, hintLabelOffCenterRatio, hintLabelVerticalAdjustment;
    public int alpha = 255;

    public KeyDrawParams() {
    }

    public KeyDrawParams(KeyDrawParams copyFrom) {
        typeface = copyFrom.typeface;
        letterSize = copyFrom.letterSize;
        labelSize = copyFrom.labelSize;
        hintLetterSize = copyFrom.hintLetterSize;
        hintLabelSize = copyFrom.hintLabelSize;
        shiftedLetterHintSize = copyFrom.shiftedLetterHintSize;
        textColor = copyFrom.textColor;
        textShadowColor = copyFrom.textShadowColor;
        hintLetterColor = copyFrom.hintLetterColor;
        hintLabelColor = copyFrom.hintLabelColor;
        shiftedLetterHintInactivatedColor = copyFrom.shiftedLetterHintInactivatedColor;
        shiftedLetterHintActivatedColor = copyFrom.shiftedLetterHintActivatedColor;
        labelOffCenterRatio = copyFrom.labelOffCenterRatio;
        hintLabelOffCenterRatio = copyFrom.hintLabelOffCenterRatio;
        hintLabelVerticalAdjustment = copyFrom.hintLabelVerticalAdjustment;
        alpha = copyFrom.alpha;
    }

    /**
     * Takes what the style sets and keeps the rest; sizes are the style's ratios of keyHeight.
     * The shifted-letter hints have no looks of their own and follow the hint letters.
     */
    public void updateParams(int keyHeight, KeyStyle style) {
        if (style == null) return;
        if (style.typeface != null) typeface = style.typeface;
        if (style.letterRatio > 0) letterSize = (int) (keyHeight * style.letterRatio);
        if (style.labelRatio > 0) labelSize = (int) (keyHeight * style.labelRatio);
        if (style.hintLetterRatio > 0) hintLetterSize = (int) (keyHeight * style.hintLetterRatio);
        if (style.hintLabelRatio > 0) hintLabelSize = (int) (keyHeight * style.hintLabelRatio);
        if (style.textColor != 0) textColor = style.textColor;
        if (style.textShadowColor != 0) textShadowColor = style.textShadowColor;
        if (style.hintLetterColor != 0) hintLetterColor = style.hintLetterColor;
        if (style.hintLabelColor != 0) hintLabelColor = style.hintLabelColor;
        if (style.labelOffCenterRatio != 0) labelOffCenterRatio = style.labelOffCenterRatio;
        if (style.hintLabelOffCenterRatio != 0) hintLabelOffCenterRatio = style.hintLabelOffCenterRatio;
        if (style.hintLabelVerticalAdjustment != 0) hintLabelVerticalAdjustment = style.hintLabelVerticalAdjustment;
        shiftedLetterHintSize = hintLetterSize;
        shiftedLetterHintInactivatedColor = hintLetterColor;
        shiftedLetterHintActivatedColor = hintLetterColor;
    }
}
