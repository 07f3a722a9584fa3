/*
 * Turns the search key of the address field into a map search: the typed text is geocoded to one
 * place, and its position becomes the selected location. The search field then closes, and the
 * activity's tap handler places the marker and loads the crimes there. Empty text and an unknown
 * address only show a toast and keep the field open; a geocoder IOException is printed and
 * reported.
 */
package com.misalia.spotcrimemobile.activity;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.misalia.spotcrimemobile.util.ErrorReporter;

import java.io.IOException;
import java.util.List;

/**
 * On the search key, geocodes the typed address and shows the crimes around it.
 */
class AddressSearchEditorListener implements TextView.OnEditorActionListener {
    private final MainActivity activity;

    AddressSearchEditorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for any other action lets the field handle it itself.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        String text = view.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, "Enter an address.", Toast.LENGTH_SHORT).show();
            return true;
        }

        try {
            // Only the first match is used, so one result is asked for.
            List<Address> addresses = new Geocoder(activity).getFromLocationName(text, 1);
            if (addresses == null || addresses.isEmpty()) {
                Toast.makeText(activity, "Address not found.", Toast.LENGTH_SHORT).show();
                return true;
            }

            Address address = addresses.get(0);
            // EmailSubmissionEditorListener prefers selectedLocation over lastLocation, so a found
            // address also sets where email updates are subscribed.
            MainActivity.searchAddress = text;
            MainActivity.selectedLocation = new Location("GPS");
            MainActivity.selectedLocation.setLatitude(address.getLatitude());
            MainActivity.selectedLocation.setLongitude(address.getLongitude());

            MainActivity.addressSearchMode = false;
            activity.invalidateOptionsMenu();

            // Places the marker and loads the crimes there, as a tap on the map does
            activity.onMapTapped(address.getLatitude(), address.getLongitude());
        } catch (IOException e) {
            e.printStackTrace();
            ErrorReporter.showError();
        }
        return true;
    }
}
