package com.misalia.spotcrimemobile.util;

import android.app.Activity;
import android.os.Handler;

import com.misalia.spotcrimemobile.activity.MainActivity;
import com.misalia.spotcrimemobile.network.NetworkUtils;

/**
 * The wiring MainActivity needs once its map is there: the receivers of the crime replies and
 * the marker taps.
 */
public class AppSetup {
    public static void setup(Activity activity) {
        NetworkUtils.createReceivers(new Handler(activity.getMainLooper()));
        MainActivity.map.setOnMarkerClickListener(MainActivity::showCrimesForMarker);
    }
}
