/*
 * On the done key, checks the typed email against the platform email pattern and asks the crime
 * service to subscribe it for the selected location, or for the last device location when none is
 * selected. An invalid address keeps the field open with a toast. Otherwise the field closes
 * whether or not the request could be sent.
 */
package com.misalia.spotcrimemobile.activity;

import android.util.Patterns;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.misalia.spotcrimemobile.network.RestCallbacks;
import com.misalia.spotcrimemobile.util.ErrorReporter;

/**
 * On the done key, subscribes the typed email to the crime updates of the current location.
 */
class EmailSubmissionEditorListener implements TextView.OnEditorActionListener {
    private final MainActivity activity;

    EmailSubmissionEditorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }

        String email = view.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, "Enter a valid email address.", Toast.LENGTH_SHORT).show();
            return true;
        }

        try {
            // selectedLocation is set by an address search and wins over lastLocation.
            RestCallbacks.sendEmail(email, MainActivity.selectedLocation != null ? MainActivity.selectedLocation : MainActivity.lastLocation);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }

        MainActivity.emailSubmissionMode = false;
        activity.invalidateOptionsMenu();
        return true;
    }
}
