package com.google.android.gms.ads;

/** Stand-in for the ads library's ad listener; a() is called when an ad closes. */
public abstract class a {
    public void a() {
    }
}
