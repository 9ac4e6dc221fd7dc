package app.speech;

/**
 * The keyboard's key-detector base. It holds the keyboard to search and the offsets that turn a
 * touch on the keyboard view into a point in the keyboard's coordinates; a subclass decides which
 * key a point finds.
 */
public abstract class KeyDetector {
    /** Added to a touch's x: minus the view's left padding. */
    public int correctionX;
    /** Added to a touch's y: minus the view's top padding, plus its vertical correction. */
    public int correctionY;
    /** The keyboard whose keys are searched; null finds nothing. */
    public Keyboard keyboard;

    /** The key a touch at (x, y) on the keyboard view finds, or null. */
    public abstract Key detectHitKey(int x, int y);
}
