package ui;

import com.synevel.galaxykeyboardthemes.ApplicationKeyboard;

import app.startup.AppStartController;

/**
 * Run on the splash when Retry finds the network back: the splash waits to hand off again, so the
 * refetch and the fallback check can move it on.
 */
public class RetryRunnable implements Runnable {
    public final ApplicationKeyboard app;

    public RetryRunnable(ApplicationKeyboard app) {
        this.app = app;
    }

    @Override
    public void run() {
        AppStartController.isSplashPending = true;
    }
}
