package com.misalia.spotcrimemobile.network;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.widget.Toast;

import com.misalia.spotcrimemobile.activity.ListViewActivity;
import com.misalia.spotcrimemobile.activity.MainActivity;
import com.misalia.spotcrimemobile.model.CrimeReport;

import org.apache.http.HttpStatus;

/**
 * The requests of the screens to the crime service.
 */
public class RestCallbacks {
    // Crimes are asked for within this many metres of the point
    private static final int RADIUS = 1000;

    public static void loadCrimes(double lat, double lon) {
        NetworkUtils.sendRequest(MainActivity.activity, "crimes", 1, crimeParams(lat, lon), MainActivity.resultReceiver);
    }

    public static void loadCrimesForList(double lat, double lon) {
        NetworkUtils.sendRequest(ListViewActivity.currentActivity, "crimes", 1, crimeParams(lat, lon), ListViewActivity.resultReceiver);
    }

    // The crime of the marker from the last map reply; none for the "You Are Here" marker
    public static void loadCrimesForMarker(String markerId) {
        CrimeReport report = NetworkUtils.crimesByMarker.get(markerId);
        if (report == null) {
            MainActivity.showNoCrimeText();
        } else {
            MainActivity.showCrimeReport(report);
        }
    }

    // Subscribes the email to the crime updates around the location, and tells the user whether it was taken
    public static void sendEmail(String email, Location location) {
        Bundle params = new Bundle();
        params.putString("email", email);
        params.putDouble("lat", location.getLatitude());
        params.putDouble("lon", location.getLongitude());
        NetworkUtils.sendRequest(MainActivity.activity, "subscribe", 2, params, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                Toast.makeText(MainActivity.activity, resultCode == HttpStatus.SC_OK ? "Subscribed to email updates." : "The email was not taken.",
                        Toast.LENGTH_LONG).show();
            }
        });
    }

    private static Bundle crimeParams(double lat, double lon) {
        Bundle params = new Bundle();
        params.putDouble("lat", lat);
        params.putDouble("lon", lon);
        params.putInt("radius", RADIUS);
        return params;
    }
}
