package android.support.v4.app;

import android.app.Activity;
import android.os.Process;

/**
 * Stand-in for the support library's permission request below API 23, where nothing is asked:
 * it reports the permissions' current state to the activity.
 */
public class b implements Runnable {
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public b(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        for (int n = 0; n < permissions.length; n++) {
            results[n] = activity.checkPermission(permissions[n], Process.myPid(), Process.myUid());
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
