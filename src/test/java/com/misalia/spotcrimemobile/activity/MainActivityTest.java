/*
 * Drives MainActivity under Robolectric through AppHost. It covers the start-up map, legend, menu
 * and location permission request, and the markers of crimes around a device location. It also
 * covers an empty reply, a failed reply, an unknown location, and taps on markers and on the info
 * window. Markers are found by the string their options carry, which is the crime type for crime
 * markers.
 */
package com.misalia.spotcrimemobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.d;
import com.misalia.spotcrimemobile.network.AppHost;
import com.misalia.spotcrimemobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * Collects, in the order of map.markers, the string each marker's options carry; the
     * assertions compare these with crime types and with You Are Here.
     */
    static List<String> markerTitles() {
        List<String> titles = new ArrayList<>();
        for (d marker : MainActivity.map.markers) {
            titles.add(marker.options.c);
        }
        return titles;
    }

    static d marker(String title) {
        // lastIndexOf picks the last marker of a repeated title; an absent title gives -1, which
        // get does not accept.
        return MainActivity.map.markers.get(markerTitles().lastIndexOf(title));
    }

    @Test
    public void startShowsMapLegendAndMenuAndAsksForLocation() throws Exception {
        // No device location is set, so this test only checks the screen, the menu and the request
        // for the fine-location permission.
        MainActivity activity = AppHost.launch();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.map) instanceof MyMapFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tableLayout).getVisibility());
        Menu menu = shadowOf(activity).getOptionsMenu();
        List<CharSequence> titles = new ArrayList<>();
        for (int n = 0; n < menu.size(); n++) {
            titles.add(menu.getItem(n).getTitle());
        }
        // The menu item titles must appear in exactly this order.
        assertEquals(Arrays.asList("Locate me", "Search address", "Email updates", "List view", "Toggle legend"), titles);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void crimesAroundTheDeviceLocationGetMarkersWithTheirTypeIcon() throws Exception {
        AppHost.setDeviceLocation(AppHost.HERE_LAT, AppHost.HERE_LON);
        MainActivity activity = AppHost.launch();

        // Robbery, Vandalism and Shooting lie outside the radius
        assertEquals(Arrays.asList("You Are Here", "Theft", "Assault", "Burglary"), markerTitles());
        // The You Are Here marker has its own icon; crime markers use the marker_ drawable named
        // after their lower-cased type, as getCriminalsNearbyCallBack looks it up.
        assertEquals(R.drawable.spyglassmarker, marker("You Are Here").options.e.resourceId);
        assertEquals(AppHost.HERE_LAT, marker("You Are Here").options.b.b, 0);
        assertEquals(R.drawable.marker_assault, marker("Assault").options.e.resourceId);
        // Positions are compared with a delta of 0, so they must match exactly.
        assertEquals(39.289, marker("Assault").options.b.b, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void noCrimeFailedReplyAndNoLocation() throws Exception {
        // At latitude 39.25 the reply has no crimes, so only the You Are Here marker is placed and
        // the info window shows the no-crime text.
        AppHost.setDeviceLocation(39.25, AppHost.HERE_LON);
        MainActivity activity = AppHost.launch();
        assertEquals(Arrays.asList("You Are Here"), markerTitles());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.infoWindow).getVisibility());
        assertEquals(activity.getString(R.string.no_crime_text), ((TextView) activity.findViewById(R.id.crimeText)).getText().toString());

        // Stopping the service before the locate-me click makes that request fail, so
        // reportFailure's toast shows and the progress views are hidden again.
        host.service.stop();
        shadowOf(activity).clickMenuItem(R.id.locate_me_settings);
        AppHost.runHost();
        assertEquals("Crimes could not be loaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());

        // A relaunch with no last known GPS location must give the toast, the hidden progress and
        // the shown search field that NoLocationFallback sets.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        activity = AppHost.launch();
        assertEquals("Your location is unknown. Search for an address.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertTrue(activity.getActionBar().getCustomView().findViewById(R.id.searchAddressEditText).isShown());
    }

    @Test
    public void tappedCrimeMarkerShowsItsReportAndLink() throws Exception {
        AppHost.setDeviceLocation(AppHost.HERE_LAT, AppHost.HERE_LON);
        MainActivity activity = AppHost.launch();
        TextView crimeText = activity.findViewById(R.id.crimeText);
        View infoWindow = activity.findViewById(R.id.infoWindow);

        MainActivity.map.tap(marker("Theft"));
        assertEquals(View.VISIBLE, infoWindow.getVisibility());
        assertEquals("Theft\n2026-12-01 21:40\n300 N Charles St", crimeText.getText().toString());
        // The link button starts an ACTION_VIEW intent with the Theft report's link.
        activity.findViewById(R.id.crimeLinkButton).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://reports.example/mobile/crime/?101", link.getDataString());

        // The You Are Here marker has no crime report, so the no-crime text shows and the link
        // button is hidden; tapping Theft again brings the button back.
        MainActivity.map.tap(marker("You Are Here"));
        assertEquals(activity.getString(R.string.no_crime_text), crimeText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.crimeLinkButton).getVisibility());
        MainActivity.map.tap(marker("Theft"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crimeLinkButton).getVisibility());

        // A long press leaves the info window INVISIBLE rather than GONE.
        infoWindow.performLongClick();
        assertEquals(View.INVISIBLE, infoWindow.getVisibility());
    }
}
