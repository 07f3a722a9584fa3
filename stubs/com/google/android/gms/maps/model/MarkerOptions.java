package com.google.android.gms.maps.model;

/** Stand-in for the maps library's marker options: b position, c title, e icon; the stand-in keeps the flag h and does not use it. */
public class MarkerOptions {
    public LatLng b;
    public String c;
    public a e;
    public boolean h;
}
