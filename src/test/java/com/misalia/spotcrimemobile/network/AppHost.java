package com.misalia.spotcrimemobile.network;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.misalia.spotcrimemobile.activity.MainActivity;
import com.misalia.spotcrimemobilev2.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import crimeservice.CrimeService;

/**
 * Plays the host's part for the tests and the start: the crime-service stand-in on the port of
 * the app's setting, the device location, the launch through the manifest, the services that the
 * app starts and the main looper.
 */
public class AppHost extends ExternalResource {
    public static final double HERE_LAT = 39.2904, HERE_LON = -76.6122;

    public CrimeService service;

    @Override
    protected void before() throws Throwable {
        Application app = RuntimeEnvironment.getApplication();
        service = new CrimeService(Uri.parse(app.getString(R.string.crime_service_url)).getPort(), "stubs/crimeservice/crimes.json");
    }

    @Override
    protected void after() {
        service.stop();
    }

    public static void setDeviceLocation(double lat, double lon) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    // Starts the launcher activity that the manifest names, in a fresh process: the app's static state is cleared first
    public static MainActivity launch() throws ClassNotFoundException {
        MainActivity.apiClient = null;
        MainActivity.map = null;
        MainActivity.lastLocation = null;
        MainActivity.selectedLocation = null;
        MainActivity.searchAddress = null;
        MainActivity.legendVisible = true;
        MainActivity.infoWindowVisible = false;
        MainActivity.locationUpdatesActive = false;
        MainActivity.addressSearchMode = false;
        MainActivity.emailSubmissionMode = false;

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        runHost();
        return (MainActivity) activity;
    }

    // Runs the main looper and the services that the app started until nothing is left
    public static void runHost() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildIntentService(RestImplementation.class, intent).create().get().onHandleIntent(intent);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
