package com.misalia.spotcrimemobile.network;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.misalia.spotcrimemobile.util.ErrorReporter;

// Anonymous class
final class NetworkUtils$1 extends ResultReceiver {
	
	/**
	 * Created with a Handler so that onReceiveResult runs on that handler's thread rather than the
	 * thread that sent the result.
	 */
	NetworkUtils$1(Handler handler) {
        super(handler);
    }
	
	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
        // A null bundle or one without REST_RESULT, as sent when the response has no body, is
        // dropped without calling back.
        if ((resultData != null) && (resultData.containsKey("REST_RESULT"))) {
            try {
                NetworkUtils.getCriminalsNearbyCallBack(resultCode, resultData.getString("REST_RESULT"));
            } catch (Exception exception) {
                // Any failure while handling the response is logged and reported here rather than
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
