/*
 * Shows a list of crimes for a point that the starting intent supplies. onCreate loads the ad
 * banner and stores itself and its progress and scroll views in public static fields. It hides the
 * scroll view behind the progress views. When both the "lat" and "lon" extras are nonzero, it asks
 * RestCallbacks.loadCrimesForList for that point; otherwise it replaces the progress views with
 * the list_view_error text. Errors in either step are printed and passed to ErrorReporter.logError
 * rather than rethrown.
 */
package com.misalia.spotcrimemobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.misalia.spotcrimemobile.network.RestCallbacks;
import com.misalia.spotcrimemobile.util.ErrorReporter;
import com.misalia.spotcrimemobilev2.R;

public class ListViewActivity extends Activity {
	/**
	 * Each onCreate overwrites these static references, so they point at the most recently created
	 * instance and its views, and any class can read them without holding the activity.
	 */
	public static Activity currentActivity;
    public static ResultReceiver resultReceiver;
    public static ProgressBar progressBar;
    public  static  TextView progressText;

    public  static ScrollView scrollView;
    
    /**
     * Rebuilt from the intent extras on each onCreate that finds usable coordinates; it only feeds
     * the loadCrimesForList call.
     */
    private static Location lastLocation = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_view, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Returning false tells the framework not to display the menu, so the list_view items
        // inflated above are not shown.
        return false;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_view);

        //Google ads
        com.google.android.gms.ads.j.a(getApplicationContext(), getString(R.string.add_unit_id_banner));
        AdView adView = this.findViewById(R.id.adViewList);
        d_2 adRequest = new e_2().a();
        adView.a(adRequest);

		getActionBar().setDisplayHomeAsUpEnabled(true);

        currentActivity = this;

        try {
            scrollView = this.findViewById(R.id.scrollView);
            progressBar = this.findViewById(R.id.progressBarList);
            progressText = this.findViewById(R.id.progressTextList);

            scrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);


            // A coordinate of exactly 0.0 counts as absent because 0.0 is also the default given
            // to getDoubleExtra. Example: lat 0.0 with lon 30.5 fails the test and shows the error
            // text, while lat 39.29 with lon -76.61 builds lastLocation and starts the load.
            if (getIntent() != null && getIntent().getDoubleExtra("lat", 0.0) != 0.0 && getIntent().getDoubleExtra("lon", 0.0) != 0.0) {
                Intent intent = getIntent();
                lastLocation = new Location("GPS");
                lastLocation.setLatitude(intent.getDoubleExtra("lat", 0.0));
                lastLocation.setLongitude(intent.getDoubleExtra("lon", 0.0));

                try {
                    RestCallbacks.loadCrimesForList(lastLocation.getLatitude(), lastLocation.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorReporter.logError();
                }
            } else {
                progressBar.setVisibility(View.GONE);
                progressText.setVisibility(View.GONE);
                // Only this branch fetches this view; the progress views are hidden first so that
                // only the message remains visible.
                TextView noCrimeText = findViewById(R.id.listNoCrime);
                noCrimeText.setText(R.string.list_view_error);
                noCrimeText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.logError();
        }

	}

}
