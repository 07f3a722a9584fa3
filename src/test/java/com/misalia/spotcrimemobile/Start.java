/*
 * Runs the app under Robolectric as a plain program and prints what its screens show: the markers
 * around a set device location, the info window of a tapped crime marker, then the rows of the
 * list screen. The AppHost rule frames the single test method. main runs it through JUnitCore and
 * turns the outcome into the exit code.
 */
package com.misalia.spotcrimemobile;

import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;
import com.misalia.spotcrimemobile.activity.ListViewActivity;
import com.misalia.spotcrimemobile.activity.MainActivity;
import com.misalia.spotcrimemobile.network.AppHost;
import com.misalia.spotcrimemobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): the app under Robolectric with the crime-service stand-in and a device
 * location. It prints what the screen shows: the map's markers, the info window of a tapped crime
 * marker, the rows of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Prints the trace of each failure and exits with 0 only when the run succeeded, so a failed
     * run shows to whatever launched the program.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // The device location is set before launch so that the first crime request is made around
        // it.
        AppHost.setDeviceLocation(AppHost.HERE_LAT, AppHost.HERE_LON);
        MainActivity activity = AppHost.launch();

        System.out.println("Map markers:");
        for (com.google.android.gms.maps.model.d marker : MainActivity.map.markers) {
            MarkerOptions options = marker.options;
            System.out.println("  " + options.c + " at " + options.b.b + ", " + options.b.c + " (" + activity.getResources().getResourceEntryName(options.e.resourceId) + ")");
        }

        // Index 0 holds the You Are Here marker, so index 1 is the first crime marker (Theft, in
        // MainActivityTest's order).
        MainActivity.map.tap(MainActivity.map.markers.get(1));
        System.out.println("Info window of the tapped " + MainActivity.map.markers.get(1).options.c + " marker:\n  "
                + ((TextView) activity.findViewById(R.id.crimeText)).getText().toString().replace("\n", "\n  "));

        shadowOf(activity).clickMenuItem(R.id.list_view);
        ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // runHost comes before the rows are read, because the list fills only once its reply is
        // handled.
        AppHost.runHost();
        System.out.println("List view:");
        LinearLayout rows = (LinearLayout) ListViewActivity.scrollView.getChildAt(0);
        for (int n = 0; n < rows.getChildCount(); n++) {
            System.out.println("  " + ((TextView) rows.getChildAt(n)).getText().toString().replace("\n", " | "));
        }
    }
}
