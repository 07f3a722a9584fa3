package com.misalia.spotcrimemobile.activity;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.misalia.spotcrimemobile.listener.MapEventListener;

/**
 * The container MyMapFragment wraps the map view in. A tap (down and up at one spot) goes to the
 * activity as the map position under it.
 */
public class MapFrameLayout extends FrameLayout {
    private float downX, downY;

    public MapFrameLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getX() == downX && event.getY() == downY) {
            LatLng position = MainActivity.map.fromScreenLocation(new Point((int) downX, (int) downY));
            ((MapEventListener) getContext()).onMapTapped(position.b, position.c);
        }
        return super.dispatchTouchEvent(event);
    }
}
