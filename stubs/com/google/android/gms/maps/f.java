package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for the maps library's map fragment: a plain view and the one map object it hands over. */
public class f extends Fragment {
    private c map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity());
    }

    // Hands the map to the callback
    public void a(k callback) {
        if (map == null) {
            map = new c(getView());
        }
        callback.a(map);
    }
}
