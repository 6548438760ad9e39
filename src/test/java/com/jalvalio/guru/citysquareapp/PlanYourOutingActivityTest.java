/*
 * Checks PlanYourOutingActivity under Robolectric. The tests cover opening with a style from a
 * home thumbnail, adding places by typing, voice and long press, and the central location of the
 * added places with sharing and directions to it. They also cover map layers, clearing, the
 * my-location button, info windows, dragging markers, points of interest, the offers popup and the
 * featured carousel. Every test starts with FakeGeocoder holding Besant Nagar, Egmore and Mylapore
 * and with location permission granted; tearDown restores the default time zone and locale that
 * some tests change. Helpers open the screen, reach its map through the framework MapFragment,
 * type into the search box and find markers by title.
 */
package com.jalvalio.guru.citysquareapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import android.speech.RecognizerIntent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PointOfInterest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeGeocoder.class)
public class PlanYourOutingActivityTest {
    /**
     * Address lines as FakeGeocoder.place builds them, used to find markers by substring.
     */
    private static final String BESANT_NAGAR = "Besant Nagar, Chennai, Tamil Nadu 600001, India";
    private static final String EGMORE = "Egmore, Chennai, Tamil Nadu 600001, India";
    private static final String MYLAPORE = "Mylapore, Chennai, Tamil Nadu 600001, India";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The defaults are read when the test instance is created, before any test changes them, so
     * tearDown can put them back.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();
    /**
     * Set only when open() is given a thumbnail; the offers popup test resumes it, so that test
     * has to open through a thumbnail.
     */
    private ActivityController<SplashActivity> home;

    @Before
    public void setUp() {
        // The shared static list is emptied, then the three places are added in this order;
        // Mylapore lies between the other two, which the central-location tests depend on.
        FakeGeocoder.PLACES.clear();
        FakeGeocoder.place("Besant Nagar", 13.0003, 80.2667);
        FakeGeocoder.place("Egmore", 13.0732, 80.2609);
        FakeGeocoder.place("Mylapore", 13.0368, 80.2676);
        // Granted for every test; the one test that needs it denied revokes it itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(timeZone);
        Locale.setDefault(locale);
    }

    /**
     * Only the GPS provider's last known location is set; no location updates are sent.
     */
    private void locateDeviceAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Opens the screen with the intent that the home's thumbnail sends, or with none. */
    private PlanYourOutingActivity open(Integer thumbnailId) {
        Intent intent = new Intent(app, PlanYourOutingActivity.class);
        // With a thumbnail, the intent is the one the home actually starts, extras included; with
        // null a bare intent opens the screen without a style extra.
        if (thumbnailId != null) {
            home = Robolectric.buildActivity(SplashActivity.class).setup();
            // Three seconds of main-looper time run the home's delayed posts before its thumbnail
            // is clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            home.get().findViewById(thumbnailId).performClick();
            intent = shadowOf(home.get()).getNextStartedActivity();
            // The home is paused, not destroyed, so the offers popup test can resume it and
            // inspect its fragment.
            home.pause();
        }
        return Robolectric.buildActivity(PlanYourOutingActivity.class, intent).setup().get();
    }

    /** The map that the screen's map fragment hands out. */
    static GoogleMap map(Activity activity) {
        // The map arrives through getMapAsync's callback, so the main looper is idled before the
        // one-slot array is read; this screen uses the framework MapFragment, found through
        // getFragmentManager, not the support one.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.plan_outing_map_fragment_id)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    static void type(Activity activity, String place) {
        EditText editText = activity.findViewById(R.id.goToLoc_addr_editText);
        editText.setText(place);
        // Only an ENTER key-down is sent, with no key-up, so the search box has to act on the down
        // event.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    /**
     * Returns the first marker whose title contains the text, or null; substring matching lets a
     * label prefix such as "Central location: " find a marker.
     */
    static Marker marker(GoogleMap map, String title) {
        for (Marker marker : map.getMarkers()) {
            if (marker.getTitle() != null && marker.getTitle().contains(title)) {
                return marker;
            }
        }
        return null;
    }

    /**
     * Partner markers are recognised only by a title ending in CS Restaurant Partner; untitled
     * markers are skipped.
     */
    private static int partnerMarkers(GoogleMap map) {
        int count = 0;
        for (String title : titles(map)) {
            count += title != null && title.endsWith("CS Restaurant Partner") ? 1 : 0;
        }
        return count;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Loads the raw style resource into MapStyleOptions so its JSON can be compared with the map's
     * style as text.
     */
    private String style(int rawId) {
        return MapStyleOptions.loadRawResourceStyle(app, rawId).getJson();
    }

    // Opening.

    @Test
    public void opensWithTheChosenStylePartnerMarkersAndCarousel() {
        // The silver thumbnail's intent carries its style; the map must hold exactly that JSON,
        // with six partner markers and four carousel cards already in place.
        PlanYourOutingActivity activity = open(R.id.silver_map_style_image_view_id);
        GoogleMap map = map(activity);
        assertEquals(style(R.raw.silver_style_json), map.getMapStyle().getJson());
        assertEquals("Silver Style Map Loaded \uD83C\uDF0E", toast());
        assertEquals(6, partnerMarkers(map));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.featured_restaurant_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void withoutAStyleTheHourChoosesIt() {
        // A time zone in which it is now 08:30, an aubergine hour.
        long day = Duration.ofDays(1).toMillis();
        // The shift that makes local time 08:30 right now, which the next line wraps into -12 h to
        // +12 h; e.g. at 22:00 UTC the raw shift is 08:30 - 22:00 = -13.5 h, which wraps to +10.5
        // h, and 22:00 + 10.5 h is 08:30.
        long offset = Duration.ofHours(8).plusMinutes(30).toMillis() - LocalTime.now(ZoneOffset.UTC).toNanoOfDay() / 1_000_000;
        offset = Math.floorMod(offset + day / 2, day) - day / 2;
        // SimpleTimeZone takes the raw offset in milliseconds as an int; ±12 h is about 43.2
        // million ms, well within int range.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "outing"));
        // Opening with null sends no style extra, so the hour decides; 08:30 must give the
        // aubergine style.
        GoogleMap map = map(open(null));
        assertEquals(style(R.raw.aubergine_style_json), map.getMapStyle().getJson());
        assertEquals("Aubergine Style Map Loaded  \uD83C\uDF0E", toast());
    }

    @Test
    public void withoutLocationPermissionItAsksAndBindsNothing() {
        // Permission is denied before opening, so the screen has none from the start: it toasts,
        // requests ACCESS_FINE_LOCATION, and leaves the map unstyled and without markers.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        assertTrue(toast().startsWith("You have disabled location permissions for the app."));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        GoogleMap map = map(activity);
        assertNull(map.getMapStyle());
        assertEquals(0, map.getMarkers().size());
        // Even the layers popup stays closed without permission.
        click(activity, R.id.customize_map_layers_btn);
        assertEquals(View.GONE, activity.findViewById(R.id.map_layers_rl).getVisibility());
    }

    // Adding a place.

    @Test
    public void aTypedPlaceGetsAMarkerAChipAndTheCamera() {
        PlanYourOutingActivity activity = open(R.id.retro_map_style_image_view_id);
        GoogleMap map = map(activity);
        // A known sub-locality goes through getFromLocationName; the marker is titled with the
        // address line, a chip shows the typed name, and the camera centres on the place at zoom
        // 15.
        type(activity, "Besant Nagar");
        assertNotNull(marker(map, BESANT_NAGAR));
        LinearLayout chips = activity.findViewById(R.id.hsvLayout1);
        assertEquals("Besant Nagar", ((TextView) chips.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.added_location_horizontal_scrollview_id).getVisibility());
        assertEquals(new LatLng(13.0003, 80.2667), map.getCameraTarget());
        assertEquals(15f, map.getCameraZoom(), 0f);

        ((EditText) activity.findViewById(R.id.goToLoc_addr_editText)).setText("Egmore");
        ((LinearLayout) activity.findViewById(R.id.search_bar_id)).getChildAt(2).performClick(); // the add button: geoLocate
        // The second place adds a second chip next to the first.
        assertNotNull(marker(map, EGMORE));
        assertEquals(2, chips.getChildCount());
    }

    @Test
    public void aSpokenPlaceIsAddedAndWithoutARecognizerItSaysSo() {
        PlanYourOutingActivity activity = open(R.id.night_map_style_image_view_id);
        // The speak button starts an ACTION_RECOGNIZE_SPEECH intent; of the two candidates handed
        // back, only Egmore matches a geocoder entry exactly.
        click(activity, R.id.speak_image_view_id);
        Intent recognize = started(activity);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognize.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Egmore", "Egmore Station")));
        shadowOf(activity).receiveResult(recognize, Activity.RESULT_OK, result);
        assertNotNull(marker(map(activity), EGMORE));

        // checkActivities(true) makes Robolectric fail to start intents no activity resolves, so
        // with no recognizer the start fails and the no-support toast appears.
        shadowOf(app).checkActivities(true);
        click(activity, R.id.speak_image_view_id);
        assertEquals("Sorry! Your device does not support this feature  \uD83D\uDE13", toast());
    }

    @Test
    public void aLongPressAddsTheAddressOfThatPoint() {
        PlanYourOutingActivity activity = open(R.id.aubergine_map_style_image_view_id);
        GoogleMap map = map(activity);
        // The press lands on the camera target (13.0735, 80.2611), whose nearest geocoder place is
        // Egmore at (13.0732, 80.2609), about 0.0004 away; the marker keeps the pressed point, not
        // Egmore's.
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(13.0735, 80.2611)));
        activity.findViewById(R.id.plan_outing_map_fragment_id).performLongClick();
        Marker marker = marker(map, EGMORE);
        assertEquals(new LatLng(13.0735, 80.2611), marker.getPosition());

        // A point where the geocoder finds nothing, after a press that found Egmore.
        int markers = map.getMarkers().size();
        // With the geocoder empty, getFromLocation returns an empty list, and the screen answers
        // with the connection toast and adds no marker.
        FakeGeocoder.PLACES.clear();
        map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(12.5, 81.0)));
        activity.findViewById(R.id.plan_outing_map_fragment_id).performLongClick();
        assertEquals("Ensure to have a good Wifi/Data Connection", toast());
        assertEquals(markers, map.getMarkers().size());
    }

    @Test
    public void emptyShortAndUnknownInputEachHaveTheirMessage() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        // Three rejections in turn: empty text, fewer than three characters ("Eg" has two), and a
        // name the geocoder does not know; afterwards only the six partner markers remain.
        type(activity, "");
        assertEquals("Location can't be empty. Pls enter a location  \uD83D\uDE05", toast());
        type(activity, "Eg");
        assertEquals("Enter atleast 3 characters \uD83D\uDE05 ", toast());
        type(activity, "Atlantis");
        assertEquals("Pls enter a valid location and Check if Location/Data are Switched on  \uD83D\uDE10", toast());
        assertEquals(6, map(activity).getMarkers().size());
    }

    @Test
    public void inACommaDecimalLocaleEmptyInputAndANewPlaceStillWork() {
        // German formatting writes decimals with a comma; the empty-input message and a new
        // place's chip must still work under it, and tearDown restores the locale.
        Locale.setDefault(Locale.GERMANY);
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        type(activity, "");
        assertEquals("Location can't be empty. Pls enter a location  \uD83D\uDE05", toast());
        type(activity, "Besant Nagar");
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.hsvLayout1)).getChildCount());
    }

    // The central location.

    @Test
    public void twoPlacesMakeAPolygonAndTheirCentralLocationIsFound() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        // One place gives no polygon; the second makes a polygon whose points are the two places
        // in the order they were added.
        type(activity, "Besant Nagar");
        assertEquals(0, map.getPolygons().size());
        type(activity, "Egmore");
        assertEquals(Arrays.asList(new LatLng(13.0003, 80.2667), new LatLng(13.0732, 80.2609)), map.getPolygons().get(0).getPoints());

        // The centre is the plain average: (13.0003 + 13.0732) / 2 = 13.03675 and (80.2667 +
        // 80.2609) / 2 = 80.2638. Mylapore (13.0368, 80.2676) is about 0.0038 away against about
        // 0.037 for the other two, so the title and toast name Mylapore.
        click(activity, R.id.find_commonplace_btn_id);
        Marker central = marker(map, "Central location: ");
        assertEquals("Central location: " + MYLAPORE, central.getTitle());
        assertEquals((13.0003 + 13.0732) / 2, central.getPosition().latitude, 1e-9);
        assertEquals((80.2667 + 80.2609) / 2, central.getPosition().longitude, 1e-9);
        assertEquals("Central location: " + MYLAPORE, toast());
        assertEquals(central.getPosition(), map.getCameraTarget());
        assertEquals(15f, map.getCameraZoom(), 0f);
        // The carousel's scroll is posted, so the main looper is idled before its first fully
        // visible position is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView carousel = activity.findViewById(R.id.featured_restaurant_recycler_view);
        assertEquals(2, ((LinearLayoutManager) carousel.getLayoutManager()).findFirstCompletelyVisibleItemPosition()); // Mathsya is nearest
    }

    @Test
    public void aCentralLocationWithoutAPostalCodeIsStillShownAndCentred() {
        // Index 2 is Mylapore, the third place added in setUp; the expected text still holds
        // 600001 because the address line is unchanged when only the postal code field is cleared.
        FakeGeocoder.PLACES.get(2).setPostalCode(null); // Mylapore
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        type(activity, "Besant Nagar");
        type(activity, "Egmore");
        click(activity, R.id.find_commonplace_btn_id);
        assertEquals("Central location: " + MYLAPORE, toast());
        assertEquals(marker(map, "Central location: ").getPosition(), map.getCameraTarget());
    }

    @Test
    public void withFewerThanTwoPlacesThereIsNoCentralLocation() {
        // With no place and with one place alike, the add-a-location toast appears; at least two
        // are needed, and no central marker is made.
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        click(activity, R.id.find_commonplace_btn_id);
        assertEquals("Please add a location first  \uD83D\uDE0B", toast());
        type(activity, "Egmore");
        click(activity, R.id.find_commonplace_btn_id);
        assertEquals("Please add a location first  \uD83D\uDE0B", toast());
        assertNull(marker(map(activity), "Central location: "));
    }

    // Share and directions.

    @Test
    public void shareAndDirectionsNeedTheCentralLocationThenSendIt() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        // Share and directions first need two places, then a found central location; until then
        // only toasts appear and no activity starts.
        click(activity, R.id.share_commonplace_btn_id);
        assertEquals("Please add a location first  \uD83D\uDE0B", toast());
        type(activity, "Besant Nagar");
        type(activity, "Egmore");
        click(activity, R.id.share_commonplace_btn_id);
        assertEquals("Please find central location first before sharing it", toast());
        click(activity, R.id.directions_commonplace_btn_id);
        assertEquals("Please find central location first before opening directions", toast());
        assertNull(started(activity));

        click(activity, R.id.find_commonplace_btn_id);
        click(activity, R.id.share_commonplace_btn_id);
        // The share goes through a chooser that wraps an ACTION_SEND; its text ends with a maps
        // query made from the central address line with its spaces removed.
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://maps.google.co.in/maps?q=Mylapore,Chennai,TamilNadu600001,India"));

        click(activity, R.id.directions_commonplace_btn_id);
        Intent directions = started(activity);
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // Directions use a navigation URI holding the address line with plus signs for spaces, and
        // target the Google Maps app package.
        assertEquals("google.navigation:q=+Mylapore,+Chennai,+Tamil+Nadu+600001,+India+", directions.getDataString());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
    }

    // Map layers.

    @Test
    public void layersPopupSetsTheMapTypeAndTogglesTrafficAnd3d() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        View popup = activity.findViewById(R.id.map_layers_rl);
        // The layers button toggles the popup; choosing a map type sets it and closes the popup.
        click(activity, R.id.customize_map_layers_btn);
        assertEquals(View.VISIBLE, popup.getVisibility());
        click(activity, R.id.customize_map_layers_btn);
        assertEquals(View.GONE, popup.getVisibility());

        click(activity, R.id.customize_map_layers_btn);
        click(activity, R.id.satellite_map_style_ll);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertEquals(View.GONE, popup.getVisibility());
        click(activity, R.id.hybrid_map_style_ll);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        click(activity, R.id.terrain_map_style_ll);
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
        click(activity, R.id.terrain_map_style_ll); // deselecting keeps the type
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());

        View traffic = activity.findViewById(R.id.traffic_button);
        // Traffic starts off with no button background, and each press flips both together.
        assertNull(traffic.getBackground());
        traffic.performClick();
        assertTrue(map.isTrafficEnabled());
        assertNotNull(traffic.getBackground());
        traffic.performClick();
        assertFalse(map.isTrafficEnabled());
        assertNull(traffic.getBackground());

        View threeD = activity.findViewById(R.id.three_d_button);
        // 3D buildings start on, so the first press turns them off and leaves the button with no
        // background.
        assertTrue(map.isBuildingsEnabled());
        threeD.performClick();
        assertFalse(map.isBuildingsEnabled());
        assertNull(threeD.getBackground());
        threeD.performClick();
        assertTrue(map.isBuildingsEnabled());
    }

    // Clearing, my location and info windows.

    @Test
    public void removeAllClearsThePlacesAndPutsThePartnersBack() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        type(activity, "Besant Nagar");
        type(activity, "Egmore");
        // Remove all clears the polygon, the added-place markers and the chips, leaves the six
        // partner markers, and hides its own button.
        click(activity, R.id.removeall_linearlayout_id);
        assertEquals(0, map.getPolygons().size());
        assertEquals(6, map.getMarkers().size());
        assertEquals(6, partnerMarkers(map));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.hsvLayout1)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.removeall_linearlayout_id).getVisibility());
    }

    @Test
    public void theMyLocationButtonMarksWhereTheUserIsOnce() {
        locateDeviceAt(13.0370, 80.2670);
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        // Two presses still leave exactly one marker titled with Mylapore's address, the geocoder
        // place nearest (13.0370, 80.2670), while the camera sits on that position itself.
        map.getMyLocationButton().performClick();
        map.getMyLocationButton().performClick();
        List<String> titles = titles(map);
        assertEquals(1, titles.stream().filter(t -> ("You are currently at: " + MYLAPORE).equals(t)).count());
        assertEquals(new LatLng(13.0370, 80.2670), map.getCameraTarget());
    }

    @Test
    public void infoWindowsOpenThePartnersPageOrTheRestaurantsNearAPlace() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        // A partner marker's window shows the order-food line and opens the partner's web page;
        // once a place is typed, the window shown belongs to its marker and opens
        // ZomatoIntegration with that place's coordinates.
        Marker mathsya = marker(map, "Mathsya");
        mathsya.showInfoWindow();
        assertEquals(activity.getString(R.string.order_food_text),
                ((TextView) map.getShownInfoWindow().findViewById(R.id.info_window_text_2nd_line)).getText().toString());
        map.getShownInfoWindow().performClick();
        Intent page = started(activity);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Uri.parse("https://www.zomato.com/chennai/br-mathsya-t-nagar"), page.getData());

        type(activity, "Egmore");
        map.getShownInfoWindow().performClick();
        Intent restaurants = started(activity);
        assertEquals(ZomatoIntegration.class.getName(), restaurants.getComponent().getClassName());
        // Coordinates travel as the double extras zomato_lat and zomato_lng; the 0 default would
        // fail these checks if either were missing.
        assertEquals(13.0732, restaurants.getDoubleExtra("zomato_lat", 0), 0);
        assertEquals(80.2609, restaurants.getDoubleExtra("zomato_lng", 0), 0);
    }

    @Test
    public void theWindowOfAMyLocationMarkerWithNoAddressOpensTheRestaurantsThere() {
        // With the geocoder empty, the my-location marker gets no title; the loop keeps the last
        // untitled marker, whose window must still open ZomatoIntegration at the device's
        // position.
        FakeGeocoder.PLACES.clear();
        locateDeviceAt(13.0370, 80.2670);
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        map.getMyLocationButton().performClick();
        Marker untitled = null;
        for (Marker marker : map.getMarkers()) {
            untitled = marker.getTitle() == null ? marker : untitled;
        }
        untitled.showInfoWindow();
        map.getShownInfoWindow().performClick();
        Intent restaurants = started(activity);
        assertEquals(ZomatoIntegration.class.getName(), restaurants.getComponent().getClassName());
        assertEquals(13.0370, restaurants.getDoubleExtra("zomato_lat", 0), 0);
        assertEquals(80.2670, restaurants.getDoubleExtra("zomato_lng", 0), 0);
    }

    // Dragging a place's marker, tapping a point of interest.

    @Test
    public void aDraggedMarkerIsRetitledWithItsNewAddress() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        GoogleMap map = map(activity);
        type(activity, "Besant Nagar");
        Marker marker = marker(map, BESANT_NAGAR);
        // Dropping the marker at (13.0370, 80.2680) makes Mylapore the nearest place; the new
        // title joins sub-locality, locality, admin area and country without the postal code, and
        // the shown window's locality text matches it.
        map.dragMarker(marker, new LatLng(13.0370, 80.2680));
        assertEquals("Mylapore, Chennai, Tamil Nadu, India", marker.getTitle());
        assertEquals(marker.getTitle(), ((TextView) map.getShownInfoWindow().findViewById(R.id.locality_textView_id)).getText().toString());
    }

    @Test
    public void aTappedPointOfInterestToastsItsName() {
        GoogleMap map = map(open(R.id.dark_map_style_image_view_id));
        // Only the point of interest's name is toasted.
        map.tapPoi(new PointOfInterest(new LatLng(13.0500, 80.2824), "ChIJ-marina", "Marina Beach"));
        assertEquals("Marina Beach", toast());
    }

    // The offers popup.

    @Test
    public void theOffersPopupComesAfterFiveSecondsAndOpensThePartneredBrands() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        View popup = activity.findViewById(R.id.offers_popup_container_id);
        View find = activity.findViewById(R.id.find_commonplace_btn_id);
        assertEquals(View.GONE, popup.getVisibility());
        // The popup appears once five seconds of main-looper time have passed and hides the find
        // button while shown; closing it brings the button back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(View.GONE, find.getVisibility());
        click(activity, R.id.close_offer_popop);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.VISIBLE, find.getVisibility());

        // The open-offers button stores the offer_popup flag and finishes the screen; resuming the
        // paused home from open() then shows PartneredBrandsFragment.
        click(activity, R.id.open_offers_page_btn);
        assertEquals("offer_popup_opened", app.getSharedPreferences("offer_popup", Context.MODE_PRIVATE).getString("offer_popup", null));
        assertTrue(activity.isFinishing());
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.content_frame_id) instanceof PartneredBrandsFragment);
    }

    // The featured carousel.

    @Test
    public void carouselCardsOpenThePageASearchOrTheDialer() {
        PlanYourOutingActivity activity = open(R.id.dark_map_style_image_view_id);
        RecyclerView carousel = activity.findViewById(R.id.featured_restaurant_recycler_view);
        // Page path of each card, indexed by adapter position.
        String[] pages = {"burgerman-besant-nagar", "day-night-bistro-thuraipakkam", "br-mathsya-t-nagar", "eat-street-saidapet"};
        // Eat Street first, before another card has opened its page.
        for (int position = 3; position >= 0; position--) {
            // Each card is scrolled into view and the looper idled so its view holder exists
            // before the click; a card that was never laid out has no holder.
            carousel.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            carousel.findViewHolderForAdapterPosition(position).itemView.performClick();
            assertEquals(Uri.parse("https://www.zomato.com/chennai/" + pages[position]), started(activity).getData());
        }
        View card = carousel.findViewHolderForAdapterPosition(0).itemView;
        // The card's address opens a web search for that address, with commas and spaces
        // percent-encoded; its website view starts ACTION_DIAL with a tel URI.
        card.findViewById(R.id.featured_restaurant_address).performClick();
        assertEquals(Uri.parse("https://www.google.com/search?q=31%2C%204th%20Main%20Road%2C%20Besant%20Nagar%2C%20Chennai"), started(activity).getData());
        card.findViewById(R.id.featured_restaurant_website).performClick();
        Intent dial = started(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:9000000001"), dial.getData());
    }
}
