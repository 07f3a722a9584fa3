package com.google.android.gms.maps;

/** Stand-in for the maps library's map-ready callback. */
public interface k {
    void a(c map);
}
