package app.startup;

import android.view.View;

import callbacks.DialogCallback;

/**
 * Calls onPositiveClick; in the no-internet dialog's callback that method re-checks connectivity
 * and retries startup.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final AppStartController controller;
    public final DialogCallback listener;

    public RetryClickListener(AppStartController controller, DialogCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onPositiveClick(controller.dialog);
    }
}
