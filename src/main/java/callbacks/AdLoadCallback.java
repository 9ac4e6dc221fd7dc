package callbacks;

/**
 * Told once the splash's app-open ad is over.
 */
public interface AdLoadCallback {
    void onLoadFinished(boolean success);
}
