package callbacks;

/**
 * Runs once an ad step is over (shown, skipped or failed), usually to open the next screen.
 */
public interface AdCallback {
    void onComplete();
}
