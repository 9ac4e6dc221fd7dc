package app.startup;

import android.view.View;

import callbacks.DialogCallback;

/**
 * Forwards the click to onNegativeClick, passing the controller's dialog as it is at click time.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final AppStartController controller;
    public final DialogCallback listener;

    public UpdateClickListener(AppStartController controller, DialogCallback listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        listener.onNegativeClick(controller.dialog);
    }
}
