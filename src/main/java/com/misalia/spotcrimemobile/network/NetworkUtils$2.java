package com.misalia.spotcrimemobile.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.misalia.spotcrimemobile.util.ErrorReporter;

// Anonymous class
final class NetworkUtils$2 extends ResultReceiver {
	
	/**
	 * The handler decides which thread runs onReceiveResult.
	 */
	NetworkUtils$2(Handler handler) {
        super(handler);
    }
	
	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
        // Responses with no body arrive with a null bundle and are ignored; error sends carry an
        // empty string and code -1.
        if ((resultData != null) && (resultData.containsKey("REST_RESULT"))) {
            try {
                NetworkUtils.MisaLiaTwitterCallBack(resultCode, resultData.getString("REST_RESULT"));
            } catch (Exception exception) {
                exception.printStackTrace();
                // Failures here go to the separate Twitter failure report instead of the general
                // one.
                ErrorReporter.reportTwitterFailure();
            }
        } else {
            return;
        }
        return;
    }
}
