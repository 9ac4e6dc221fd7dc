package permission;

/**
 * Told how a permission request ended.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied();
}
