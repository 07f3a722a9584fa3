package com.misalia.spotcrimemobile.activity;

/**
 * When the interstitial ad closes, the list opens.
 */
class InterstitialAdListener extends com.google.android.gms.ads.a {
    private final MainActivity activity;

    InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.openListView();
    }
}
