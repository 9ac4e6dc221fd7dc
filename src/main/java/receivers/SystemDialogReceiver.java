package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.AppOpenAdManager;

/**
 * Hears ACTION_CLOSE_SYSTEM_DIALOGS, which Android sends when the home or recents key is pressed.
 * Kind 1, the only one the app registers, pauses the app-open ad, so the next splash ad is skipped
 * instead of showing over another app.
 */
public class SystemDialogReceiver extends BroadcastReceiver {
    public final int kind;

    public SystemDialogReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            AppOpenAdManager.isPaused = true;
        }
    }
}
