package com.misalia.spotcrimemobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.Menu;
import android.view.View;

import com.misalia.spotcrimemobile.network.AppHost;
import com.misalia.spotcrimemobilev2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void startShowsMapLegendAndMenuAndAsksForLocation() throws Exception {
        MainActivity activity = AppHost.launch();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.map) instanceof MyMapFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tableLayout).getVisibility());
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(5, menu.size());
        assertEquals("Locate me", menu.getItem(0).getTitle());
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        System.out.println(ShadowToast.getTextOfLatestToast() + " search=" + MainActivity.addressSearchMode);
    }
}
