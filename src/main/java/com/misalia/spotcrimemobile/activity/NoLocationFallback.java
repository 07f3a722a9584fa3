package com.misalia.spotcrimemobile.activity;

import android.widget.Toast;

import com.misalia.spotcrimemobile.util.ProgressDisplay;

/**
 * Runs when no location is known: the user is told and the address search is opened.
 */
class NoLocationFallback implements Runnable {
    private final MainActivity activity;

    NoLocationFallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDisplay.hide();
        Toast.makeText(activity, "Your location is unknown. Search for an address.", Toast.LENGTH_LONG).show();

        MainActivity.emailSubmissionMode = false;
        MainActivity.addressSearchMode = true;
        activity.invalidateOptionsMenu();
    }
}
