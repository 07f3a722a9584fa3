/*
 * Drives the launched main activity through map taps, camera pans, the locate-me and legend menu
 * items and the lifecycle, and checks the markers and client state that result. Map changes post
 * work to the main looper and may start the REST service. Each step is therefore followed by
 * runHost, which drains both before any assertion. Markers accumulate in the map's list, so new
 * ones are read as the sublist after a count taken beforehand.
 */
package com.misalia.spotcrimemobile.activity;

import static com.misalia.spotcrimemobile.activity.MainActivityTest.marker;
import static com.misalia.spotcrimemobile.activity.MainActivityTest.markerTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.model.LatLng;
import com.misalia.spotcrimemobile.network.AppHost;
import com.misalia.spotcrimemobilev2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapInteractionTest {
    // The crimes near this point lie outside the radius of the device location
    static final double NORTH_LAT = 39.302;

    @Rule
    public final AppHost host = new AppHost();
    MainActivity activity;

    @Before
    public void launchAtTheDeviceLocation() throws Exception {
        AppHost.setDeviceLocation(AppHost.HERE_LAT, AppHost.HERE_LON);
        activity = AppHost.launch();
    }

    void pan(double lat) {
        // A camera update to a new target makes the map post its camera-change callback to the
        // main looper, while a target equal to the current one posts nothing. runHost is what lets
        // the activity react and any resulting REST request complete.
        MainActivity.map.a(com.google.android.gms.maps.b.a(new LatLng(lat, AppHost.HERE_LON)));
        AppHost.runHost();
    }

    @Test
    public void tapOnTheMapShowsTheCrimesThere() {
        MyMapFragment fragment = (MyMapFragment) activity.getFragmentManager().findFragmentById(R.id.map);
        float x = fragment.mapView.getWidth() / 2f;
        float y = fragment.mapView.getHeight() / 2f - 116;
        fragment.containerLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        fragment.containerLayout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.runHost();

        // The tapped position comes from pixel arithmetic in doubles, so a small tolerance is
        // allowed.
        assertEquals(NORTH_LAT, marker("You Are Here").options.b.b, 1e-9);
        assertTrue(markerTitles().containsAll(Arrays.asList("Robbery", "Vandalism")));
    }

    @Test
    public void panReloadsOnlyBeyond400Metres() {
        int markers = MainActivity.map.markers.size();
        // 0.003 degrees of latitude is about 333 m, and the marker count must not change.
        pan(AppHost.HERE_LAT + 0.003);
        assertEquals(markers, MainActivity.map.markers.size());

        // NORTH_LAT is about 1.3 km north, and here the load appends the position marker and that
        // point's three crimes.
        pan(NORTH_LAT);
        assertEquals(Arrays.asList("You Are Here", "Burglary", "Robbery", "Vandalism"), markerTitles().subList(markers, markerTitles().size()));
        assertEquals(NORTH_LAT, marker("You Are Here").options.b.b, 0);

        // The next 400 metres count from there
        markers = MainActivity.map.markers.size();
        // Measured from the device location, this point is about 1.6 km away, so an unchanged
        // count shows the distance is taken from the last load point.
        pan(NORTH_LAT + 0.003);
        assertEquals(markers, MainActivity.map.markers.size());
    }

    @Test
    public void locateMeGoesBackToTheDeviceLocationUnlessOffline() {
        pan(NORTH_LAT);
        int markers = MainActivity.map.markers.size();
        // Clicked from NORTH_LAT, locate-me reloads around the device location and adds the
        // position marker and the three crimes near it.
        shadowOf(activity).clickMenuItem(R.id.locate_me_settings);
        AppHost.runHost();
        assertEquals(Arrays.asList("You Are Here", "Theft", "Assault", "Burglary"), markerTitles().subList(markers, markerTitles().size()));
        assertEquals(AppHost.HERE_LAT, marker("You Are Here").options.b.b, 0);

        // With no active network, the next locate-me fails at once with a toast, so no runHost is
        // needed before reading it.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.locate_me_settings);
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void legendTogglesAndKeepsItsStateOverAMenuRebuild() {
        View legend = activity.findViewById(R.id.tableLayout);
        // The item is handed to onOptionsItemSelected directly. The menu is then rebuilt, so the
        // icon check runs against a freshly created item.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(R.id.toggle_legend_settings));
        activity.invalidateOptionsMenu();
        AppHost.runHost();
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(R.id.toggle_legend_settings);
        assertEquals(View.INVISIBLE, legend.getVisibility());
        assertEquals(R.drawable.toggleup, shadowOf(item.getIcon()).getCreatedFromResId());

        activity.onOptionsItemSelected(item);
        assertEquals(View.VISIBLE, legend.getVisibility());
        assertEquals(R.drawable.toggle, shadowOf(item.getIcon()).getCreatedFromResId());
    }

    @Test
    public void pauseAndStopDisconnectAndResumeReconnects() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        assertFalse(MainActivity.apiClient.d());
        assertFalse(MainActivity.locationUpdatesActive);

        // The client connects before the map is handed over
        int markers = MainActivity.map.markers.size();
        MainActivity.map = null;
        instrumentation.callActivityOnResume(activity);
        // The client's connect callback is posted to the main looper, so only runHost completes
        // the reconnection and the reload.
        AppHost.runHost();
        assertTrue(MainActivity.apiClient.d());
        assertTrue(MainActivity.locationUpdatesActive);
        assertEquals(Arrays.asList("You Are Here", "Theft", "Assault", "Burglary"), markerTitles().subList(markers, markerTitles().size()));

        instrumentation.callActivityOnStop(activity);
        assertFalse(MainActivity.apiClient.d());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        instrumentation.callActivityOnResume(activity);
        assertEquals("No network connection.", ShadowToast.getTextOfLatestToast());
    }
}
