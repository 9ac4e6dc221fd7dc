package permission;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * Receives the answer to a multiple-permissions request: the listener hears onGranted only when
 * every permission was granted, otherwise onDenied.
 */
public class PermissionResultHandler implements ActivityResultCallback<Map<String, Boolean>> {
    public final PermissionHelper helper;
    public final PermissionListener listener;

    public PermissionResultHandler(PermissionHelper helper, PermissionListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        for (Boolean granted : result.values()) {
            if (!granted) {
                listener.onDenied();
                return;
            }
        }
        listener.onGranted();
    }
}
