/*
 * Checks the nearby-places search of PlanYourOutingActivity under Robolectric. setUp starts the
 * server, runs AsyncTask work inline, gives the geocoder one place and the GPS a last known
 * position, both at Besant Nagar, and builds the screen with a style extra; tearDown stops the
 * server. find() opens the type popup and taps one type, and markersWithIcon() collects the titles
 * of markers drawn with that type's icon. The tests cover restaurants and clearing, a missing
 * location, separate types, a location lost during loading, and empty or failing answers.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.ApiStandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeGeocoder.class)
public class NearbyPlacesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiStandInServer server;
    private PlanYourOutingActivity activity;
    private GoogleMap map;

    @Before
    public void setUp() throws Exception {
        server = ApiStandInServer.start();
        // Background work runs at once on the calling thread; results posted to the main thread
        // still wait until the main looper is idled, as find() does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The geocoder list is static, so it is emptied before this class adds its single place;
        // with only that entry, every reverse lookup answers Besant Nagar.
        FakeGeocoder.PLACES.clear();
        FakeGeocoder.place("Besant Nagar", 13.0003, 80.2667);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(13.0003);
        here.setLongitude(80.2667);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent intent = new Intent(app, PlanYourOutingActivity.class).putExtra("map_style", "R.raw.retro_style_json");
        activity = Robolectric.buildActivity(PlanYourOutingActivity.class, intent).setup().get();
        // Uses the helper from PlanYourOutingActivityTest, which idles the main looper until the
        // map fragment hands the map over.
        map = PlanYourOutingActivityTest.map(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The popup must show after the first tap and be gone after the type tap; the idle between
     * lets the posted search results reach the map.
     */
    private void find(int typeViewId) {
        activity.findViewById(R.id.find_nearby_places_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nearby_places_popup_ll).getVisibility());
        activity.findViewById(typeViewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.nearby_places_popup_ll).getVisibility());
    }

    /**
     * Markers with no icon or an icon from another drawable are left out, so each check sees only
     * one type's markers.
     */
    private Set<String> markersWithIcon(int drawable) {
        Set<String> titles = new HashSet<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.getIcon() != null && marker.getIcon().resourceId == drawable) {
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void restaurantsWithinEightKilometresAreMarkedAndClearMarkersRemovesThem() {
        find(R.id.restaurant_image_view_id);
        // Comparing sets ignores marker order; the three entries sharing a name still differ by
        // vicinity, so none collapse.
        assertEquals(new HashSet<>(Arrays.asList(
                "BurgerMan, 31, 4th Main Road, Besant Nagar",
                "Eat Street, 131/48, Velachery Main Road, Saidapet",
                "Mathsya, 29/31, Thanikachalam Road, T. Nagar",
                "Asvah 24, East Coast Road, Neelangarai",
                "Writer's Cafe, Peters Road, Gopalapuram",
                "Day & Night, Pillayar Koil Street, Thuraipakkam",
                "BurgerMan, Khader Nawaz Khan Road, Nungambakkam",
                "BurgerMan, Pantheon Road, Egmore")), markersWithIcon(R.drawable.restaurant));
        // The search also adds a marker for where the user is, titled with the geocoder's Besant
        // Nagar address.
        assertTrue(PlanYourOutingActivityTest.marker(map, "You are currently at: Besant Nagar") != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_markers_linearlayout_id).getVisibility());

        // Clear markers removes every marker on the map, the user's included, and hides its own
        // button again.
        activity.findViewById(R.id.clear_markers_id).performClick();
        assertEquals(0, map.getMarkers().size());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clear_markers_linearlayout_id).getVisibility());
    }

    @Test
    public void withNoLocationFixItAsksToSwitchLocationOnAndAddsNothing() {
        // The last known position is dropped only after the screen is built, so the search itself
        // meets the missing location; the marker count taken next must not change.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        int before = map.getMarkers().size();
        find(R.id.restaurant_image_view_id);
        assertEquals("Please switch on your location and try again. \uD83D\uDE0B", ShadowToast.getTextOfLatestToast());
        assertEquals(before, map.getMarkers().size());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clear_markers_linearlayout_id).getVisibility());
    }

    @Test
    public void eachTypeAsksForItsOwnPlaces() {
        // Both searches run on the same map; filtering by icon keeps each assertion to its own
        // type.
        find(R.id.hospital_image_view_id);
        assertEquals(new HashSet<>(Arrays.asList("Apollo Hospital, Greams Lane, Thousand Lights")), markersWithIcon(R.drawable.hospital));
        find(R.id.lodge_image_view_id);
        assertEquals(new HashSet<>(Arrays.asList("Taj Coromandel, Mahatma Gandhi Road, Nungambakkam")), markersWithIcon(R.drawable.lodging));
    }

    @Test
    public void placesThatArriveAfterTheFixIsLostAreStillMarked() {
        // This executor runs the load and then drops the last known position before the main
        // looper delivers the result, so the markers must be added while no location is available.
        ShadowPausedAsyncTask.overrideExecutor(load -> {
            load.run();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        });
        find(R.id.hospital_image_view_id);
        assertEquals(new HashSet<>(Arrays.asList("Apollo Hospital, Greams Lane, Thousand Lights")), markersWithIcon(R.drawable.hospital));
    }

    @Test
    public void anEmptyOrFailingAnswerAddsNoMarkers() {
        // Night clubs get no places, so the marker count rises by one and no more.
        int before = map.getMarkers().size();
        find(R.id.night_club_image_view_id);
        assertEquals(before + 1, map.getMarkers().size()); // only the user's own location
        // With the server stopped and PLACES_BASE set to its address, the bank search gets no
        // answer to parse, and the count must stay at before + 1.
        server.stop();
        System.setProperty(ApiStandInServer.PLACES_BASE, server.baseUrl());
        find(R.id.bank_image_view_id);
        assertEquals(before + 1, map.getMarkers().size());
    }
}
