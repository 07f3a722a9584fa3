package com.misalia.spotcrimemobile.activity;

import com.google.android.gms.maps.model.CameraPosition;
import com.misalia.spotcrimemobile.listener.LocationEventListener;

/**
 * Registered on the map by attachCameraListener: each camera change goes to the activity.
 */
class CameraChangeListener implements com.google.android.gms.maps.e {
    @Override
    public void a(CameraPosition position) {
        ((LocationEventListener) MainActivity.activity).onCameraChanged();
    }
}
