package com.google.android.gms.location;

/**
 * Stand-in for Play Services' location request: b is the priority, c the interval, d the fastest
 * interval (ms), e whether d was set explicitly.
 */
public class LocationRequest {
    public int b;
    public long c;
    public long d;
    public boolean e;

    public static LocationRequest a() {
        return new LocationRequest();
    }

    // Checks an interval
    public static void a(long millis) {
        if (millis < 0) {
            throw new IllegalArgumentException("invalid interval: " + millis);
        }
    }
}
