package com.google.android.gms.ads;

/** Stand-in for the ads library's ad request builder. */
public class e_2 {
    public d_2 a() {
        return new d_2();
    }
}
