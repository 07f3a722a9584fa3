/*
 * Hides the info window on a long press and clears MainActivity.infoWindowVisible; INVISIBLE keeps
 * the window's layout space, unlike GONE, and returning true consumes the press.
 */
package com.misalia.spotcrimemobile.activity;

import android.app.Activity;
import android.view.View;

import com.misalia.spotcrimemobilev2.R;

/**
 * A long press on the info window hides it.
 */
class InfoWindowLongClickListener implements View.OnLongClickListener {
    private final Activity activity;

    InfoWindowLongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.findViewById(R.id.infoWindow).setVisibility(View.INVISIBLE);
        MainActivity.infoWindowVisible = false;
        return true;
    }
}
