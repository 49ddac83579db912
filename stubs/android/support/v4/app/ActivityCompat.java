package android.support.v4.app;

/**
 * Stand-in for the support library's ActivityCompat: only the permission-result callback type
 * that the SDK's activities implement.
 */
public class ActivityCompat {
    public interface OnRequestPermissionsResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
