package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads library's interstitial ad: it never loads, so it is never shown. */
public class i {
    public final h a = new h();

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(com.google.android.gms.ads.a listener) {
    }

    public void a(d_2 request) {
    }

    // Shows the ad when it has loaded, which the stand-in never does.
    public void a() {
    }
}
