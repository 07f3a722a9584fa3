package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for Play Services' location listener. */
public interface g {
    void a(Location location);
}
