package com.google.android.gms.maps.model;

/** Stand-in for the maps library's camera position: b_3 is the target. */
public class CameraPosition {
    public final LatLng b_3;

    public CameraPosition(LatLng target) {
        this.b_3 = target;
    }
}
