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

import org.json.JSONException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the requests to the crime service through RestImplementation and handles the replies
 * that the NetworkUtils$N receivers pass on. It holds no anonymous class, whose name would clash
 * with theirs.
 */
public class NetworkUtils {
    // The crime of each marker id of the last map reply
    static final Map<String, CrimeReport> crimesByMarker = new HashMap<>();

    public static void createReceivers(Handler handler) {
        MainActivity.resultReceiver = new NetworkUtils$1(handler);
        ListViewActivity.resultReceiver = new NetworkUtils$4(handler);
    }

    // Verb 1 is GET, 2 is POST; the path is relative to the crime service's URL
    static void sendRequest(Context context, String path, int verb, Bundle params, ResultReceiver receiver) {
        Intent intent = new Intent(context, RestImplementation.class);
        intent.setData(Uri.parse(context.getString(R.string.crime_service_url) + path));
        intent.putExtra("EXTRA_HTTP_VERB", verb);
        intent.putExtra("EXTRA_PARAMS", params);
        intent.putExtra("EXTRA_RESULT_RECEIVER", receiver);
        context.startService(intent);
    }

    // The crimes around a point of the map: one marker each, with the icon of its type
    static void getCriminalsNearbyCallBack(int resultCode, String result) throws JSONException {
        ProgressDisplay.hide();
        if (resultCode != 200) {
            ErrorReporter.reportFailure();
            return;
        }

        List<CrimeReport> reports = CrimeReport.listFromJson(result);
        crimesByMarker.clear();
        for (CrimeReport report : reports) {
            MarkerOptions options = new MarkerOptions();
            options.b = new LatLng(report.lat, report.lon);
            options.c = report.type;
            options.e = com.google.android.gms.maps.model.b.a(MainActivity.activity.getResources().getIdentifier(
                    "marker_" + report.type.toLowerCase(), "drawable", MainActivity.activity.getPackageName()));
            crimesByMarker.put(MainActivity.map.a(options).a(), report);
        }

        if (reports.isEmpty()) {
            MainActivity.showNoCrimeText();
        }
    }

    // The crimes for the list screen: one row each
    static void getCrimeCallBack(int resultCode, String result) throws JSONException {
        ListViewActivity.progressBar.setVisibility(View.GONE);
        ListViewActivity.progressText.setVisibility(View.GONE);
        if (resultCode != 200) {
            ErrorReporter.reportFailure();
            return;
        }

        List<CrimeReport> reports = CrimeReport.listFromJson(result);
        if (reports.isEmpty()) {
            TextView noCrimeText = (TextView) ListViewActivity.currentActivity.findViewById(R.id.listNoCrime);
            noCrimeText.setText(R.string.no_crime_text);
            noCrimeText.setVisibility(View.VISIBLE);
            return;
        }

        LinearLayout rows = (LinearLayout) ListViewActivity.scrollView.getChildAt(0);
        for (CrimeReport report : reports) {
            TextView row = new TextView(ListViewActivity.currentActivity);
            row.setText(report.toString());
            rows.addView(row);
        }
        ListViewActivity.scrollView.setVisibility(View.VISIBLE);
    }

    // No request of the app replies here; a failed reply goes to the receiver's failure report
    static void MisaLiaTwitterCallBack(int resultCode, String result) throws IOException {
        if (resultCode != 200) {
            throw new IOException("Reply " + resultCode);
        }
    }

    // No request of the app replies here; a failed reply goes to the receiver's failure report
    static void getPricesCallBack(int resultCode, String result) throws IOException {
        if (resultCode != 200) {
            throw new IOException("Reply " + resultCode);
        }
    }
}
