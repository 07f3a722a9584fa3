package com.google.android.gms.maps.model;

import android.os.RemoteException;

/** Stand-in for the maps library's unchecked wrapper of a RemoteException. */
public class e extends RuntimeException {
    public e(RemoteException cause) {
        super(cause);
    }
}
