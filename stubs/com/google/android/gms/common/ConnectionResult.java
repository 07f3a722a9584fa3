package com.google.android.gms.common;

import android.app.PendingIntent;

/** Stand-in for Play Services' connection result: the error code c and its resolution d. */
public class ConnectionResult {
    public int c;
    public PendingIntent d;

    // Whether the error has a resolution to start
    public boolean a() {
        return d != null;
    }
}
