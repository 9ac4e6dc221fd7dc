package app.startup;

import android.view.View;

import callbacks.DialogCallback;

/**
 * Calls onNegativeClick; in the no-internet dialog's callback that method finishes every activity
 * in the task.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final AppStartController controller;
    public final DialogCallback listener;

    public ExitClickListener(AppStartController controller, DialogCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onNegativeClick(controller.dialog);
    }
}
