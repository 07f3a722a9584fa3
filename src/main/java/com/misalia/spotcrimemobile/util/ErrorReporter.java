package com.misalia.spotcrimemobile.util;

import android.util.Log;
import android.widget.Toast;

import com.misalia.spotcrimemobile.activity.MainActivity;

/**
 * Tells the user of errors, or logs them.
 */
public class ErrorReporter {
    static final String LOG_TAG = ErrorReporter.class.getSimpleName();

    public static void showError() {
        showMessage("Something went wrong.");
    }

    public static void showNoNetworkError() {
        showMessage("No network connection.");
    }

    // A reply of the crime service that failed or could not be read
    public static void reportFailure() {
        showMessage("Crimes could not be loaded.");
    }

    public static void reportTwitterFailure() {
        Log.e(LOG_TAG, "The Twitter reply could not be read.");
    }

    public static void logError() {
        Log.e(LOG_TAG, "The crime list could not be loaded.");
    }

    private static void showMessage(String message) {
        Toast.makeText(MainActivity.activity, message, Toast.LENGTH_LONG).show();
    }
}
