package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/** Stand-in for Play Services' availability check: the services are always there (code 0). */
public class e {
    public static int a(Context context) {
        return 0;
    }

    // Whether the user can resolve the error code; no code but 0 ever comes from the stand-in
    public static boolean b(int code) {
        return false;
    }

    public static Dialog a(int code, Activity activity) {
        return new AlertDialog.Builder(activity).setMessage("Play Services error " + code).create();
    }
}
