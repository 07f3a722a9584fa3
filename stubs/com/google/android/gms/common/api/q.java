package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;

/** Stand-in for the API client's builder: a holds the connection callbacks, b_3 the failure listeners. */
public class q {
    public final ArrayList<r> a = new ArrayList<>();
    public final ArrayList<s> b_3 = new ArrayList<>();
    private final Context context;

    public q(Context context) {
        this.context = context;
    }

    // Adds an API; the stand-in client serves the location API alone
    public q a(Object api) {
        return this;
    }

    public p b() {
        return new p(context, a);
    }
}
