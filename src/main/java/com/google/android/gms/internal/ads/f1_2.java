package com.google.android.gms.internal.ads;

/**
 * Not Google's: the scrambled build put the keyboard's own key-detector base under this name.
 * It holds the keyboard to search and the offsets that turn a touch on the keyboard view into a
 * point in the keyboard's coordinates; a subclass decides which key a point finds.
 */
public abstract class f1_2 {
    /** Added to a touch's x: minus the view's left padding. */
    public int c;
    /** Added to a touch's y: minus the view's top padding, plus its vertical correction. */
    public int d;
    /** The keyboard whose keys are searched; null finds nothing. */
    public Object e;

    /** The key a touch at (x, y) on the keyboard view finds, or null. */
    public abstract Object a(int x, int y);
}
