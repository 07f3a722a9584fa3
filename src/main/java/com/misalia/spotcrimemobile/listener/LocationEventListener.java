package com.misalia.spotcrimemobile.listener;

/**
 * Receives moves of the map camera to another location.
 */
public interface LocationEventListener {
    void onCameraChanged();
}
