package com.misalia.spotcrimemobile.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.a_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.misalia.spotcrimemobile.listener.LocationEventListener;
import com.misalia.spotcrimemobile.listener.MapEventListener;
import com.misalia.spotcrimemobile.connectivity.NetworkChecker;
import com.misalia.spotcrimemobile.model.CrimeReport;
import com.misalia.spotcrimemobile.util.AppSetup;
import com.misalia.spotcrimemobile.util.ErrorReporter;
import com.misalia.spotcrimemobile.util.ProgressDisplay;
import com.misalia.spotcrimemobile.network.RestCallbacks;
import com.misalia.spotcrimemobilev2.R;

public class MainActivity extends BaseActivity implements r, s, com.google.android.gms.location.g, com.google.android.gms.maps.k, MapEventListener, LocationEventListener {
    /**
     * onCreate sets this to the current instance, and every static helper below finds its views
     * through it, so those helpers need an onCreate to have run first; after a recreation it
     * points at the newest instance.
     */
    public static Activity activity;
    public static ResultReceiver resultReceiver;

    // Request code passed to the location permission request
    public static int permissionRequestCode;

    static final String LOG_TAG = MainActivity.class.getSimpleName();

    /**
     * In this class it is only read, by onCreateOptionsMenu, where it must be false for entering
     * address search to re-attach the camera listener.
     */
    public static boolean firstRun = true;
    public static boolean mapLoaded;

    /**
     * Read by both the legend toggle item and onCreateOptionsMenu, so the legend state survives
     * each rebuild of the menu.
     */
    public static boolean legendVisible = true;
    /**
     * Mirrors the infoWindow view's visibility. toggleInfoWindow keeps it in step, and callers
     * test it before toggling because a toggle flips whatever state the view is in.
     */
    public static boolean infoWindowVisible = false;
    /**
     * Lets onResume skip startLocationUpdates when a request is already running;
     * startLocationUpdates sets it and stopLocationUpdates clears it.
     */
    public static boolean locationUpdatesActive = false;
    /**
     * onOptionsItemSelected keeps at most one of these two flags true, and onCreateOptionsMenu
     * tests addressSearchMode first; both false means the normal action bar.
     */
    public static boolean addressSearchMode = false;
    public static boolean emailSubmissionMode = false;

    /**
     * Null until the a(map) callback stores it. placeUserMarker checks for null, but loadCrimesAt,
     * attachCameraListener and onCameraChanged use it directly.
     */
    public static com.google.android.gms.maps.c map;

    public static p apiClient;
    /**
     * lastLocation holds the newest device fix from a(Location), or the last known location
     * fetched in a(Bundle). selectedLocation is the point the map was last centered on for
     * loading. When it is null the app follows the device location: the locate-me item resets it
     * to null, and onCameraChanged creates it on its first use.
     */
    public static Location lastLocation, selectedLocation;
    public static String searchAddress;

    public static ProgressBar progressBar;
    public static TextView progressText;

    //interstitial ad object
    com.google.android.gms.ads.i interstitialAd;

    /**
     * Passes marker.a() to RestCallbacks.loadCrimesForMarker; any failure is printed and shown
     * through ErrorReporter.showError instead of reaching the caller.
     */
    public static void showCrimesForMarker(com.google.android.gms.maps.model.d marker) {
        try {
            RestCallbacks.loadCrimesForMarker(marker.a());
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }

    /**
     * Rewrites report.link in place before binding it, so the report object itself keeps the new
     * link; a link without the matched prefix is left unchanged by replace. The method then binds
     * the button, sets the text, opens the window if it is closed and makes sure the link button
     * is visible.
     */
    public static void showCrimeReport(CrimeReport report) {
        // Fix url in report
        report.link = report.link.replace("http://reports.example/crime/", "http://reports.example/mobile/crime/?");

        // Update the crime link button
        activity.findViewById(R.id.crimeLinkButton).setOnClickListener(new CrimeLinkClickListener(report.link));

        // Display the text
        ((TextView)activity.findViewById(R.id.crimeText)).setText(report.toString());

        if (!infoWindowVisible) {
            toggleInfoWindow(true);
        }
        // When the window was already open, toggleInfoWindow is skipped, so in that case this line
        // is what shows the button.
        activity.findViewById(R.id.crimeLinkButton).setVisibility(View.VISIBLE);
    }

    // Toggle event to show and hide the info window
    private static void toggleInfoWindow(boolean showCrimeLinkButton) {
        View vInfoWindow = activity.findViewById(R.id.infoWindow);
        View vCrimeLinkButton = activity.findViewById(R.id.crimeLinkButton);

        // Chooses from the view's real visibility rather than infoWindowVisible, then writes the
        // flag to match. Hiding uses INVISIBLE, so the window keeps its layout space, while the
        // link button is removed with GONE.
        if (vInfoWindow.getVisibility() == View.VISIBLE) {
            vInfoWindow.setVisibility(View.INVISIBLE);
            infoWindowVisible = false;
        } else {
            vInfoWindow.setVisibility(View.VISIBLE);
            infoWindowVisible = true;
        }

        // The button depends only on the argument, not on whether the window ended up shown or
        // hidden: closing the window with true still leaves the button visible.
        if (showCrimeLinkButton){
            vCrimeLinkButton.setVisibility(View.VISIBLE);
        }
        else {
            vCrimeLinkButton.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same steps as showCrimeReport but without a link. It sets the no_crime_text
     * string, opens the window if it is closed and hides the button with GONE in both cases.
     */
    public static void showNoCrimeText() {
        ((TextView)activity.findViewById(R.id.crimeText)).setText(R.string.no_crime_text);

        if (!infoWindowVisible){
            toggleInfoWindow(false);
        }
        activity.findViewById(R.id.crimeLinkButton).setVisibility(View.GONE);
    }

    /**
     * Fetches no data itself. It closes an open info window, passes a target built from the point
     * to map.a and copies the point into selectedLocation. Callers such as placeUserMarker follow
     * it with RestCallbacks.loadCrimes.
     */
    public static void loadCrimesAt(double lat, double lon)
    {
        try
        {
            // Hide the infoWindow
            if (infoWindowVisible) {
                toggleInfoWindow(false);
            }

            a_2 crimeCircleTarget = com.google.android.gms.maps.b.b(new LatLng(lat, lon));
            map.a(crimeCircleTarget);

            // A null selectedLocation stays null here, so the point is not recorded;
            // onCameraChanged creates it on the next camera change.
            if (selectedLocation != null)
            {
                selectedLocation.setLatitude(lat);
                selectedLocation.setLongitude(lon);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }
    /**
     * Called by onResume, and by a(ConnectionResult) when the result cannot be resolved. It calls
     * show() on what common.e.a returns for the code and the static activity.
     */
    private static void showPlayServicesError(int code) {
        com.google.android.gms.common.e.a(code, activity).show();
    }

    /**
     * Shows progress, builds a "You Are Here" marker at the point, then adds it, recenters,
     * requests crimes and attaches the camera listener, in that order. If map is null it first
     * hands this activity to the map fragment, and it continues only if map has been set by the
     * time that call returns. Otherwise nothing is placed, although ProgressDisplay.show has
     * already been called.
     */
    private void placeUserMarker(double lat, double lng) {
        try {
            ProgressDisplay.show();

            // Place a pin at the current location
            MarkerOptions options = new MarkerOptions();
            options.b = new LatLng(lat, lng);
            options.c = "You Are Here";
            options.e = com.google.android.gms.maps.model.b.a(R.drawable.spyglassmarker);
            options.h = false;

            if (map == null) {
                // Try to obtain the map from the map fragment.
                ((com.google.android.gms.maps.f) getFragmentManager().findFragmentById(R.id.map)).a(this);

                if (map != null) {
                    map.a(options);

                    loadCrimesAt(lat, lng);

                    RestCallbacks.loadCrimes(lat, lng);

                    attachCameraListener();
                }
            } else {
                map.a(options);

                loadCrimesAt(lat, lng);

                RestCallbacks.loadCrimes(lat, lng);

                attachCameraListener();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }

    /**
     * Builds a new CameraChangeListener on each call and registers it through map.a.a, wrapped in
     * maps.d together with the map. The method declares no checked exceptions, so model.e must be
     * unchecked; a RemoteException therefore reaches the callers' catch (Exception) blocks.
     */
    private static void attachCameraListener() {
        CameraChangeListener cameraListener = new CameraChangeListener();

        try {
            map.a.a(new com.google.android.gms.maps.d(map, cameraListener));
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.e(e);
        }
    }

    /**
     * Clears the flag before unregistering this activity through i.b.a, so the flag reads false
     * even if that call throws. Both callers run it only while apiClient.d() is true, and before
     * they call c() on the client.
     */
    private void stopLocationUpdates() {
        locationUpdatesActive = false;

        com.google.android.gms.location.i.b.a(apiClient, this);
    }

    /**
     * Sets the flag first, then builds the request and registers this activity for updates through
     * i.b.a.
     */
    private void startLocationUpdates() {

        locationUpdatesActive = true;

        // Update interval of 10 seconds, fastest interval of 1 second, priority 100
        LocationRequest request = LocationRequest.a();
        LocationRequest.a(10000L);
        request.c = 10000L;
        // With the values above, if e is still false then d becomes c / 6.0 = 10000 / 6.0 =
        // 1666.67, cast to 1666. The next lines set e and overwrite d with 1000, so d ends at 1000
        // either way.
        if (!request.e) {
            request.d = (long) (request.c / 6.0);
        }
        LocationRequest.a(1000L);
        request.e = true;
        request.d = 1000L;
        request.b = 100;

        // A SecurityException, which Android raises when location permission has not been granted,
        // is dropped here and leaves locationUpdatesActive true.
        try {
            com.google.android.gms.location.i.b.a(apiClient, request, this);
        } catch (SecurityException e) {
        }
    }

    /**
     * Builds apiClient once. It registers this activity in both of the builder's listener lists, a
     * and b_3, after the non-null checks, and adds i.a; later calls reuse the static instance.
     * Each call then invokes b() unless d() is already true, so when d() is true the method does
     * nothing beyond the null check.
     */
    private void connectApiClient() {
        // Create the api client instance
        if (apiClient == null) {
            q builder = new q(this);
            com.google.android.gms.common.internal.d.a(this, "Listener must not be null");
            builder.a.add(this);
            com.google.android.gms.common.internal.d.a(this, "Listener must not be null");
            builder.b_3.add(this);

            apiClient = builder.a(com.google.android.gms.location.i.a).b();
        }

        if (!apiClient.d()) {
            apiClient.b();
        }
    }
    /**
     * Takes the "lat" and "lon" extras from selectedLocation first, then from lastLocation. With
     * neither set, it starts no activity, leaves ProgressDisplay shown and only connects the
     * client if it is absent or d() is false. ListViewActivity treats 0.0 in either extra as
     * missing, so a point exactly on the equator or the prime meridian opens its error text.
     */
    public final void openListView() {
        ProgressDisplay.show();
        Intent intent = new Intent(this, ListViewActivity.class);

        if (selectedLocation == null) {
            if (lastLocation != null) {
                intent.putExtra("lat", lastLocation.getLatitude());
                intent.putExtra("lon", lastLocation.getLongitude());
                this.startActivity(intent);
            } else {
                if (apiClient == null || !apiClient.d()) {
                    connectApiClient();
                }
            }
        } else {
            intent.putExtra("lat", selectedLocation.getLatitude());
            intent.putExtra("lon", selectedLocation.getLongitude());
            this.startActivity(intent);
        }
    }
    /**
     * A tap runs the full placeUserMarker path, so it adds a marker and requests crimes for the
     * tapped point. selectedLocation follows only if it already exists, since loadCrimesAt only
     * copies into an existing object.
     */
    @Override
    public final void onMapTapped(double lat, double lng) {
        placeUserMarker(lat, lng);
    }

    /* Location Event listeners */

    @Override
    public final void a(int cause) {

    }

    /**
     * Only stores the fix. The marker and crime data are not refreshed here; they move only
     * through locate-me, a tap, a camera change or the a(Bundle) path.
     */
    @Override
    public final void a(Location location) {
        lastLocation = location;
    }

    /**
     * Updates start first. The point is then chosen as selectedLocation, else lastLocation, else
     * the last known location from i.b.a(apiClient). When all three are null, NoLocationFallback
     * is posted through runOnUiThread.
     */
    @Override
    public final void a(Bundle bundle) {
        try {
            // Automatically start getting location updates when the api client has connected
            if (apiClient != null && apiClient.d()) {
                startLocationUpdates();
            }

            // Display the crime reports for the selected location if it exists
            if (selectedLocation != null) {
                placeUserMarker(selectedLocation.getLatitude(), selectedLocation.getLongitude());
            } else if (lastLocation != null) {
                placeUserMarker(lastLocation.getLatitude(), lastLocation.getLongitude());
            } else {
                // Since the location update was not successful, check the last known location
                try {
                    // If this throws, lastLocation keeps the null value that led into this branch,
                    // so the error is shown and the fallback below still runs.
                    lastLocation = com.google.android.gms.location.i.b.a(apiClient);
                } catch (SecurityException ex) {
                    ErrorReporter.showError();
                }

                if (lastLocation == null) {
                    runOnUiThread(new NoLocationFallback(this));
                } else {
                    placeUserMarker(lastLocation.getLatitude(), lastLocation.getLongitude());
                }
            }
        } catch (SecurityException e) {
            ErrorReporter.showError();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }

    /**
     * When a() is true, the resolution intent from d is started with request code 9000; otherwise
     * the error for code c is shown. onActivityResult handles only 1001, so a result for 9000 goes
     * to its default branch and on to super.
     */
    @Override
    public final void a(ConnectionResult connectionResult) {
        if (connectionResult.a())
            try {
                // Start an Activity that tries to resolve the error
                if (connectionResult.a()) {
                    startIntentSenderForResult(connectionResult.d.getIntentSender(), 9000, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        else
            showPlayServicesError(connectionResult.c);
    }

    /* Map event listeners */

    @Override
    public final void a(com.google.android.gms.maps.c map) {
        // Stores the map in the static field that the helpers and the menu read, then passes false
        // to j on the settings object from map.b(). A RemoteException is rethrown as the unchecked
        // model.e.
        MainActivity.map = map;
        com.google.android.gms.maps.l settings = map.b();
        try {
            settings.a.j(false);
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.e(e);
        }
    }

    /**
     * setLatitude receives b and setLongitude receives c of the camera target b_3. Once the target
     * is more than 400 m from selectedLocation, the method moves selectedLocation there, retargets
     * the camera, adds a marker, re-attaches the listener and reloads crimes.
     */
    @Override
    public final void onCameraChanged() {
        try {
            if (selectedLocation == null) {
                selectedLocation = new Location("GPS");
                // The first camera change seeds selectedLocation from lastLocation, or from the
                // camera target when no fix has come yet.
                selectedLocation.setLatitude(lastLocation != null ? lastLocation.getLatitude() : map.a().b_3.b);
                selectedLocation.setLongitude(lastLocation != null ? lastLocation.getLongitude() : map.a().b_3.c);
            }

            // The target is read fresh even when selectedLocation was just seeded from that same
            // target (no lastLocation yet). In that case the distance is 0 and no refresh happens.
            Location newestCameraLocation = new Location("GPS");
            newestCameraLocation.setLatitude(map.a().b_3.b);
            newestCameraLocation.setLongitude(map.a().b_3.c);

            // Distance is measured from selectedLocation, which a refresh moves to the new camera
            // target. Example: a 300 m pan does nothing; a 450 m pan refreshes.
            float distance = Math.abs(selectedLocation.distanceTo(newestCameraLocation));

            // Trigger the refresh if the the position was set to a new location that is 400 meters away
            if (distance > 400) {
                // Display a progress indicator to the user and start updating the crime data
                ProgressDisplay.show();

                LatLng position = map.a().b_3;

                double lat = position.b;
                double lng = position.c;
                selectedLocation.setLatitude(lat);
                selectedLocation.setLongitude(lng);

                // Passes a target from maps.b.a for the same point to map.a and adds another
                // marker before the reload. The inner catch reports a reload failure without
                // skipping what has already been done.
                a_2 camera = com.google.android.gms.maps.b.a(new LatLng(lat, lng));
                map.a(camera);

                MarkerOptions options = new MarkerOptions();
                options.b = new LatLng(lat, lng);
                options.c = "You Are Here";
                options.e = com.google.android.gms.maps.model.b.a(R.drawable.spyglassmarker);
                options.h = false;
                map.a(options);

                try {
                    attachCameraListener();

                    RestCallbacks.loadCrimes(lat, lng);
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.showError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }

    /* Activity override methods */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1001 is handled here: cancelling shows a toast and finishes the
        // activity, and any other result for 1001 is ignored. All other codes go to super.
        switch (requestCode) {

            case 1001:
                if (resultCode == RESULT_CANCELED) {
                    Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * The progress views are shown first, and activity is set before any helper can run. The map
     * fragment then receives this activity, permission is requested, and connectApiClient runs
     * whether or not permission was already granted. Any exception after the progress lookups is
     * reported, and the rest of the setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);

        try {
            activity = this;

            //Google ads
            com.google.android.gms.ads.j.a(getApplicationContext(), getString(R.string.add_unit_id_banner));

            AdView adView = this.findViewById(R.id.adViewMain);
            d_2 adRequest = new e_2().a();
            adView.a(adRequest);

	        // Set the map
            com.google.android.gms.maps.f mapFragment = (com.google.android.gms.maps.f) getFragmentManager().findFragmentById(R.id.map);

            mapFragment.a(this);

            // Add permission check for Android 6.0:
            int fineLocationPermissionCheck = checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,Process.myPid(), Process.myUid());
            if (fineLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
                int requestCode = permissionRequestCode;
                // From API 23, location permission is requested at runtime through
                // requestPermissions. On older versions it is granted at install, and this branch
                // only posts support.v4.app.b to the main looper when the activity is a
                // support.v4.app.c.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (this instanceof android.support.v4.app.e) {
                        ((android.support.v4.app.e) this).a(requestCode);
                    }
                    requestPermissions(permissions, requestCode);
                } else if (this instanceof android.support.v4.app.c) {
                    new Handler(Looper.getMainLooper()).post(new android.support.v4.app.b(permissions, this, requestCode));
                }
            }

	        // Runs even while the permission request is pending. The SecurityException catches in
	        // startLocationUpdates and a(Bundle) absorb location calls made without permission.
	        connectApiClient();

            // Set the info window click event to hide the content
            findViewById(R.id.infoWindow).setOnLongClickListener(new InfoWindowLongClickListener(this));

            AppSetup.setup(this);

            //init interstitial ad object
            interstitialAd = new com.google.android.gms.ads.i(MainActivity.activity);
            // The interstitial was built with MainActivity.activity, which already refers to this
            // instance at this point.
            interstitialAd.a(getString(R.string.add_unit_interstitial));
            interstitialAd.a(new InterstitialAdListener(this));
            // Load ads into Interstitial Ads
            adView = this.findViewById(R.id.adViewMain);
            // The banner is loaded a second time here, and the same request object then goes to
            // both the banner and the interstitial.
            adRequest = new e_2().a();
            adView.a(adRequest);
            interstitialAd.a(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }

    /**
     * Runs on first creation and after each invalidateOptionsMenu from onOptionsItemSelected. It
     * reapplies the legend state. It then either installs the address search or email custom view
     * with five items hidden, or, when both flags are false, hides whichever of those custom views
     * is present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        // Both branches set the legend icon and the tableLayout visibility from legendVisible. A
        // null menu skips this step, and any exception is only printed.
        if (legendVisible) {
            try {
                if (menu != null) {
                    View tableLayout = findViewById(R.id.tableLayout);
                    MenuItem menuItem = menu.findItem(R.id.toggle_legend_settings);

                    menuItem.setIcon(R.drawable.toggle);
                    tableLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (menu != null) {
                    View tableLayout = findViewById(R.id.tableLayout);
                    MenuItem menuItem = menu.findItem(R.id.toggle_legend_settings);

                    menuItem.setIcon(R.drawable.toggleup);
                    tableLayout.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (addressSearchMode) {
            if (menu != null) {
                // On entering address search, the camera listener is re-attached when firstRun is
                // false and map exists.
                if (!firstRun && map != null){
                    attachCameraListener();
                }

                // Hide all menu options when displaying the address search
                menu.findItem(R.id.toggle_legend_settings).setVisible(false);
                menu.findItem(R.id.email_updates).setVisible(false);
                menu.findItem(R.id.locate_me_settings).setVisible(false);
                menu.findItem(R.id.list_view).setVisible(false);
                menu.findItem(R.id.address_search).setVisible(false);

                ActionBar actionBar= getActionBar();
                actionBar.setCustomView(R.layout.address_search);

                // Set the event listener for the search address box
                EditText addressBox = actionBar.getCustomView().findViewById(R.id.searchAddressEditText);
                addressBox.setOnEditorActionListener(new AddressSearchEditorListener(this));

                // setDisplayOptions(int) replaces every display flag, so anything not named here,
                // such as the title, is turned off. Home-as-up is enabled so that
                // android.R.id.home can leave the mode.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME);
                actionBar.setDisplayHomeAsUpEnabled(true);

                try {
                    // Set the textbox to get soft keyboard open by default
                    addressBox.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(addressBox, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (emailSubmissionMode) {
            if (menu != null) {
                // Hide all menu options when displaying the email submission
                menu.findItem(R.id.toggle_legend_settings).setVisible(false);
                menu.findItem(R.id.email_updates).setVisible(false);
                menu.findItem(R.id.locate_me_settings).setVisible(false);
                menu.findItem(R.id.list_view).setVisible(false);
                menu.findItem(R.id.address_search).setVisible(false);

                ActionBar actionBar= getActionBar();
                actionBar.setCustomView(R.layout.email_submission);

                // Set the event listener for the email submission box
                EditText emailBox = actionBar.getCustomView().findViewById(R.id.emailSubmissionEditText);
                emailBox.setOnEditorActionListener(new EmailSubmissionEditorListener(this));

                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM|ActionBar.DISPLAY_SHOW_HOME);
                actionBar.setDisplayHomeAsUpEnabled(true);

                try {
                    // Set the textbox to get soft keyboard open by default
                    emailBox.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(emailBox, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Leaving a mode keeps the custom view installed. The searchAddress or emailSubmission
            // lookup tells which layout is present, and only that view is hidden with GONE; up
            // navigation is then disabled and the keyboard closed.
            View view = getActionBar().getCustomView();

            if (view != null &&  view.findViewById(R.id.searchAddress) != null) {
                getActionBar().getCustomView().findViewById(R.id.searchAddress).setVisibility(View.GONE);
                getActionBar().setDisplayHomeAsUpEnabled(false);

                try {
                    EditText addressBox = getActionBar().getCustomView().findViewById(R.id.searchAddressEditText);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(addressBox.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (view !=null &&  view.findViewById(R.id.emailSubmission) != null) {
                   getActionBar().getCustomView().findViewById(R.id.emailSubmission).setVisibility(View.GONE);
                   getActionBar().setDisplayHomeAsUpEnabled(false);


                   try {
                      EditText emailBox = getActionBar().getCustomView().findViewById(R.id.emailSubmissionEditText);
                      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(emailBox.getWindowToken(), 0);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each handled item returns true, and unknown ids go to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.locate_me_settings: {
                progressBar.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.VISIBLE);

                // Clear out selected location so that the app will go from the current location
                selectedLocation = null;

                try {
                    if (NetworkChecker.isOnline()) {
                        // With the client ready, the marker is placed from lastLocation; a null
                        // lastLocation here throws inside the try and is reported through
                        // ErrorReporter.showError. Otherwise the item only connects the client.
                        if (apiClient != null && apiClient.d()) {
                            placeUserMarker(lastLocation.getLatitude(), lastLocation.getLongitude());
                        } else {
                            connectApiClient();
                        }
                    } else {
                        ErrorReporter.showNoNetworkError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.showError();
                }

                break;
            }
            // Address search and email entry exclude each other: each item sets its own flag,
            // clears the other and rebuilds the menu, and the home item clears both.
            case R.id.address_search: {
                emailSubmissionMode=false;
                addressSearchMode = true;
                activity.invalidateOptionsMenu();

                break;
            }
            case R.id.email_updates:{
                addressSearchMode=false;
                emailSubmissionMode =true;
                activity.invalidateOptionsMenu();
                break;
            }
            case android.R.id.home:{
                addressSearchMode=false;
                emailSubmissionMode=false;
                activity.invalidateOptionsMenu();
                break;
            }
            case R.id.list_view:
            {
                try
                {
                    // Without either location, nothing happens. When interstitialAd.a.a() is true,
                    // interstitialAd.a() is called instead of openListView.
                    if (lastLocation != null || selectedLocation != null){
                        if(interstitialAd.a.a()) {
                            interstitialAd.a();
                        } else {
                            openListView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.showError();
                }

                break;
            }
            case R.id.toggle_legend_settings:
            {
                View tableLayout = findViewById(R.id.tableLayout);

                // onCreateOptionsMenu reads legendVisible, so a later menu rebuild keeps the state
                // chosen here.
                if (legendVisible) {
                    tableLayout.setVisibility(View.INVISIBLE);
                    legendVisible = false;
                    item.setIcon(R.drawable.toggleup);
                } else {
                    tableLayout.setVisibility(View.VISIBLE);
                    legendVisible = true;
                    item.setIcon(R.drawable.toggle);
                }

                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Shows progress and closes an open info window. While apiClient.d() is true, it also stops
     * updates and calls c() on the client.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            ProgressDisplay.show();
            // Hide the infoWindow
            if (infoWindowVisible){
                toggleInfoWindow(false);
            }

            if (apiClient != null && apiClient.d()) {
                stopLocationUpdates();

                // Disconnect the api client
                apiClient.c();
            }

            getFragmentManager().popBackStack(R.id.map,FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }

    /**
     * A nonzero status from common.e.a shows the error through showPlayServicesError when e.b
     * accepts the code; otherwise it shows a toast and finishes. With status 0 and a network,
     * updates start if d() is true and none are active, else connectApiClient runs; when offline,
     * only the network error is shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            // Check for Google Play Services on the device as part of the resume
            boolean servicesConnected = true;

            int resultCode = com.google.android.gms.common.e.a(activity);

            if (resultCode != 0) {
                // If it is unable to resolve the current problem, show an error
                if (com.google.android.gms.common.e.b(resultCode)) {
                    showPlayServicesError(resultCode);
                } else {
                    Toast.makeText(activity, "This device is not supported.", Toast.LENGTH_LONG).show();
                    activity.finish();
                }

                servicesConnected = false;
            }

            // If Google Play Services is available
            if (servicesConnected) {
                if (NetworkChecker.isOnline()) {
                    // Start updating the location if available
                    if (apiClient != null && apiClient.d()) {
                        if (!locationUpdatesActive) {
                            startLocationUpdates();
                        }
                    } else {
                        connectApiClient();
                    }
                } else {
                    ErrorReporter.showNoNetworkError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
    }

    /**
     * Repeats the shutdown from onPause, guarded by d(); any exception is swallowed without being
     * reported.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            // disconnect the apiClient.
            if (apiClient != null && apiClient.d()) {
                stopLocationUpdates();
                apiClient.c();
            }
        } catch (Exception e) {

        }
    }
}
