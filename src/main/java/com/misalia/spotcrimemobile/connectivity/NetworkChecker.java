/*
 * Reports whether an active network is connected, using MainActivity's connectivity service, and
 * gives false when there is no active network at all; MainActivity.activity must be set before
 * calling.
 */
package com.misalia.spotcrimemobile.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misalia.spotcrimemobile.activity.MainActivity;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkChecker {
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) MainActivity.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
