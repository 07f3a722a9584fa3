package com.misalia.spotcrimemobile.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.misalia.spotcrimemobile.util.ErrorReporter;

// Anonymous class
final class NetworkUtils$4 extends ResultReceiver {

	/**
	 * The handler given here sets the thread onReceiveResult runs on.
	 */
	NetworkUtils$4(Handler handler) {
        super(handler);
    }

	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
        // A null bundle means the response had no body, so nothing is passed on.
        if ((resultData != null) && (resultData.containsKey("REST_RESULT"))) {
            try {
                NetworkUtils.getCrimeCallBack(resultCode, resultData.getString("REST_RESULT"));
            } catch (Exception exception) {
                // Any failure while handling the crime response is logged and reported, never
                // rethrown.
                exception.printStackTrace();
                ErrorReporter.reportFailure();
            }
        } else {
            return;
        }
        return;
    }
}
