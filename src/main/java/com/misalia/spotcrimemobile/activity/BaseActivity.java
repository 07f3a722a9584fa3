package com.misalia.spotcrimemobile.activity;

import android.app.Activity;

/**
 * The activity that MainActivity builds on.
 */
public class BaseActivity extends Activity {
}
