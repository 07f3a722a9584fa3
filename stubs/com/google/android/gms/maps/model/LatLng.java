package com.google.android.gms.maps.model;

/** Stand-in for the maps library's position: b is the latitude, c the longitude. */
public class LatLng {
    public final double b;
    public final double c;

    public LatLng(double latitude, double longitude) {
        this.b = latitude;
        this.c = longitude;
    }
}
