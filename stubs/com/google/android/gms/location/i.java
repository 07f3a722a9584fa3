package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.p;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Services' location services: a is the API to add to the client, b the fused
 * location provider, which hands on to Android's LocationManager and its GPS provider.
 */
public class i {
    public static final Object a = new Object();
    public static final i b = new i();

    private final Map<g, LocationListener> listeners = new HashMap<>();

    // The last known location, or null
    public Location a(p client) {
        return manager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    // Requests location updates for the listener
    public void a(p client, LocationRequest request, g listener) {
        LocationListener forward = listener::a;
        manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.c, 0, forward, Looper.getMainLooper());
        listeners.put(listener, forward);
    }

    // Removes the listener's location updates
    public void a(p client, g listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager(client).removeUpdates(forward);
        }
    }

    private static LocationManager manager(p client) {
        return (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
    }
}
