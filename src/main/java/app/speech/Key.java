package app.speech;

import android.graphics.Typeface;
import android.text.TextUtils;

import keydraw.KeyDrawParams;
import keydraw.KeyStyle;

/**
 * One key of a {@link Keyboard}: where it is drawn, what it types and how it looks. x, y, width
 * and height are the visible key, inside the keyboard's gaps.
 */
public class Key {
    public final int code;
    public final String label;
    public final String hintLabel;
    /** The icon's drawable resource id, for the keyboard's KeyIconProvider; 0 for none. */
    public final int iconId;
    public final int labelFlags;
    /** An index into KeyState.STATES: 1 normal, 2 functional, 6 space bar. */
    public final int backgroundType;
    public final int x, y, width, height;
    /** This key's own looks over the keyboard's; the layout gives none, so null. */
    public KeyStyle visualAttributes;
    public boolean pressed;

    public Key(int code, String label, String hintLabel, int iconId, int labelFlags, int backgroundType,
               int x, int y, int width, int height) {
        this.code = code;
        this.label = label;
        this.hintLabel = hintLabel;
        this.iconId = iconId;
        this.labelFlags = labelFlags;
        this.backgroundType = backgroundType;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getDrawX() {
        return x;
    }

    public int getDrawWidth() {
        return width;
    }

    /**
     * The squared distance from (px, py) to the nearest point of this key; 0 inside it. For
     * example, a point 3 px left of and 4 px above the key's corner gives 25.
     */
    public int squaredDistanceTo(int px, int py) {
        int right = x + width;
        int bottom = y + height;
        int edgeX = px < x ? x : (px > right ? right : px);
        int edgeY = py < y ? y : (py > bottom ? bottom : py);
        int dx = px - edgeX;
        int dy = py - edgeY;
        return dx * dx + dy * dy;
    }

    public Typeface selectTypeface(KeyDrawParams params) {
        return params.typeface;
    }

    /** A single character is drawn at the letter size, longer labels at the label size. */
    public int selectTextSize(KeyDrawParams params) {
        return label != null && label.length() == 1 ? params.letterSize : params.labelSize;
    }

    public int selectTextColor(KeyDrawParams params) {
        return params.textColor;
    }

    public boolean hasHintLabel() {
        return (labelFlags & 0x800) != 0;
    }

    public boolean hasShiftedLetterHint() {
        return (labelFlags & 0x400) != 0 && !TextUtils.isEmpty(hintLabel);
    }

    public boolean isShiftedLetterActivated() {
        return (labelFlags & 0x20000) != 0;
    }

    /**
     * A key the view draws without a background, only its label or icon.
     */
    public static class ActionKey extends Key {
        public ActionKey(int code, String label, int iconId, int x, int y, int width, int height) {
            super(code, label, null, iconId, 0, 0, x, y, width, height);
        }
    }

    /**
     * The drawable states a key background is given, normal and pressed, per background type.
     */
    public static final class KeyState {
        public final int[] normalState;
        public final int[] pressedState;

        public KeyState(int... normalState) {
            this.normalState = normalState;
            this.pressedState = new int[normalState.length + 1];
            System.arraycopy(normalState, 0, pressedState, 0, normalState.length);
            pressedState[normalState.length] = android.R.attr.state_pressed;
        }

        /** By backgroundType: empty, normal, functional, sticky off, sticky on, action, space bar. */
        public static final KeyState[] STATES = {
                new KeyState(android.R.attr.state_empty),
                new KeyState(),
                new KeyState(),
                new KeyState(android.R.attr.state_checkable),
                new KeyState(android.R.attr.state_checkable, android.R.attr.state_checked),
                new KeyState(android.R.attr.state_active),
                new KeyState()
        };
    }
}
