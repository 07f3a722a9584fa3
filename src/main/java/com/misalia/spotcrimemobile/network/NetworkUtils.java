/*
 * Sends each request of the screens to the crime service and turns the replies into screen
 * content. A request starts RestImplementation with an intent that carries the full URL, the verb,
 * the parameters and a ResultReceiver. Each receiver class takes the reply text out of the result
 * bundle and hands it, with the HTTP status, to its callback; any exception thrown there ends in a
 * failure report instead of reaching the looper. The map callback draws one marker per crime and
 * records which crime each marker stands for in crimesByMarker, which RestCallbacks reads when a
 * marker is tapped, while the list callback fills ListViewActivity's scroll view. createReceivers
 * has to run before any crime request, because the requests pass the receivers it stores.
 */
package com.misalia.spotcrimemobile.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.misalia.spotcrimemobile.activity.ListViewActivity;
import com.misalia.spotcrimemobile.activity.MainActivity;
import com.misalia.spotcrimemobile.model.CrimeReport;
import com.misalia.spotcrimemobile.util.ErrorReporter;
import com.misalia.spotcrimemobile.util.ProgressDisplay;
import com.misalia.spotcrimemobilev2.R;

import org.apache.http.HttpStatus;
import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the requests to the crime service through RestImplementation and handles the replies
 * that its receivers pass on.
 */
public class NetworkUtils {
    // The crime of each marker id of the last map reply
    static final Map<String, CrimeReport> crimesByMarker = new HashMap<>();

    /**
     * AppSetup passes a Handler on the main looper, so the callbacks of both receivers run on the
     * main thread, where they touch views.
     */
    public static void createReceivers(Handler handler) {
        MainActivity.resultReceiver = new CriminalsNearbyReceiver(handler);
        ListViewActivity.resultReceiver = new CrimeReceiver(handler);
    }

    // Verb 1 is GET, 2 is POST; the path is relative to the crime service's URL
    static void sendRequest(Context context, String path, int verb, Bundle params, ResultReceiver receiver) {
        Intent intent = new Intent(context, RestImplementation.class);
        // The path is appended to the configured base URL with nothing in between, so any
        // separator must already be in the setting or the path.
        intent.setData(Uri.parse(context.getString(R.string.crime_service_url) + path));
        intent.putExtra("EXTRA_HTTP_VERB", verb);
        intent.putExtra("EXTRA_PARAMS", params);
        // The receiver travels in the intent, so the service reports back to whichever screen sent
        // the request.
        intent.putExtra("EXTRA_RESULT_RECEIVER", receiver);
        context.startService(intent);
    }

    // The crimes around a point of the map: one marker each, with the icon of its type
    static void getCriminalsNearbyCallBack(int resultCode, String result) throws JSONException {
        // Progress is hidden before the status check, so a failed reply also clears it.
        ProgressDisplay.hide();
        if (resultCode != HttpStatus.SC_OK) {
            ErrorReporter.reportFailure();
            return;
        }

        // The whole reply is parsed before the old entries are cleared: a JSONException here
        // leaves the previous marker-to-crime entries in place and ends in the receiver's failure
        // report.
        List<CrimeReport> reports = CrimeReport.listFromJson(result);
        crimesByMarker.clear();
        for (CrimeReport report : reports) {
            MarkerOptions options = new MarkerOptions();
            options.b = new LatLng(report.lat, report.lon);
            options.c = report.type;
            // The icon is looked up by name in the app's package: a crime of type "Theft" selects
            // the drawable marker_theft.
            options.e = com.google.android.gms.maps.model.b.a(MainActivity.activity.getResources().getIdentifier(
                    "marker_" + report.type.toLowerCase(), "drawable", MainActivity.activity.getPackageName()));
            // Keyed by the id of the marker that the map returns, so a later tap on that marker
            // finds its crime through loadCrimesForMarker.
            crimesByMarker.put(MainActivity.map.a(options).a(), report);
        }

        // An empty array adds no markers; the user sees the no-crime text instead.
        if (reports.isEmpty()) {
            MainActivity.showNoCrimeText();
        }
    }

    // The crimes for the list screen: one row each
    static void getCrimeCallBack(int resultCode, String result) throws JSONException {
        // Both progress views go before the status check, so they also vanish on a failed reply.
        ListViewActivity.progressBar.setVisibility(View.GONE);
        ListViewActivity.progressText.setVisibility(View.GONE);
        if (resultCode != HttpStatus.SC_OK) {
            ErrorReporter.reportFailure();
            return;
        }

        List<CrimeReport> reports = CrimeReport.listFromJson(result);
        // An empty list shows the message and returns before the scroll view is made visible.
        if (reports.isEmpty()) {
            TextView noCrimeText = ListViewActivity.currentActivity.findViewById(R.id.listNoCrime);
            noCrimeText.setText(R.string.no_crime_text);
            noCrimeText.setVisibility(View.VISIBLE);
            return;
        }

        // The rows go into the scroll view's first child, which must be a LinearLayout; they are
        // appended to any rows already there.
        LinearLayout rows = (LinearLayout) ListViewActivity.scrollView.getChildAt(0);
        for (CrimeReport report : reports) {
            TextView row = new TextView(ListViewActivity.currentActivity);
            row.setText(report.toString());
            rows.addView(row);
        }
        // The scroll view is shown only once it holds at least one row.
        ListViewActivity.scrollView.setVisibility(View.VISIBLE);
    }

    // No request of the app replies here; a failed reply goes to the receiver's failure report
    static void MisaLiaTwitterCallBack(int resultCode, String result) throws IOException {
        if (resultCode != HttpStatus.SC_OK) {
            // The message carries the status, e.g. "Reply 404", though the receiver only prints
            // its stack trace and reports.
            throw new IOException("Reply " + resultCode);
        }
    }

    // No request of the app replies here; a failed reply goes to the receiver's failure report
    static void getPricesCallBack(int resultCode, String result) throws IOException {
        if (resultCode != HttpStatus.SC_OK) {
            throw new IOException("Reply " + resultCode);
        }
    }

    static final class CriminalsNearbyReceiver extends ResultReceiver {

        CriminalsNearbyReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected final void onReceiveResult(int resultCode, Bundle resultData) {
            // A missing bundle or a bundle without REST_RESULT is ignored, and no callback runs.
            if (resultData != null && resultData.containsKey("REST_RESULT")) {
                try {
                    NetworkUtils.getCriminalsNearbyCallBack(resultCode, resultData.getString("REST_RESULT"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ErrorReporter.reportFailure();
                }
            }
        }
    }

    static final class MisaLiaTwitterReceiver extends ResultReceiver {

        MisaLiaTwitterReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected final void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultData != null && resultData.containsKey("REST_RESULT")) {
                try {
                    NetworkUtils.MisaLiaTwitterCallBack(resultCode, resultData.getString("REST_RESULT"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Unlike the other receivers, a failure here is only logged, not shown to the
                    // user.
                    ErrorReporter.reportTwitterFailure();
                }
            }
        }
    }

    static final class PricesReceiver extends ResultReceiver {

        PricesReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected final void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultData != null && resultData.containsKey("REST_RESULT")) {
                try {
                    NetworkUtils.getPricesCallBack(resultCode, resultData.getString("REST_RESULT"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ErrorReporter.reportFailure();
                }
            }
        }
    }

    /**
     * Delivers the replies of the list screen; createReceivers stores it in ListViewActivity.
     */
    static final class CrimeReceiver extends ResultReceiver {

        CrimeReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected final void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultData != null && resultData.containsKey("REST_RESULT")) {
                try {
                    NetworkUtils.getCrimeCallBack(resultCode, resultData.getString("REST_RESULT"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    ErrorReporter.reportFailure();
                }
            }
        }
    }
}
