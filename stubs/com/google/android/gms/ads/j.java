package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ads library's initialiser: there is no ad service to set up. */
public class j {
    public static void a(Context context, String appId) {
    }
}
