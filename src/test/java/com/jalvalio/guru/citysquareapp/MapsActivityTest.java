/*
 * Checks MapsActivity under Robolectric. One test expects traffic on and the map frame hidden
 * while the bottom sheet is expanded and shown when it is collapsed. The other grants location,
 * sets a last known position and a German locale, clicks a marker's info window and expects
 * BottomSheetFragment under its tag. map() reaches the GoogleMap through the support map fragment.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * getMapAsync hands the map to a callback, so it is stored in a one-slot array and the main
     * looper is idled to run the callback before returning; if the callback never runs, null comes
     * back.
     */
    private static GoogleMap map(MapsActivity activity) {
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void opensTheMapWithTrafficAndExpandingTheSheetHidesIt() {
        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        assertTrue(map(activity).isTrafficEnabled());

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.swipe_up_bottom_sheet));
        View mapFrame = activity.findViewById(R.id.frame_layout_id);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(View.VISIBLE, mapFrame.getVisibility());
        // Each setState is followed by idling the main looper so posted work finishes before the
        // frame's visibility is read.
        sheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // INVISIBLE, not GONE, keeps the frame's layout space while it is hidden.
        assertEquals(View.INVISIBLE, mapFrame.getVisibility());
        sheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(View.VISIBLE, mapFrame.getVisibility());
    }

    @Test
    public void anInfoWindowClickOpensTheSheetFromWhereTheUserIsInACommaLocale() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and a last known GPS position at (13.0370, 80.2670) are arranged before
        // setup(), so they are in place when the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.0370);
        here.setLongitude(80.2670);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, e.g. 13,037 for 13.037; the finally puts
        // the old default back so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
            GoogleMap map = map(activity);
            map.addMarker(new MarkerOptions().position(new LatLng(13.0732, 80.2609)).title("Egmore")).showInfoWindow();
            // Clicking the shown window runs the map's info window click listener; idling then
            // lets the fragment transaction commit before it is looked up by tag.
            map.getShownInfoWindow().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment") instanceof BottomSheetFragment);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
