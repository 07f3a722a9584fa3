package com.misalia.spotcrimemobile.activity;

import static com.misalia.spotcrimemobile.activity.MainActivityTest.marker;
import static com.misalia.spotcrimemobile.activity.MainActivityTest.markerTitles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.misalia.spotcrimemobile.network.AppHost;
import com.misalia.spotcrimemobilev2.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchAndEmailTest.DeviceGeocoder.class)
public class SearchAndEmailTest {
    // The device's geocoder: it knows one address
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        /**
         * Returns one address, at NORTH_LAT and HERE_LON, only for an exact, case-sensitive match
         * of the name. Any other name, including "Nowhere", gets an empty list, and maxResults is
         * ignored.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> addresses = new ArrayList<>();
            if (name.equals("Mount Vernon Place")) {
                Address address = new Address(Locale.US);
                address.setLatitude(MapInteractionTest.NORTH_LAT);
                address.setLongitude(AppHost.HERE_LON);
                addresses.add(address);
            }
            return addresses;
        }
    }

    @Rule
    public final AppHost host = new AppHost();
    MainActivity activity;

    @Before
    public void launchAtTheDeviceLocation() throws Exception {
        AppHost.setDeviceLocation(AppHost.HERE_LAT, AppHost.HERE_LON);
        activity = AppHost.launch();
    }

    // Chooses the menu item, types the text in the box it shows in the action bar and presses the key
    void enter(int menuItem, int box, String text, int key) {
        shadowOf(activity).clickMenuItem(menuItem);
        // Running the host here lets any posted work of the click complete before the box is
        // looked up in the custom view.
        AppHost.runHost();
        EditText editText = activity.getActionBar().getCustomView().findViewById(box);
        editText.setText(text);
        // The key is passed as the editor action, as the keyboard would send it. The following
        // runHost lets the resulting requests and replies finish.
        editText.onEditorAction(key);
        AppHost.runHost();
    }

    @Test
    public void addressSearchShowsTheCrimesAroundTheAddress() {
        enter(R.id.address_search, R.id.searchAddressEditText, "Mount Vernon Place", EditorInfo.IME_ACTION_SEARCH);

        assertEquals("Mount Vernon Place", MainActivity.searchAddress);
        // The map moves to the shadow geocoder's point, where the same crimes appear as at the
        // tapped point in the map tests.
        assertEquals(MapInteractionTest.NORTH_LAT, MainActivity.selectedLocation.getLatitude(), 0);
        assertFalse(MainActivity.addressSearchMode);
        assertEquals(MapInteractionTest.NORTH_LAT, marker("You Are Here").options.b.b, 0);
        assertTrue(markerTitles().containsAll(Arrays.asList("Robbery", "Vandalism")));
    }

    @Test
    public void emailUpdatesSubscribeTheEmailAtTheLocation() {
        enter(R.id.email_updates, R.id.emailSubmissionEditText, "reader@example.org", EditorInfo.IME_ACTION_DONE);

        // The subscription pairs the email with the device location, 39.2904,-76.6122, not with a
        // searched address.
        assertEquals(Arrays.asList("reader@example.org 39.2904,-76.6122"), host.service.subscriptions);
        assertEquals("Subscribed to email updates.", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.emailSubmissionMode);
    }

    @Test
    public void emptyOrUnknownEntriesGetAMessageAndUpLeavesTheMode() {
        // A single space counts as no address.
        enter(R.id.address_search, R.id.searchAddressEditText, " ", EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Enter an address.", ShadowToast.getTextOfLatestToast());
        enter(R.id.address_search, R.id.searchAddressEditText, "Nowhere", EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Address not found.", ShadowToast.getTextOfLatestToast());
        // A failed search stores no address and stays in search mode.
        assertNull(MainActivity.searchAddress);
        assertTrue(MainActivity.addressSearchMode);

        enter(R.id.email_updates, R.id.emailSubmissionEditText, "reader@", EditorInfo.IME_ACTION_DONE);
        assertEquals("Enter a valid email address.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.service.subscriptions.isEmpty());

        // Up leaves the mode
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppHost.runHost();
        assertFalse(MainActivity.emailSubmissionMode);
        // Leaving the mode also hides the email box in the action bar.
        assertEquals(View.GONE, activity.getActionBar().getCustomView().findViewById(R.id.emailSubmission).getVisibility());
    }
}
