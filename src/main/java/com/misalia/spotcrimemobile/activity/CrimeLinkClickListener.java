/*
 * Opens the given report link in whatever app handles an ACTION_VIEW of that URI; the link is
 * fixed when the listener is built.
 */
package com.misalia.spotcrimemobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a crime's report link.
 */
class CrimeLinkClickListener implements View.OnClickListener {
    private final String url;

    CrimeLinkClickListener(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
