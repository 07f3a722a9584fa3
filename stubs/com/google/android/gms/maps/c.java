package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps library's map. It draws nothing: it keeps its markers, its camera target
 * and its listeners. A camera change is reported to the camera listener on the main thread, as a
 * pan of the map would be; a is the map's delegate (here the object itself).
 */
public class c {
    // Degrees of latitude and longitude that one pixel of the map view spans
    private static final double DEGREES_PER_PIXEL = 0.0001;

    public interface OnMarkerClickListener {
        void onMarkerClick(com.google.android.gms.maps.model.d marker);
    }

    public final c a = this;
    public final List<com.google.android.gms.maps.model.d> markers = new ArrayList<>();
    private final View view;
    private LatLng target = new LatLng(0, 0);
    private d cameraListener;
    private OnMarkerClickListener markerClickListener;

    c(View view) {
        this.view = view;
    }

    // Moves the camera
    public void a(a_2 update) {
        if (update.target.b == target.b && update.target.c == target.c) {
            return;
        }
        target = update.target;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraListener != null) {
                cameraListener.a();
            }
        });
    }

    // Adds a marker
    public com.google.android.gms.maps.model.d a(MarkerOptions options) {
        com.google.android.gms.maps.model.d marker = new com.google.android.gms.maps.model.d("m" + markers.size(), options);
        markers.add(marker);
        return marker;
    }

    // The camera position
    public CameraPosition a() {
        return new CameraPosition(target);
    }

    // Sets the camera-change listener
    public void a(d listener) throws RemoteException {
        cameraListener = listener;
    }

    // The UI settings
    public l b() {
        return new l();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // A tap on the marker, as the user makes it
    public void tap(com.google.android.gms.maps.model.d marker) {
        markerClickListener.onMarkerClick(marker);
    }

    // The position shown at a point of the map view: the camera target at the view's centre
    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.b - (point.y - view.getHeight() / 2.0) * DEGREES_PER_PIXEL,
                target.c + (point.x - view.getWidth() / 2.0) * DEGREES_PER_PIXEL);
    }
}
