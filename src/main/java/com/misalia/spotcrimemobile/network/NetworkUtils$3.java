package com.misalia.spotcrimemobile.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.misalia.spotcrimemobile.util.ErrorReporter;

// Anonymous class
final class NetworkUtils$3 extends ResultReceiver {
	
	/**
	 * The handler given here sets the thread onReceiveResult runs on.
	 */
	NetworkUtils$3(Handler handler) {
        super(handler);
    }

	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
        // Bodyless responses (null bundle) are skipped; failed requests still arrive, with code -1
        // and an empty result.
        if ((resultData != null) && (resultData.containsKey("REST_RESULT"))) {
            try {
                NetworkUtils.getPricesCallBack(resultCode, resultData.getString("REST_RESULT"));
            } catch (Exception exception) {
                exception.printStackTrace();
                ErrorReporter.reportFailure();
            }
        } else {
            return;
        }
        return;
    }
}
