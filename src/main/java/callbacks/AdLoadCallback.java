package callbacks;

import app.startup.AppStartController;

/**
 * Told once the splash's app-open ad is over. AppOpenAdManager hands the ad's end to an
 * AppStartController.AdFinishListener, so this is one: its onAdFinished goes to onLoadFinished.
 */
public interface AdLoadCallback extends AppStartController.AdFinishListener {
    void onLoadFinished(boolean success);

    @Override
    default void onAdFinished(boolean success) {
        onLoadFinished(success);
    }
}
