package com.google.android.gms.ads;

/** Stand-in for the interstitial's load state: no ad ever loads. */
public class h {
    public boolean a() {
        return false;
    }
}
