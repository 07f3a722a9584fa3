package com.google.android.gms.maps;

import android.os.RemoteException;

/** Stand-in for the maps library's UI settings; a is its delegate (here the object itself). */
public class l {
    public final l a = this;

    // Turns a map control on or off; the stand-in draws no controls
    public void j(boolean enabled) throws RemoteException {
    }
}
