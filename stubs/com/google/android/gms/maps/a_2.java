package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for the maps library's camera update: a new camera target. */
public class a_2 {
    final LatLng target;

    a_2(LatLng target) {
        this.target = target;
    }
}
