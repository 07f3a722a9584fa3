package com.google.android.gms.maps.model;

/** Stand-in for the maps library's marker: its id as the map gave it, and its options. */
public class d {
    public final MarkerOptions options;
    private final String id;

    public d(String id, MarkerOptions options) {
        this.id = id;
        this.options = options;
    }

    public String a() {
        return id;
    }
}
