package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Play Services API client. Connecting always succeeds: the connection callbacks
 * run on the main thread after b() returns.
 */
public class p {
    public final Context context;
    private final List<r> callbacks;
    private boolean connecting, connected;

    p(Context context, List<r> callbacks) {
        this.context = context.getApplicationContext();
        this.callbacks = callbacks;
    }

    // Connects; a call while connecting or connected does nothing
    public void b() {
        if (connecting || connected) {
            return;
        }
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (connecting) {
                connecting = false;
                connected = true;
                for (r callback : callbacks) {
                    callback.a((Bundle) null);
                }
            }
        });
    }

    // Disconnects
    public void c() {
        connecting = false;
        connected = false;
    }

    public boolean d() {
        return connected;
    }
}
