package com.google.android.gms.maps;

/** Stand-in for the maps library's camera-change callback that the map calls after each camera change. */
public class d {
    private final c map;
    private final e listener;

    public d(c map, e listener) {
        this.map = map;
        this.listener = listener;
    }

    void a() {
        listener.a(map.a());
    }
}
