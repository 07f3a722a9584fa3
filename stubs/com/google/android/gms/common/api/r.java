package com.google.android.gms.common.api;

import android.os.Bundle;

/** Stand-in for the API client's connection callbacks: a(Bundle) on connect, a(int) on suspension. */
public interface r {
    void a(Bundle bundle);

    void a(int cause);
}
