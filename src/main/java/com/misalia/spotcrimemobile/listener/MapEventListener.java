package com.misalia.spotcrimemobile.listener;

/**
 * Receives taps on the map, as a position.
 */
public interface MapEventListener {
    void onMapTapped(double lat, double lng);
}
