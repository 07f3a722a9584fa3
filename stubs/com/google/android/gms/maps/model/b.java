package com.google.android.gms.maps.model;

/** Stand-in for the maps library's icon factory. */
public class b {
    public static a a(int resourceId) {
        return new a(resourceId);
    }
}
