package textutil;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Text measures the keyboard view lays labels out by, taken from the paint as it is set.
 */
public class TextMeasure {
    /** A capital letter's height stands for the label height, its width for a character's. */
    public static final char[] REFERENCE_CHARS = {'M'};
    /** Hint letters are sized by a digit. */
    public static final char[] HINT_REFERENCE_CHARS = {'8'};

    public static float getCharHeight(Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(REFERENCE_CHARS, 0, 1, bounds);
        return bounds.height();
    }

    public static float getCharWidth(char[] referenceChars, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(referenceChars, 0, 1, bounds);
        return bounds.width();
    }

    public static float getStringWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
}
