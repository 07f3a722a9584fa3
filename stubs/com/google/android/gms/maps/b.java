package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the maps library's camera update factory; the map draws nothing, so both move only the target. */
public class b {
    public static a_2 a(LatLng target) {
        return new a_2(target);
    }

    public static a_2 b(LatLng target) {
        return new a_2(target);
    }
}
