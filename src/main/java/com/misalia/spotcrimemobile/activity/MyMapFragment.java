/*
 * Wraps the map fragment's view in a MapFrameLayout, clearing the background of both views, and
 * returns that wrapper from onCreateView. getView, however, returns the inner map view rather than
 * the wrapper.
 */
package com.misalia.spotcrimemobile.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MyMapFragment extends com.google.android.gms.maps.f {
    public MapFrameLayout containerLayout;
    public View mapView;

    /**
     * mapView stays null until onCreateView has run.
     */
    @Override
    public View getView() {
        return this.mapView;
    }

    // Wrap the map view in a container layout
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mapView = super.onCreateView(inflater, container, savedInstanceState);
        this.mapView.setBackgroundResource(0);
        this.containerLayout = new MapFrameLayout(getActivity());
        this.containerLayout.addView(this.mapView);
        this.containerLayout.setBackgroundResource(0);
        return this.containerLayout;
    }
}
