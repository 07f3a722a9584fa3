package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the API client's connection-failed listener. */
public interface s {
    void a(ConnectionResult result);
}
