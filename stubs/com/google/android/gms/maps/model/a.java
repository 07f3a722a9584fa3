package com.google.android.gms.maps.model;

/** Stand-in for the maps library's marker icon: the drawable resource it shows. */
public class a {
    public final int resourceId;

    a(int resourceId) {
        this.resourceId = resourceId;
    }
}
