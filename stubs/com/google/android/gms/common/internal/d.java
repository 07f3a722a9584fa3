package com.google.android.gms.common.internal;

/** Stand-in for Play Services' precondition helper. */
public class d {
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
