/*
 * Checks the list screen: a row for each crime near the device location, the no-crime text for an
 * empty reply, and an error text when the intent carries no position. open builds and starts the
 * activity from an intent. It then runs AppHost, so the activity's crime request is answered
 * before open returns.
 */
package com.misalia.spotcrimemobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misalia.spotcrimemobile.network.AppHost;
import com.misalia.spotcrimemobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListViewActivityTest {
    @Rule
    public final AppHost host = new AppHost();

    static ListViewActivity open(Intent intent) {
        ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, intent).setup().get();
        AppHost.runHost();
        return list;
    }

    @Test
    public void listViewShowsARowPerCrimeNearTheLocation() throws Exception {
        AppHost.setDeviceLocation(AppHost.HERE_LAT, AppHost.HERE_LON);
        MainActivity activity = AppHost.launch();
        shadowOf(activity).clickMenuItem(R.id.list_view);
        // The list screen opens with the intent that MainActivity started from the list_view menu
        // item.
        ListViewActivity list = open(shadowOf(activity).getNextStartedActivity());

        LinearLayout rows = (LinearLayout) ListViewActivity.scrollView.getChildAt(0);
        assertEquals(3, rows.getChildCount());
        // Each row is CrimeReport.toString: type, date and address on separate lines.
        assertEquals("Theft\n2026-12-01 21:40\n300 N Charles St", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, ListViewActivity.scrollView.getVisibility());
        // getCrimeCallBack hides the progress views before it reads the reply.
        assertEquals(View.GONE, list.findViewById(R.id.progressBarList).getVisibility());
    }

    @Test
    public void noCrimeAndNoLocationAreShownInstead() throws Exception {
        MainActivity activity = AppHost.launch();
        // Latitude 39.25 also gives MainActivityTest an empty reply, so the no-crime branch of
        // getCrimeCallBack runs.
        Intent intent = new Intent(activity, ListViewActivity.class).putExtra("lat", 39.25).putExtra("lon", AppHost.HERE_LON);
        TextView noCrime = open(intent).findViewById(R.id.listNoCrime);
        assertEquals(activity.getString(R.string.no_crime_text), noCrime.getText().toString());
        assertEquals(View.VISIBLE, noCrime.getVisibility());

        // With no lat and lon extras, the list shows list_view_error instead.
        noCrime = open(new Intent(activity, ListViewActivity.class)).findViewById(R.id.listNoCrime);
        assertEquals(activity.getString(R.string.list_view_error), noCrime.getText().toString());
    }
}
