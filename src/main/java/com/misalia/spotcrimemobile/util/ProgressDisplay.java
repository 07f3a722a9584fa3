/*
 * Shows or hides MainActivity's progress bar and progress text together; hide uses GONE, so the
 * views free their space, and both static views must exist first.
 */
package com.misalia.spotcrimemobile.util;

import android.view.View;

import com.misalia.spotcrimemobile.activity.MainActivity;

/**
 * Shows and hides the map screen's progress views.
 */
public class ProgressDisplay {
    public static void show() {
        setVisibility(View.VISIBLE);
    }

    public static void hide() {
        setVisibility(View.GONE);
    }

    private static void setVisibility(int visibility) {
        MainActivity.progressBar.setVisibility(visibility);
        MainActivity.progressText.setVisibility(visibility);
    }
}
