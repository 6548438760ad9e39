/*
 * Runs a map screen where the user adds places by typing, by voice or by long press, sees them
 * joined into a polygon, and asks for the arithmetic mean of their coordinates as a central
 * location. A list of featured restaurants is scrolled according to the latest point. onCreate
 * inflates the layout and requests the map asynchronously; onMapReady stores the map and, only
 * when a location permission is held, wires most listeners. Places flow through addLocation,
 * setMarker and drawPolygon into markerArrayList and searchLocationArrayList, which centroid and
 * autoScroll read. removeEverything resets that shared state and clears the map.
 */
package com.jalvalio.guru.citysquareapp;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.SphericalUtil;
import com.jalvalio.guru.citysquareapp.adapters.RestaurantRecyclerViewAdapter;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own map-ready and point-of-interest callback: initMap passes this to getMapAsync,
 * and onMapReady registers it with setOnPoiClickListener. Most fields are package-private and
 * shared between the activity's methods and the anonymous listeners created in onCreate and
 * onMapReady. Each listener therefore sees a field's value at click time rather than the value it
 * had when the listener was registered.
 */
@SuppressWarnings("ALL")
public class PlanYourOutingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnPoiClickListener {

    //Variables for map
    private static final int REQUEST_LOCATION = 1;
    MapFragment mapFragment;
    ImageView speak;
    MarkerOptions mathsyaMarkerOptions, eatStreetMarkerOptions, omrFoodStreetMarkerOptions, asvah24MarkerOptions, tattvaMarkerOptions,
            bhangraMarkerOptions, burgerSinghMarkerOptions, writersCafeMarkerOptions,
            burgermanNungambakkamMarkerOptions, burgermanBessieMarkerOptions, burgermanEgmoreMarkerOptions, dayAndNightMarkerOptions;
    List<LatLng> poly;
    Polygon shape;
    /**
     * Address parts from the latest long-press reverse geocode. The long-press listener nulls all
     * five before each lookup and then passes them to setMarker.
     */
    String addressLinesPolygon, subLocalityPolygon, localityPolygon, countryNamePolygon, adminAreaPolygon;
    /**
     * Most recent marker added by centroid. The share and directions buttons read its title, so
     * they depend on centroid having succeeded since the last clear.
     */
    Marker centroidMarker;
    LocationManager locationManager;
    /**
     * Last known position written by getCurrentLocation, kept as strings; it is only written when
     * some provider has a cached fix.
     */
    String lattitudeGetCurrLoc, longitudeGetCurrLoc;
    Circle circle;
    /**
     * On/off state of the traffic and 3D building toggles. onMapReady applies them to the map and
     * highlights the matching chips, so 3D starts on and traffic starts off.
     */
    Boolean traficStatus = false, threeDimensionStatus = true;
    /**
     * Positions of the added markers in insertion order. It stays null until drawPolygon runs,
     * which happens only once a second marker exists, and removeEverything sets it back to null.
     * Several click handlers treat null as no location added.
     */
    ArrayList<LatLng> searchLocationArrayList;
    MarkerOptions currentLocationMarkerOptions;
    ImageView trafficEnabledButton, thirdDimensionEnabledButton;
    LinearLayout trafficEnabled, thirdDimensionEnabled;
    private Button clearMarkersBtn;
    Boolean nearbyLocationStatus = false;
    /**
     * True while the my-location button may still drop a current-location marker. onMapReady sets
     * it, and a successful marker placement clears it, so at most one such marker is added per
     * onMapReady run.
     */
    Boolean btnFlag;
    FrameLayout fram_map;
    HorizontalScrollView addedLocationHorizontalScrollview;
    LinearLayout addedLocationLinearLayout, removeAllLinearLayout, nearByPlacesLinearLayoutPopup;
    LinearLayout satelliteMapStyeLL, terrainMapStyleLL, hybridMapStyleLL;
    Boolean polylineFlag;
    /**
     * 1 while the nearby-places button shows its open state, 0 otherwise.
     * displayNearByPlacesByType also resets it to 0.
     */
    int findNearByPlacesBtnOpen = 0;
    SharedPreferences offerSharedpreferences;
    RelativeLayout offersPopupRelativeLayout;
    RestaurantRecyclerViewAdapter restaurantRecyclerViewAdapter;
    ImageView closePopupImageView;
    Button openOffersPageButton;
    //Variables for menu
    ImageView shareCentralLocationImageView, directionsCentralLocationImageView;
    Button mapLayersButton, findCommonPlaceBtn, findNearByPlaceButton;
    LinearLayout mapLayersLinearLayout;
    RelativeLayout mapLayersRelativeLayoutPopup;
    Calendar now;
    RecyclerView restaurantRecyclerView;
    LinearLayoutManager restaurantLinearLayoutManager;
    private GoogleMap mGoogleMap;
    private LinearLayout clearMarkersLinearLayout;
    private EditText geoLocateEditText;
    private List<Address> list;
    private LatLng latLng;
    private ImageView restaurantImageView, hospitalImageView, groceryImageView, schoolImageView,
            barImageView, carRentalImageView, clothingStoreImageView, lodgeImageView, movieImageView,
            nightClubImageView, sportsImageView, atmImageView, policeImageView, bankImageView;
    /**
     * Request code for the speech recognizer started from the microphone view; onActivityResult
     * ignores results carrying any other code.
     */
    private final int REQ_CODE = 100;
    View myMapView;
    Marker marker;
    /**
     * User-added markers (typed, spoken or long-pressed) in order. drawPolygon takes its vertices
     * from here, and removeEverything removes and empties it. Featured, central and
     * current-location markers are not stored here.
     */
    ArrayList<Marker> markerArrayList = new ArrayList<>();
    /**
     * Open state of the layers popup and which map-type chip is selected. The chip listeners keep
     * at most one of the three type flags true.
     */
    Boolean mapLayersButtonOpen = false, terrainStatus = false, hybridStatus = false, satelliteStatus = false;
    int hour;
    final Handler timeHandler = new Handler();
    LinearLayout nearByPlacesMenuLinearLayout;
    double latitude;
    double longitude;
    LatLng currentLocationLatLng;
    /**
     * Set by centroid after a successful reverse geocode and cleared by both clear actions. Share
     * and directions refuse to act while it is false.
     */
    Boolean centralLocationStatus = false;
    /**
     * csNames, csAddress and csWebsite are filled together by getFeaturedRestaurantData, so index
     * i of each describes the same restaurant; all four lists go to the adapter.
     */
    private ArrayList<String> csNames = new ArrayList<>();
    private ArrayList<String> csImages = new ArrayList<>();
    private ArrayList<String> csAddress = new ArrayList<>();
    private ArrayList<String> csWebsite = new ArrayList<>();

    /**
     * Resets the offer flag, then builds the screen only when Play services report success.
     * Otherwise it shows a toast and leaves the activity without a content view, so none of the
     * view lookups below run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The offer_popup preference holds offer_popup_opened after the open-offers button was
            // used. On the next creation of this screen it is rewritten to cleared, so the opened
            // mark lasts only until then. Any failure here is swallowed and does not stop setup.
            offerSharedpreferences = getSharedPreferences("offer_popup", MODE_PRIVATE);

            if (Objects.equals(offerSharedpreferences.getString("offer_popup", null),"offer_popup_opened")) {

                SharedPreferences sharedPreferences = getSharedPreferences("offer_popup", MODE_PRIVATE);
                SharedPreferences.Editor myEdit = sharedPreferences.edit();
                myEdit.putString("offer_popup", "cleared");
                myEdit.apply();

            }
        } catch (Exception e) {

        }

        if (googleServicesAvailable()) {

            setContentView(R.layout.activity_plan_your_outing);


            getFeaturedRestaurantData();

            mapLayersLinearLayout = findViewById(R.id.customize_map_layers_ll);

            mapLayersButton = findViewById(R.id.customize_map_layers_btn);

            mapLayersRelativeLayoutPopup = findViewById(R.id.map_layers_rl);

            trafficEnabled = findViewById(R.id.traffic_linear_layout);

            trafficEnabledButton = findViewById(R.id.traffic_button);

            thirdDimensionEnabled = findViewById(R.id.three_d_linear_layout);

            thirdDimensionEnabledButton = findViewById(R.id.three_d_button);

            findCommonPlaceBtn = findViewById(R.id.find_commonplace_btn_id);

            addedLocationHorizontalScrollview = findViewById(R.id.added_location_horizontal_scrollview_id);

            // The added-location chips live in a layout nested inside the horizontal scroll view,
            // hence the lookup on that view. addLocation appends to it, and the clear actions
            // empty it.
            addedLocationLinearLayout = addedLocationHorizontalScrollview.findViewById(R.id.hsvLayout1);

            removeAllLinearLayout = findViewById(R.id.removeall_linearlayout_id);

            // The chip strip, its remove-all control and the layers popup start hidden.
            // addLocation shows the strip and remove-all after the first successful lookup.
            removeAllLinearLayout.setVisibility(View.GONE);

            addedLocationHorizontalScrollview.setVisibility(View.GONE);

            mapLayersRelativeLayoutPopup.setVisibility(View.GONE);

            satelliteMapStyeLL = findViewById(R.id.satellite_map_style_ll);

            terrainMapStyleLL = findViewById(R.id.terrain_map_style_ll);

            hybridMapStyleLL = findViewById(R.id.hybrid_map_style_ll);

            offersPopupRelativeLayout = findViewById(R.id.offers_popup_container_id);

            offersPopupRelativeLayout.setVisibility(View.GONE);

            closePopupImageView = findViewById(R.id.close_offer_popop);

            openOffersPageButton = findViewById(R.id.open_offers_page_btn);

            // Closing the offer popup brings back the find-common-place button that the delayed
            // popup task hid.
            closePopupImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));
                    offersPopupRelativeLayout.setVisibility(View.GONE);
                    findCommonPlaceBtn.setVisibility(View.VISIBLE);

                }
            });

            // Marks the offer as opened in preferences and leaves the screen through
            // onBackPressed. The check at the top of onCreate turns the mark back to cleared the
            // next time this activity is created.
            openOffersPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

                    SharedPreferences sharedPreferences = getSharedPreferences("offer_popup", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = sharedPreferences.edit();
                    myEdit.putString("offer_popup", "offer_popup_opened");
                    myEdit.apply();

                    onBackPressed();

                }
            });

            directionsCentralLocationImageView = findViewById(R.id.directions_commonplace_btn_id);

            shareCentralLocationImageView = findViewById(R.id.share_commonplace_btn_id);

            // Share and directions start at 30% opacity as a disabled look. The find-common-place
            // click raises them to full opacity, and both clear actions lower them again.
            shareCentralLocationImageView.setAlpha(.30f);

            directionsCentralLocationImageView.setAlpha(.30f);

            clearMarkersBtn = findViewById(R.id.clear_markers_id);

            clearMarkersLinearLayout = findViewById(R.id.clear_markers_linearlayout_id);

            // INVISIBLE rather than GONE keeps the clear-markers control's space in the layout.
            // displayNearByPlacesByType makes it visible.
            clearMarkersLinearLayout.setVisibility(View.INVISIBLE);

            // Must run after setContentView, because the map fragment is found by id in the
            // inflated layout. The map itself only arrives later in onMapReady, so mGoogleMap and
            // geoLocateEditText stay null until then.
            initMap();

            fram_map = findViewById(R.id.fram_map);

            //Shows popup after 5 seconds
            Handler handler = new Handler();
            // Shows the offers popup 5000 ms after creation and hides the find-common-place button
            // beneath it; the close button reverses both. An exception here becomes a toast
            // instead of a crash.
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        offersPopupRelativeLayout.setVisibility(View.VISIBLE);
                        findCommonPlaceBtn.setVisibility(View.GONE);

                    } catch (Exception e) {

                        Toast.makeText(getApplicationContext(), "error: " + e, Toast.LENGTH_SHORT).show();

                    }

                }
            }, 5000);

            speak = findViewById(R.id.speak_image_view_id);

            speak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Add location");

                    try {

                        // The spoken text comes back in onActivityResult under REQ_CODE. On a
                        // device without a recognizer this throws ActivityNotFoundException, which
                        // becomes a toast.
                        startActivityForResult(intent, REQ_CODE);

                    } catch (ActivityNotFoundException a) {

                        Toast.makeText(getApplicationContext(), "Sorry! Your device does not support this feature  \uD83D\uDE13", Toast.LENGTH_SHORT).show();

                    }


                }
            });


        } else {

            Toast.makeText(this, "Google Maps is not available.  \uD83D\uDE13", Toast.LENGTH_LONG).show();

        }

    }

    //Show markers on map for featured restaurants
    public void plotFeaturedRestaurantsMarkers() {

        // Assigns the featured marker option fields before adding any marker, so autoScroll can
        // measure distances from their positions even when adding fails. If mGoogleMap is still
        // null, the first addMarker throws and the empty catch swallows it. Every title ends in CS
        // Restaurant Partner, which the info window adapter tests for.
        try {

            burgermanBessieMarkerOptions = new MarkerOptions().position(new LatLng(13.0009845, 80.2691619)).title("BurgerMan , Besant Nagar, Chennai - CS Restaurant Partner");
            burgermanBessieMarkerOptions.snippet("31, 4th Main Road, Besant Nagar, Chennai");
            burgermanBessieMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.featured_restaurant_icon));


            burgermanNungambakkamMarkerOptions = new MarkerOptions().position(new LatLng(13.06097, 80.2469)).title("BurgerMan , Nungambakkam, Chennai - CS Restaurant Partner");
            burgermanNungambakkamMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.featured_restaurant_icon));

            burgermanEgmoreMarkerOptions = new MarkerOptions().position(new LatLng(13.0679, 80.25822)).title("BurgerMan , Egmore, Chennai - CS Restaurant Partner");
            burgermanEgmoreMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.featured_restaurant_icon));

            dayAndNightMarkerOptions = new MarkerOptions().position(new LatLng(12.948012, 80.237371)).title("Day & Night, Thuraipakkam, Chennai - CS Restaurant Partner");
            dayAndNightMarkerOptions.snippet("24 Beach Road, Sri Kapaleeshwar Nagar, Neelangarai, Chennai");
            dayAndNightMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.featured_restaurant_icon));

            mathsyaMarkerOptions = new MarkerOptions().position(new LatLng(13.038585399, 80.2398434)).title("Mathsya , T. Nagar, Chennai - CS Restaurant Partner");
            mathsyaMarkerOptions.snippet("29/31, Thanikachalam Road, T. Nagar, Chennai");
            mathsyaMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.featured_restaurant_icon));

            eatStreetMarkerOptions = new MarkerOptions().position(new LatLng(13.0136059, 80.2243309)).title("Eat Street, Saidapet, Chennai - CS Restaurant Partner");
            eatStreetMarkerOptions.snippet("131/48, Velachery Main Road, Little Mount, Saidapet, Chennai");
            eatStreetMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.featured_restaurant_icon));


            // Each call adds a fresh set of markers. The remove-all listener calls this only after
            // the map has been cleared, so a second set is not stacked on the first.
            mGoogleMap.addMarker(burgermanBessieMarkerOptions);
            mGoogleMap.addMarker(burgermanNungambakkamMarkerOptions);
            mGoogleMap.addMarker(burgermanEgmoreMarkerOptions);
            mGoogleMap.addMarker(mathsyaMarkerOptions);
            mGoogleMap.addMarker(eatStreetMarkerOptions);
            mGoogleMap.addMarker(dayAndNightMarkerOptions);

        } catch (Exception e) {

        }


    }

    //Populate restaurant recyclerview
    private void initRecyclerView() {

        // Horizontal and not reversed, so adapter position 0 is the leftmost card; autoScroll's
        // position numbers count from there.
        restaurantLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        restaurantRecyclerView = findViewById(R.id.featured_restaurant_recycler_view);

        restaurantRecyclerView.setLayoutManager(restaurantLinearLayoutManager);

        // The adapter is built only after the lists have been filled, because
        // getFeaturedRestaurantData is the only caller and fills them first.
        restaurantRecyclerViewAdapter = new RestaurantRecyclerViewAdapter(this, csNames, csImages, csAddress, csWebsite);

        restaurantRecyclerView.setAdapter(restaurantRecyclerViewAdapter);

    }

    //Populate restaurant names, addresses and contact numbers for recyclerview
    private void getFeaturedRestaurantData() {

        // Adds four restaurants in a fixed order, positions 0 to 3 of the list. autoScroll
        // hard-codes those positions against the matching featured marker distances, so reordering
        // these entries changes which card its nearest-restaurant choice shows.
        csNames.add("BurgerMan");

        csAddress.add("31, 4th Main Road, Besant Nagar, Chennai");

        csWebsite.add("9000000001");

        csNames.add("Day & Night");

        csAddress.add("1/812, pillayar koil street, MCN nagar extension, thuraipakam, Chennai");

        csWebsite.add("9000000002");

        csNames.add("Mathsya");

        csAddress.add("29/31, Thanikachalam Road, T. Nagar, Chennai");

        csWebsite.add("9000000003");

        csNames.add("Eat Street");

        csAddress.add("131/48, Velachery Main Road, Little Mount, Saidapet, Chennai");

        csWebsite.add("9000000004");

        // Needs the inflated layout. That holds because onCreate calls this method right after
        // setContentView.
        initRecyclerView();
    }

    //Adds the spoken location once speech recognition returns
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful speech result for REQ_CODE; a cancelled recognition returns
        // another result code and is ignored.
        if (requestCode == REQ_CODE && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            try {
                // Only the first transcription, the recognizer's best guess, is used. It goes into
                // the search box and through addLocation, the same path as a typed entry. If
                // onMapReady has not yet set geoLocateEditText, the null access is caught and
                // logged.
                geoLocateEditText.setText("" + results.get(0));
                // The microphone view is passed so that addLocation's click animation plays on it.
                addLocation(speak = findViewById(R.id.speak_image_view_id));
            } catch (Exception e) {

                Log.d("onActivityResult", "onActivityResult error" + e);
            }

        }
    }

    //Hides keyboard after entering text
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Hides the keyboard only while the input method is accepting text. requireNonNull makes a
        // call without a focused view throw instead of passing a null window token.
        if (imm.isAcceptingText()) {

            imm.hideSoftInputFromWindow(Objects.requireNonNull(getCurrentFocus()).getWindowToken(), 0);

        }
    }

    //Loads map
    private void initMap() {

        // Looks up the fragment declared in the layout and keeps its root view, so onMapReady can
        // reposition the my-location button inside it.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.plan_outing_map_fragment_id);

        myMapView = mapFragment.getView();

        // Each call schedules another onMapReady. onRequestPermissionsResult relies on this to
        // rerun setup after a grant, and that run registers the listeners again.
        mapFragment.getMapAsync(PlanYourOutingActivity.this);

    }

    //Scrolls the restaurant recyclerview to the restaurant nearest to the given point
    public void autoScroll(String administrativeArea, Double pointLatitude, Double pointLongitude) {
        // Picks which restaurant card to show. An empty administrative area steps the list one
        // card forward. For the literal area Tamil Nadu it jumps to the card whose featured marker
        // is nearest the point. For any other area it jumps according to how many places are in
        // searchLocationArrayList.
        LatLng point = new LatLng(pointLatitude, pointLongitude);
        // Distances are in metres and are rounded to two decimals before comparing, e.g. 1234.567
        // m becomes 1234.57, with a dot in every locale so that Double.valueOf can read it.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));

        // These four great-circle distances in metres read the featured marker option fields and
        // run outside the try. plotFeaturedRestaurantsMarkers must therefore have assigned those
        // fields before any call.
        Double distToEatStreet = Double.valueOf(df.format(SphericalUtil.computeDistanceBetween(point, eatStreetMarkerOptions.getPosition())));
        Double distToMathsya = Double.valueOf(df.format(SphericalUtil.computeDistanceBetween(point, mathsyaMarkerOptions.getPosition())));
        Double distToBurgerman = Double.valueOf(df.format(SphericalUtil.computeDistanceBetween(point, burgermanBessieMarkerOptions.getPosition())));
        Double distToDayAndNight = Double.valueOf(df.format(SphericalUtil.computeDistanceBetween(point, dayAndNightMarkerOptions.getPosition())));

        try {

            int firstVisible;

            LinearLayoutManager layoutManager = ((LinearLayoutManager) Objects.requireNonNull(restaurantRecyclerView.getLayoutManager()));

            // Returns -1 when no card is fully visible. That matches none of the step-forward
            // cases below, so nothing scrolls then.
            firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();

            Log.d("firstVisible", "firstVisible" + firstVisible);

            Log.d("totalcount", "firstVisible" + restaurantRecyclerViewAdapter.getItemCount());

            // An empty or single-space area selects the step-forward branch. A null area throws on
            // equals inside the try and is only logged.
            if (!administrativeArea.equals("") && !administrativeArea.equals(" ") && !administrativeArea.isEmpty()) {

                if (administrativeArea.equals("Tamil Nadu")) {

                    // Each test needs a strict less-than against all three other distances. When
                    // two restaurants share the smallest rounded distance, no branch matches and
                    // the list stays put. Example: distToBurgerman 900.12, distToEatStreet 3000,
                    // distToDayAndNight 450.5 and distToMathsya 2000 select the second test,
                    // position 1.
                    if (distToBurgerman < distToEatStreet && distToBurgerman < distToDayAndNight && distToBurgerman < distToMathsya) {

                        restaurantRecyclerView.scrollToPosition(0);

                        // A new RestaurantRecyclerViewAdapter.SnapHelperOneByOne is attached to
                        // the list after each jump.
                        RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                        snapHelper.attachToRecyclerView(restaurantRecyclerView);

                    } else if (distToDayAndNight < distToEatStreet && distToDayAndNight < distToMathsya && distToDayAndNight < distToBurgerman) {

                        restaurantRecyclerView.scrollToPosition(1);

                        RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                        snapHelper.attachToRecyclerView(restaurantRecyclerView);

                    } else if (distToMathsya < distToDayAndNight && distToMathsya < distToEatStreet && distToMathsya < distToBurgerman) {

                        restaurantRecyclerView.scrollToPosition(2);

                        RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                        snapHelper.attachToRecyclerView(restaurantRecyclerView);

                    } else if (distToEatStreet < distToDayAndNight && distToEatStreet < distToMathsya && distToEatStreet < distToBurgerman) {

                        restaurantRecyclerView.scrollToPosition(3);

                        RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                        snapHelper.attachToRecyclerView(restaurantRecyclerView);

                    }


                } else if (searchLocationArrayList.size() == 1) {

                    // Outside that area the jump depends only on the place count: 1, 2, 3, 4 and 5
                    // places give positions 1, 2, 3, 3 and 4, and larger counts do nothing. While
                    // fewer than two places exist, searchLocationArrayList is null, so the size
                    // check throws and the catch logs it.
                    restaurantRecyclerView.scrollToPosition(1);

                    RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                    snapHelper.attachToRecyclerView(restaurantRecyclerView);

                } else if (searchLocationArrayList.size() == 2) {

                    restaurantRecyclerView.scrollToPosition(2);

                    RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                    snapHelper.attachToRecyclerView(restaurantRecyclerView);

                } else if (searchLocationArrayList.size() == 3) {

                    restaurantRecyclerView.scrollToPosition(3);

                    RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                    snapHelper.attachToRecyclerView(restaurantRecyclerView);

                } else if (searchLocationArrayList.size() == 4) {

                    restaurantRecyclerView.scrollToPosition(3);

                    RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                    snapHelper.attachToRecyclerView(restaurantRecyclerView);

                } else if (searchLocationArrayList.size() == 5) {

                    restaurantRecyclerView.scrollToPosition(4);

                    RestaurantRecyclerViewAdapter.SnapHelperOneByOne snapHelper = new RestaurantRecyclerViewAdapter.SnapHelperOneByOne();
                    snapHelper.attachToRecyclerView(restaurantRecyclerView);

                }

            } else {


                // In step-forward mode the last card wraps to position 0; otherwise the list moves
                // from position n to n+1 for n from 0 to 5. Example with four cards: a first fully
                // visible card of 3 equals count-1 and wraps to 0, while card 1 moves to 2.
                if (firstVisible == (restaurantRecyclerViewAdapter.getItemCount() - 1)) {

                    restaurantRecyclerView.scrollToPosition(0);


                } else if (firstVisible == 0) {

                    restaurantRecyclerView.scrollToPosition(1);

                } else if (firstVisible == 1) {

                    restaurantRecyclerView.scrollToPosition(2);

                } else if (firstVisible == 2) {

                    restaurantRecyclerView.scrollToPosition(3);

                } else if (firstVisible == 3) {

                    restaurantRecyclerView.scrollToPosition(4);

                } else if (firstVisible == 4) {

                    restaurantRecyclerView.scrollToPosition(5);

                } else if (firstVisible == 5) {

                    restaurantRecyclerView.scrollToPosition(6);

                }
            }

        } catch (Exception e) {

            Log.d("autoscroll", "autoscroll error: " + e);

        }

        restaurantRecyclerView = findViewById(R.id.featured_restaurant_recycler_view);

    }

    public boolean googleServicesAvailable() {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int isAvailable = api.isGooglePlayServicesAvailable(this);
        // SUCCESS is the only result that returns true. A user-resolvable result shows Play
        // services' own error dialog, and an unresolvable one shows a toast. Both still return
        // false, so onCreate skips the layout.
        if (isAvailable == ConnectionResult.SUCCESS) {

            return true;

        } else if (api.isUserResolvableError(isAvailable)) {

            Dialog dialog = api.getErrorDialog(this, isAvailable, 0);

            dialog.show();

        } else {
            Toast.makeText(this, "Can't connect to play services  \uD83D\uDE13", Toast.LENGTH_LONG).show();

        }
        return false;
    }

    private void setDefaultMapStyle() {

        // Called by onMapReady only when the launching intent has no map_style extra. Each branch
        // loads a raw JSON style and announces it in a toast.
        now = Calendar.getInstance();

        hour = now.get(Calendar.HOUR_OF_DAY);

        // Chooses a style by the hour of day, 0 to 23: hours 1–6 give night, 7–9 aubergine, 10–12
        // silver, 13–18 retro and 19–23 dark. Hour 0 matches no range and falls to the final else,
        // which also loads retro. For example, 00:30 gives retro and 19:05 gives dark.
        if (hour >= 1 && hour <= 6) {

            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.night_style_json);

            mGoogleMap.setMapStyle(mapStyleOptions);

            Toast.makeText(PlanYourOutingActivity.this, "Night Style Map Loaded  \uD83C\uDF0E", Toast.LENGTH_SHORT).show();

        } else if (hour > 6 && hour <= 9) {

            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.aubergine_style_json);

            mGoogleMap.setMapStyle(mapStyleOptions);

            Toast.makeText(PlanYourOutingActivity.this, "Aubergine Style Map Loaded  \uD83C\uDF0E", Toast.LENGTH_SHORT).show();

        } else if (hour > 9 && hour <= 12) {

            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.silver_style_json);

            mGoogleMap.setMapStyle(mapStyleOptions);

            Toast.makeText(PlanYourOutingActivity.this, "Silver Style Map Loaded  \uD83C\uDF0E", Toast.LENGTH_SHORT).show();

        } else if (hour > 12 && hour <= 18) {

            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.retro_style_json);

            mGoogleMap.setMapStyle(mapStyleOptions);

            Toast.makeText(PlanYourOutingActivity.this, "Retro Style Map Loaded  \uD83C\uDF0E ", Toast.LENGTH_SHORT).show();

        } else if (hour > 18 && hour <= 24) {

            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.dark_style_json);

            mGoogleMap.setMapStyle(mapStyleOptions);

            Toast.makeText(PlanYourOutingActivity.this, "Dark Style Map Loaded  \uD83C\uDF0E ", Toast.LENGTH_SHORT).show();

        } else {

            MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.retro_style_json);

            mGoogleMap.setMapStyle(mapStyleOptions);

            Toast.makeText(PlanYourOutingActivity.this, "Retro Style Map Loaded  \uD83C\uDF0E ", Toast.LENGTH_SHORT).show();

        }


    }

    //Opens the Zomato screen for the given coordinates
    private void openZomatoRestaurantForArea(Double zomatoLat, Double zomatoLng, String titleString) {

        try {

            // Starts ZomatoIntegration with the coordinates as Double extras under zomato_lat and
            // zomato_lng. A failure to start is only logged.
            Intent intent = new Intent(getApplicationContext(), ZomatoIntegration.class);

            intent.putExtra("zomato_lat", zomatoLat);

            intent.putExtra("zomato_lng", zomatoLng);

            startActivity(intent);

        } catch (Exception e) {

            Log.d("zomato intent", "openZomatoRestaurantForArea error: " + e);

        }

    }

    //Handles the result of the location permission request
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the REQUEST_LOCATION prompt is handled. An empty result array, as from an
        // interrupted request, is treated as a denial.
        if (requestCode == REQUEST_LOCATION) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(PlanYourOutingActivity.this, "Permission Granted  \uD83D\uDC4D", Toast.LENGTH_SHORT).show();

                    // A grant reruns initMap, so onMapReady runs again. This time it passes its
                    // permission check and completes the setup it skipped on the first run.
                    initMap();

                }

            } else {

                Toast.makeText(PlanYourOutingActivity.this, "Permission Denied  \uD83D\uDE25", Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        // Stored in a field because the listeners and helper methods all reach the map through
        // mGoogleMap.
        mGoogleMap = googleMap;

        // Enabling the my-location layer throws a SecurityException when no location permission is
        // held. The button and zoom-control settings follow it in the same try, so they are
        // skipped too in that case, and the exception is only logged.
        try {

            mGoogleMap.setOnPoiClickListener(this);

            mGoogleMap.setBuildingsEnabled(true);

            mGoogleMap.getUiSettings().setIndoorLevelPickerEnabled(true);

            mGoogleMap.getUiSettings().setTiltGesturesEnabled(true);

            mGoogleMap.getUiSettings().setRotateGesturesEnabled(true);

            mGoogleMap.setMyLocationEnabled(true);

            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

            mGoogleMap.getUiSettings().setZoomControlsEnabled(true);

        } catch (Exception e) {

            Log.d("setMyLocationEnabled", "setMyLocationEnabled: " + e);

        }

        // Applies the saved toggle states to the new map instance. With the initial values, only
        // the 3D chip is highlighted.
        if (traficStatus) {

            trafficEnabledButton.setBackground(getDrawable(R.drawable.chip_border));

            mGoogleMap.setTrafficEnabled(true);

        }

        if (threeDimensionStatus) {

            thirdDimensionEnabledButton.setBackground(getDrawable(R.drawable.chip_border));

            mGoogleMap.setBuildingsEnabled(true);

        }

        // Each toggle flips its flag, the map setting and the chip background together. It then
        // closes the layers popup and resets the layers button icon to match the closed state.
        trafficEnabledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mapLayersButtonOpen = false;

                if (traficStatus) {

                    trafficEnabledButton.setBackground(null);

                    mGoogleMap.setTrafficEnabled(false);

                    traficStatus = false;

                } else {

                    trafficEnabledButton.setBackground(getDrawable(R.drawable.chip_border));

                    mGoogleMap.setTrafficEnabled(true);

                    traficStatus = true;

                    Toast.makeText(getApplicationContext(), "Traffic is enabled", Toast.LENGTH_SHORT).show();

                }

                mapLayersButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_layers_black_24dp));

                mapLayersRelativeLayoutPopup.setVisibility(View.GONE);

            }
        });

        thirdDimensionEnabledButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mapLayersButtonOpen = false;

                if (threeDimensionStatus) {

                    thirdDimensionEnabledButton.setBackground(null);

                    mGoogleMap.setBuildingsEnabled(false);

                    threeDimensionStatus = false;

                } else {

                    thirdDimensionEnabledButton.setBackground(getDrawable(R.drawable.chip_border));

                    mGoogleMap.setBuildingsEnabled(true);

                    threeDimensionStatus = true;

                    Toast.makeText(getApplicationContext(), "3D Maps enabled", Toast.LENGTH_SHORT).show();

                }

                mapLayersButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_layers_black_24dp));

                mapLayersRelativeLayoutPopup.setVisibility(View.GONE);

            }
        });

        try {

            // position on right bottom
            if (myMapView != null && myMapView.findViewById(Integer.parseInt("1")) != null) {

                // Moves the my-location button to the bottom right by editing its RelativeLayout
                // rules: top alignment is dropped, bottom alignment added, and right and bottom
                // margins of 30 and 300 pixels applied. The views are found by numeric ids inside
                // the map fragment's own hierarchy. If a lookup or cast fails, the exception is
                // logged and the default position stays.
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ((View) myMapView.findViewById(Integer.parseInt("1")).getParent())
                        .findViewById(Integer.parseInt("2"))
                        .getLayoutParams();

                // position on right bottom

                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                rlp.setMargins(0, 0, 30, 300);

            }

        } catch (Exception e) {

            Log.d("curr location icon", "curr location icon error: " + e);

        }

        // Without either location permission, this asks for fine location and returns here.
        // Featured markers, most button listeners, the search box and the map styling then stay
        // unset until onRequestPermissionsResult reruns initMap after a grant.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //If permission not granted, request permission

            Toast.makeText(this, "You have disabled location permissions for the app. Goto settings->location to enable it to enjoy all app features. ", Toast.LENGTH_SHORT).show();

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);

            return;

        } else {

            // Featured markers are placed before any search can happen, because autoScroll reads
            // their positions.
            plotFeaturedRestaurantsMarkers();

            btnFlag = true;

            mGoogleMap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
                @Override
                public void onCameraMove() {

                }
            });

            restaurantRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int firstVisibleRecView = restaurantLinearLayoutManager.findFirstVisibleItemPosition();

                    // Jumps back to position 0 when the first visible position is nonzero and an
                    // exact multiple of the adapter's item count. For example, with a count of 4,
                    // position 4 or 8 triggers the jump while positions 1 to 3 do not.
                    if (firstVisibleRecView != 0 && !(firstVisibleRecView % restaurantRecyclerViewAdapter.getItemCount() != 0)) {
                        recyclerView.getLayoutManager().scrollToPosition(0);
                    }
                }
            });

            // Toggles the layers popup. The button shows the clear_all drawable while the popup is
            // open and the layers icon while it is closed, and mapLayersButtonOpen records which.
            mapLayersButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!mapLayersButtonOpen) {

                        mapLayersButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.clear_all));

                        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_enter));
                        mapLayersRelativeLayoutPopup.setVisibility(View.VISIBLE);
                        mapLayersButtonOpen = true;

                    } else {

                        mapLayersButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_layers_black_24dp));

                        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pop_enter));
                        mapLayersRelativeLayoutPopup.setVisibility(View.GONE);
                        mapLayersButtonOpen = false;

                    }

                }
            });

            nearByPlacesMenuLinearLayout = findViewById(R.id.nearby_places_menu_ll);

            findNearByPlaceButton = findViewById(R.id.find_nearby_places_btn);

            nearByPlacesLinearLayoutPopup = findViewById(R.id.nearby_places_popup_ll);

            findNearByPlaceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles the place types popup, like the layers button above.
                    if (findNearByPlacesBtnOpen == 0) {

                        findNearByPlaceButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.clear_all));
                        nearByPlacesLinearLayoutPopup.setVisibility(View.VISIBLE);
                        findNearByPlacesBtnOpen = 1;

                    } else {

                        findNearByPlaceButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_black_24dp));
                        nearByPlacesLinearLayoutPopup.setVisibility(View.GONE);
                        findNearByPlacesBtnOpen = 0;

                    }

                }
            });

            // Each element both sets a field and fills the array. Index i here pairs with index i
            // of nearByPlaceTypes in the loop below; for example, index 5 is the car rental view
            // and car_rental.
            ImageView[] nearByPlaceTypeViews = {
                    restaurantImageView = findViewById(R.id.restaurant_image_view_id),
                    hospitalImageView = findViewById(R.id.hospital_image_view_id),
                    groceryImageView = findViewById(R.id.grocery_image_view_id),
                    schoolImageView = findViewById(R.id.school_image_view_id),
                    barImageView = findViewById(R.id.bar_image_view_id),
                    carRentalImageView = findViewById(R.id.car_rental_image_view_id),
                    clothingStoreImageView = findViewById(R.id.clothing_store_image_view_id),
                    lodgeImageView = findViewById(R.id.lodge_image_view_id),
                    movieImageView = findViewById(R.id.movie_image_view_id),
                    nightClubImageView = findViewById(R.id.night_club_image_view_id),
                    sportsImageView = findViewById(R.id.sports_image_view_id),
                    atmImageView = findViewById(R.id.atm_image_view_id),
                    policeImageView = findViewById(R.id.police_image_view_id),
                    bankImageView = findViewById(R.id.bank_image_view_id)};

            // The place type of each view above, in the same order.
            String[] nearByPlaceTypes = {"restaurant", "hospital", "grocery", "school", "bar", "car_rental", "clothing_store",
                    "lodging", "movie_theater", "night_club", "sports", "atm", "police", "bank"};

            // The type is copied into a final local on each iteration, so every anonymous listener
            // keeps its own value. A click hides the popup and starts the search for that type.
            for (int i = 0; i < nearByPlaceTypeViews.length; i++) {

                final String nearByPlaceType = nearByPlaceTypes[i];

                nearByPlaceTypeViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

                        nearByPlacesLinearLayoutPopup.setVisibility(View.GONE);

                        displayNearByPlacesByType(nearByPlaceType);

                    }
                });

            }

            // Selecting a map-type chip sets that type and clears the other two chips' flags and
            // backgrounds. Tapping the selected chip again only clears its own flag and
            // background, since only the selecting branch calls setMapType. Either way the layers
            // popup closes.
            satelliteMapStyeLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (satelliteStatus) {

                        satelliteStatus = false;

                        satelliteMapStyeLL.setBackground(null);

                    } else {

                        satelliteStatus = true;

                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

                        hybridStatus = false;

                        hybridMapStyleLL.setBackground(null);

                        terrainStatus = false;

                        terrainMapStyleLL.setBackground(null);

                        Toast.makeText(getApplicationContext(), "Satellite Style Map Loaded  \uD83C\uDF0E ", Toast.LENGTH_SHORT).show();

                    }

                    mapLayersRelativeLayoutPopup.setVisibility(View.GONE);

                    mapLayersButtonOpen = false;

                    mapLayersButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_layers_black_24dp));

                }
            });

            hybridMapStyleLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (hybridStatus) {

                        hybridStatus = false;

                        hybridMapStyleLL.setBackground(null);

                    } else {

                        hybridStatus = true;

                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

                        satelliteStatus = false;

                        satelliteMapStyeLL.setBackground(null);

                        terrainStatus = false;

                        terrainMapStyleLL.setBackground(null);

                        Toast.makeText(getApplicationContext(), "Hybrid Style Map Loaded  \uD83C\uDF0E ", Toast.LENGTH_SHORT).show();

                    }

                    mapLayersRelativeLayoutPopup.setVisibility(View.GONE);

                    mapLayersButtonOpen = false;

                    mapLayersButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_layers_black_24dp));

                }
            });

            terrainMapStyleLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (terrainStatus) {

                        terrainStatus = false;

                        terrainMapStyleLL.setBackground(null);

                    } else {

                        terrainStatus = true;

                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);

                        satelliteStatus = false;

                        satelliteMapStyeLL.setBackground(null);

                        hybridStatus = false;

                        hybridMapStyleLL.setBackground(null);

                        Toast.makeText(getApplicationContext(), "Terrain Style Map Loaded  \uD83C\uDF0E ", Toast.LENGTH_SHORT).show();

                    }

                    mapLayersRelativeLayoutPopup.setVisibility(View.GONE);

                    mapLayersButtonOpen = false;

                    mapLayersButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_layers_black_24dp));
                }
            });

            // Directions need at least two places and a found central location.
            // searchLocationArrayList is null both before any place and while only one place
            // exists, because drawPolygon builds it only from the second marker on. Both states
            // therefore get the add-a-location shake and toast.
            directionsCentralLocationImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (searchLocationArrayList == null) {

                        // Animates translationX through 0, 25, -25 and so on back to 0 over 300
                        // ms, a sideways shake used as the refusal cue throughout this screen.
                        ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 5, -5, 0).setDuration(300).start();

                        Toast.makeText(getApplicationContext(), "Please add a location first  \uD83D\uDE0B", Toast.LENGTH_LONG).show();

                    } else if (searchLocationArrayList.size() > 1) {

                        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

                        try {

                            if (centralLocationStatus) {

                                directionsCentralLocationImageView.setAlpha(1f);

                                if (!centroidMarker.getTitle().equals("") && centroidMarker.getTitle() != null && !centroidMarker.getTitle().equals(" ")) {

                                    final String[] message = new String[1];

                                    message[0] = "";

                                    String address = centroidMarker.getTitle().substring(17, centroidMarker.getTitle().length());

                                    Log.d("message", "message::" + address);

                                    String[] tokens = address.split("\\s+");

                                    // Joins the whitespace-separated address tokens with plus
                                    // signs for the navigation query. Tokens 12, Beach and Road
                                    // give 12+Beach+Road+, each token followed by a plus.
                                    for (int i = 0; i < tokens.length; i++) {

                                        message[0] = message[0].concat(tokens[i] + "+");

                                    }

                                    // Create a Uri from an intent string. Use the result to create an Intent.
                                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" + message[0]);

                                    // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
                                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                    // Make the Intent explicit by setting the Google Maps package
                                    mapIntent.setPackage("com.google.android.apps.maps");
                                    // Attempt to start an activity that can handle the Intent
                                    startActivity(mapIntent);

                                } else {

                                    ObjectAnimator.ofFloat(directionsCentralLocationImageView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                                    Toast.makeText(getApplicationContext(), "Please find central location first before opening directions", Toast.LENGTH_LONG).show();

                                }

                            } else {

                                ObjectAnimator.ofFloat(directionsCentralLocationImageView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                                Toast.makeText(getApplicationContext(), "Please find central location first before opening directions", Toast.LENGTH_LONG).show();

                            }

                        } catch (Exception e) {

                            // Any exception in the block lands here, including
                            // ActivityNotFoundException when the maps app is not installed, and
                            // the toast appends the exception text.
                            Toast.makeText(getApplicationContext(), "Please find central location first before opening directions" + e, Toast.LENGTH_LONG).show();

                        }


                    } else if (searchLocationArrayList.size() == 1) {

                        Toast.makeText(getApplicationContext(), "Find the central location first", Toast.LENGTH_LONG).show();

                        ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                    }


                }
            });


            // Shares the central address as text through the system chooser. It has the same
            // preconditions as directions: a non-null place list with more than one entry and
            // centralLocationStatus true.
            shareCentralLocationImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (searchLocationArrayList == null) {

                        ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                        Toast.makeText(getApplicationContext(), "Please add a location first  \uD83D\uDE0B", Toast.LENGTH_LONG).show();

                    } else if (searchLocationArrayList.size() > 1) {

                        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

                        try {

                            if (centralLocationStatus) {

                                shareCentralLocationImageView.setAlpha(1f);

                                if (!centroidMarker.getTitle().equals("") && centroidMarker.getTitle() != null && !centroidMarker.getTitle().equals(" ")) {

                                    final String[] url = new String[1];

                                    url[0] = "";

                                    String address = centroidMarker.getTitle().substring(17, centroidMarker.getTitle().length());

                                    Log.d("message", "message::" + address);

                                    String[] tokens = address.split("\\s+");

                                    for (int i = 0; i < tokens.length; i++) {

                                        url[0] = url[0].concat(tokens[i]);

                                    }

                                    // The message embeds a maps query link built from the address
                                    // tokens. ACTION_SEND with text/plain lets any text-sharing
                                    // app receive it.
                                    String shareBody = "Hey I used City Square app to find the central location. It's at: " + "http://maps.google.co.in/maps?q=" + url[0];
                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(sharingIntent, "Share"));

                                } else {

                                    ObjectAnimator.ofFloat(shareCentralLocationImageView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                                    Toast.makeText(getApplicationContext(), "Please find central location first before sharing it", Toast.LENGTH_LONG).show();

                                }

                            } else {

                                ObjectAnimator.ofFloat(shareCentralLocationImageView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                                Toast.makeText(getApplicationContext(), "Please find central location first before sharing it", Toast.LENGTH_LONG).show();

                            }

                        } catch (Exception e) {

                            ObjectAnimator.ofFloat(shareCentralLocationImageView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                            Toast.makeText(getApplicationContext(), "Please find central location first before sharing it", Toast.LENGTH_LONG).show();

                        }


                    } else if (searchLocationArrayList.size() == 1) {

                        Toast.makeText(getApplicationContext(), "Find the central location first", Toast.LENGTH_LONG).show();

                        ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                    }

                }
            });

            // With two or more places, this lights the share and directions buttons with a
            // horizontal scale-in and computes the centroid. Exceptions thrown out of centroid,
            // such as for an empty geocoder result, land in this catch and show a generic toast.
            findCommonPlaceBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (searchLocationArrayList == null) {

                        ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                        Toast.makeText(getApplicationContext(), "Please add a location first  \uD83D\uDE0B", Toast.LENGTH_LONG).show();

                    } else if (searchLocationArrayList.size() > 1) {

                        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

                        try {

                            shareCentralLocationImageView.setAlpha(1f);

                            directionsCentralLocationImageView.setAlpha(1f);

                            ObjectAnimator scaleDown = ObjectAnimator.ofFloat(shareCentralLocationImageView, View.SCALE_X, 0.0f, 1.0f);

                            scaleDown.setDuration(300);

                            scaleDown.start();

                            ObjectAnimator directionsObjectAnimator = ObjectAnimator.ofFloat(directionsCentralLocationImageView, View.SCALE_X, 0.0f, 1.0f);

                            directionsObjectAnimator.setDuration(300);

                            directionsObjectAnimator.start();

                            centroid(searchLocationArrayList);

                        } catch (Exception e) {

                            Toast.makeText(getApplicationContext(), "Something went wrong. Try again later", Toast.LENGTH_LONG).show();


                        }

                    } else if (searchLocationArrayList.size() == 1) {

                        Toast.makeText(getApplicationContext(), "Enter another area to find the common place", Toast.LENGTH_LONG).show();

                        ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                    } else {

                        ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

                        Toast.makeText(getApplicationContext(), "Please add a location first  \uD83D\uDE0B", Toast.LENGTH_LONG).show();

                    }

                }
            });



            // Adds a current-location marker on the first successful press, titled with the
            // reverse-geocoded address line when one is found. Returning false lets the map still
            // run its default centering on the user.
            mGoogleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
                @Override
                public boolean onMyLocationButtonClick() {

                    if (btnFlag) {

                        try {

                            currentLocationLatLng = new LatLng(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude());
                            currentLocationMarkerOptions = new MarkerOptions();

                            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                            try {

                                // If the geocoder throws IOException or finds nothing, the title
                                // stays null. The info window adapter then falls back to the
                                // default window, which shows the coordinate snippet.
                                List<Address> addresses = geocoder.getFromLocation(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude(), 1);

                                if (null != addresses && addresses.size() > 0) {

                                    Address address = addresses.get(0);
                                    currentLocationMarkerOptions.title("You are currently at: " + address.getAddressLine(0));

                                }

                            } catch (IOException ex) {

                                Log.e("geocoder_error", "Geocoder is not working!", ex);

                            }

                            currentLocationMarkerOptions.position(currentLocationLatLng);

                            currentLocationMarkerOptions.snippet("Latitude: " + mGoogleMap.getMyLocation().getLatitude() + " Longitude: " + mGoogleMap.getMyLocation().getLongitude());

                            currentLocationMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.userlocationmarker));

                            mGoogleMap.addMarker(currentLocationMarkerOptions);

                            // Cleared only after the marker was added. If getMyLocation is null,
                            // the exception path keeps btnFlag true and the next press tries
                            // again.
                            btnFlag = false;

                        } catch (Exception e) {

                            Toast.makeText(getApplicationContext(), "Please switch on your location and try again. \uD83D\uDE0B", Toast.LENGTH_LONG).show();

                        }

                    }

                    return false;
                }
            });

            // Unlike remove-all, this clear does not replot the featured markers, so none remain
            // on the map afterwards. Both clears reset the central-location state and dim share
            // and directions.
            clearMarkersBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clearMarkersLinearLayout.setVisibility(View.INVISIBLE);

                    removeEverything();

                    addedLocationHorizontalScrollview.setVisibility(View.GONE);

                    removeAllLinearLayout.setVisibility(View.GONE);

                    addedLocationLinearLayout.removeAllViewsInLayout();

                    shareCentralLocationImageView.setAlpha(.30f);

                    directionsCentralLocationImageView.setAlpha(.30f);

                    centralLocationStatus = false;

                }
            });

            // A map_style extra picks a style by exact string match. A value matching none of the
            // five names leaves the map's default look, and only a missing extra falls back to the
            // time-based setDefaultMapStyle. addLocation reads the same extra to colour its chips.
            if (getIntent().getStringExtra("map_style") != null) {

                if (Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.dark_style_json")) {

                    MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.dark_style_json);

                    mGoogleMap.setMapStyle(mapStyleOptions);

                    Toast.makeText(this, "Dark Style Map Loaded \uD83C\uDF0E", Toast.LENGTH_LONG).show();

                } else if (Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.aubergine_style_json")) {

                    MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.aubergine_style_json);

                    mGoogleMap.setMapStyle(mapStyleOptions);

                    Toast.makeText(this, "Aubergine Style Map Loaded \uD83C\uDF0E", Toast.LENGTH_LONG).show();

                } else if (Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.silver_style_json")) {

                    MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.silver_style_json);

                    mGoogleMap.setMapStyle(mapStyleOptions);

                    Toast.makeText(this, "Silver Style Map Loaded \uD83C\uDF0E", Toast.LENGTH_LONG).show();

                } else if (Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.retro_style_json")) {

                    MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.retro_style_json);

                    mGoogleMap.setMapStyle(mapStyleOptions);

                    Toast.makeText(this, "Retro Style Map Loaded \uD83C\uDF0E", Toast.LENGTH_LONG).show();

                } else if (Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.night_style_json")) {

                    MapStyleOptions mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.night_style_json);

                    mGoogleMap.setMapStyle(mapStyleOptions);

                    Toast.makeText(this, "Night Style Map Loaded \uD83C\uDF0E", Toast.LENGTH_LONG).show();

                }

            } else {

                setDefaultMapStyle();

            }

            // Assigned only here, late in onMapReady. Earlier users of geoLocateEditText, such as
            // the speech result, depend on this run having finished.
            geoLocateEditText = findViewById(R.id.goToLoc_addr_editText);

            geoLocateEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Reacting only to ACTION_DOWN keeps one Enter press from adding the place
                    // twice, once for down and once for up. Returning true consumes the key event.
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Perform action on key press
                        addLocation(v);
                        return true;
                    }
                    return false;
                }
            });

            if (mGoogleMap != null) {

                // A long press reverse-geocodes the pressed point and adds it like a typed place
                // through setMarker. It adds no chip to the strip and does not scroll the
                // restaurant list.
                mGoogleMap.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
                    @Override
                    public void onMapLongClick(@NonNull LatLng latLng) {

                        Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                        List<Address> addresses = null;

                        // Reset so a lookup that finds nothing does not reuse an earlier address.
                        localityPolygon = countryNamePolygon = adminAreaPolygon = subLocalityPolygon = addressLinesPolygon = null;

                        try {

                            // An empty result makes get(0) throw IndexOutOfBoundsException, which
                            // is caught along with IOException. The fields then stay null from the
                            // reset above, and the connectivity toast is shown instead of a
                            // marker.
                            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);

                            Address addressPolygon = addresses.get(0);

                            localityPolygon = addressPolygon.getLocality();

                            countryNamePolygon = addressPolygon.getCountryName();

                            adminAreaPolygon = addressPolygon.getAdminArea();

                            subLocalityPolygon = addressPolygon.getSubLocality();

                            addressLinesPolygon = addressPolygon.getAddressLine(0);

                        } catch (IOException | IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }

                        // One non-null part is enough to place the marker. Null parts become the
                        // text null in setMarker's fallback title, and the info window adapter
                        // strips them.
                        if (localityPolygon != null || countryNamePolygon != null || adminAreaPolygon != null || subLocalityPolygon != null) {

                            setMarker(localityPolygon, countryNamePolygon, adminAreaPolygon, subLocalityPolygon, latLng.latitude, latLng.longitude, addressLinesPolygon);

                        } else {

                            Toast.makeText(getApplicationContext(), "Ensure to have a good Wifi/Data Connection", Toast.LENGTH_SHORT).show();

                        }


                    }
                });

                // Only drag end does anything. Dragging moves an added marker without redrawing
                // the polygon, but drawPolygon reads live marker positions, so the new spot is
                // used the next time a place is added.
                mGoogleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                    @Override
                    public void onMarkerDragStart(Marker marker) {
                    }

                    @Override
                    public void onMarkerDrag(Marker marker) {
                    }

                    @Override
                    public void onMarkerDragEnd(Marker marker) {

                        try {
                            Geocoder geocoder = new Geocoder(PlanYourOutingActivity.this);
                            LatLng ll = marker.getPosition();
                            double lat = ll.latitude;
                            double lng = ll.longitude;
                            list = null;
                            try {
                                list = geocoder.getFromLocation(lat, lng, 1);
                                // getCurrentLocation runs on each drag end, refreshing the stored
                                // last-known coordinates or requesting permission. If an
                                // IOException leaves list null, the get below throws into the
                                // outer catch, which logs it.
                                getCurrentLocation(geocoder);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Address add = list.get(0);
                            // Retitles the marker from the new address parts joined with a comma
                            // and space. Missing parts appear as null and are removed when the
                            // info window is built.
                            marker.setTitle(add.getSubLocality() + ", " + add.getLocality() + ", " + add.getAdminArea() + ", " + add.getCountryName());
                            marker.showInfoWindow();
                        } catch (Exception e) {

                            Log.d("onMarkerDragEnd", "marker error: " + e);

                        }


                    }
                });

                mGoogleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(final Marker marker) {
                        // A marker without a title, such as the my-location marker when geocoding
                        // failed, gets the map's default window with its snippet.
                        if (marker.getTitle() == null) {
                            return null;
                        }

                        // Builds a custom window from marker_info_window for every titled marker.
                        // A tap on the window is handled by the OnInfoWindowClickListener
                        // registered below.
                        View v = getLayoutInflater().inflate(R.layout.marker_info_window, null);

                        TextView textView = v.findViewById(R.id.locality_textView_id);
                        ImageView imageView = v.findViewById(R.id.whatsapp_imageview_id);

                        // Partner markers get the order-food second line, and titles containing
                        // the other checked name get an alternative second line and chevron icon.
                        // Other markers keep the layout's defaults.
                        if (marker.getTitle().contains("CS Restaurant Partner")) {

                            TextView infoWindow2ndLine = v.findViewById(R.id.info_window_text_2nd_line);

                            infoWindow2ndLine.setText(R.string.order_food_text);

                            infoWindow2ndLine.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                        } else if (marker.getTitle().contains("Tattva")) {

                            TextView infoWindow2ndLine = v.findViewById(R.id.info_window_text_2nd_line);

                            infoWindow2ndLine.setText("Open Instagram Page");

                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_chevron_right_black_24dp));

                            infoWindow2ndLine.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });

                        }

                        // Central-location titles are shown unchanged. Any other title is cleaned
                        // of the null words that setMarker and the drag listener write for missing
                        // address parts.
                        if (!marker.getTitle().contains("Central location:")) {
                            String strarray[] = marker.getTitle().split(", ");

                            List<String> list = new ArrayList<String>(Arrays.asList(strarray));

                            // List.remove(Object) drops only the first null element, and the
                            // replace below removes any later null text. Example: null, null,
                            // Tamil Nadu, India becomes [null, Tamil Nadu, India]. Stripping the
                            // brackets and then null, gives " Tamil Nadu, India" with a leading
                            // space.
                            list.remove("null");

                            String title = list.toString().substring(1, list.toString().length() - 1).replace("null,", "");

                            Log.d("strarray", "title: " + list);

                            textView.setText(title);
                        } else {
                            textView.setText(marker.getTitle());
                        }

                        return v;

                    }

                    @Override
                    public View getInfoContents(Marker marker) {

                        // Consulted only when getInfoWindow returns null, for a marker without a
                        // title; null leaves the map's default window.
                        return null;
                    }
                });

            }

            if (mGoogleMap != null) {

                mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {

                        // Checks run in order and the first matching name wins, so a user marker
                        // whose address contains one of these names opens that page. Any unmatched
                        // marker, or one without a title, opens the in-app restaurant screen for its
                        // coordinates.
                        if (marker.getTitle() == null) {

                            openZomatoRestaurantForArea(marker.getPosition().latitude, marker.getPosition().longitude, null);

                        } else if (marker.getTitle().contains("Mathsya")) {

                            openInBrowser("https://www.zomato.com/chennai/br-mathsya-t-nagar");

                        } else if (marker.getTitle().contains("Day & Night")) {

                            openInBrowser("https://www.zomato.com/chennai/day-night-bistro-thuraipakkam");

                        } else if (marker.getTitle().contains("Eat Street")) {

                            openInBrowser("https://www.zomato.com/chennai/eat-street-saidapet");

                        } else if (marker.getTitle().contains("Asvah 24")) {

                            openInBrowser("https://www.zomato.com/chennai/asvah-24-neelangarai");

                        } else if (marker.getTitle().contains("Tattva ™️- The studio")) {

                            openInBrowser("https://www.instagram.com/tattva_thestudio/?utm_source=ig_embed");

                        } else if (marker.getTitle().contains("BurgerMan")) {

                            // Inside this branch, a title matching none of the three area names
                            // opens nothing.
                            if (marker.getTitle().contains("Nungambakkam")) {

                                openInBrowser("https://www.zomato.com/chennai/burgerman-nungambakkam");

                            } else if (marker.getTitle().contains("Besant Nagar")) {

                                openInBrowser("https://www.zomato.com/chennai/burgerman-besant-nagar");

                            } else if (marker.getTitle().contains("Egmore")) {

                                openInBrowser("https://www.zomato.com/chennai/burgerman-egmore");

                            }


                        } else if (marker.getTitle().contains("OMR Food Street")) {

                            openInBrowser("https://www.zomato.com/chennai/restaurants/in/omr-food-street-navallur");

                        } else if (marker.getTitle().contains("Bhangra Punjabi Dhaba")) {

                            openInBrowser("https://www.zomato.com/chennai/bhangra-kanathur");

                        } else if (marker.getTitle().contains("Burger Singh")) {

                            openInBrowser("https://www.zomato.com/ncr/restaurants/burger-singh-big-punjabi-burgers");

                        } else if (marker.getTitle().contains("Writer's Cafe")) {

                            openInBrowser("https://www.zomato.com/chennai/writers-cafe-gopalapuram");

                        } else {

                            openZomatoRestaurantForArea(marker.getPosition().latitude, marker.getPosition().longitude, marker.getTitle());

                        }

                    }
                });

            }

            if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                initMap();

            } else {

                if (mGoogleMap != null) {

                    mGoogleMap.setMyLocationEnabled(true);

                }

                mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

            }

        }

    }

    private void openInBrowser(String link) {

        // Opens the link with ACTION_VIEW in whichever app handles it. If none does, startActivity
        // throws and the failure is only logged.
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setData(Uri.parse(link));

            startActivity(intent);

        } catch (Exception e) {

            Log.d("openInBrowser error", "openInBrowserError");

        }


    }

    //Navigates to provided latitude and longitude
    private void goToLocation(double lat, double lng) {

        // Moves instantly with moveCamera, without animation, and keeps the current zoom. The
        // target is also stored in the latLng field.
        latLng = new LatLng(lat, lng);

        CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);

        mGoogleMap.moveCamera(update);

    }

    private void goToLocationZoom(double lat, double lng, float zoom) {

        latLng = new LatLng(lat, lng);

        // Same as goToLocation but also sets the zoom level. Callers pass 15, a street-level view.
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, zoom);

        mGoogleMap.moveCamera(update);

    }

    private void setCurrLocMarker() {

        try {

            // getMyLocation returns null before the map has a fix. The resulting exception skips
            // every assignment below and leaves currentLocationMarkerOptions null, which
            // displayNearByPlacesByType checks to stop.
            currentLocationLatLng = new LatLng(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude());
            currentLocationMarkerOptions = new MarkerOptions();
            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
            try {

                List<Address> addresses = geocoder.getFromLocation(mGoogleMap.getMyLocation().getLatitude(), mGoogleMap.getMyLocation().getLongitude(), 1);
                if (null != addresses && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    // Without an address the marker has no title, so it gets the default info
                    // window.
                    currentLocationMarkerOptions.title("You are currently at: " + address.getAddressLine(0));
                }
            } catch (IOException ex) {
                Log.e("", "Not able to connect to Geocoder!", ex);
            }
            currentLocationMarkerOptions.position(currentLocationLatLng);
            currentLocationMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.userlocationmarker));

            mGoogleMap.addMarker(currentLocationMarkerOptions);

            // Also stops the my-location button from adding a second marker, since both paths
            // share btnFlag.
            btnFlag = false;

        } catch (Exception e) {

            Toast.makeText(getApplicationContext(), "Please switch on your location and try again. \uD83D\uDE0B", Toast.LENGTH_LONG).show();

        }

    }

    //Display relevant location type markers on Google Maps
    private void displayNearByPlacesByType(String nearByPlaceName) {

        // Nearby search needs a current position. The first call tries to place the
        // current-location marker and returns if that failed; later calls read the live map
        // location each time.
        if (currentLocationMarkerOptions == null) {

            setCurrLocMarker();

            // No location fix yet: setCurrLocMarker has already asked to switch location on.
            if (currentLocationMarkerOptions == null) {
                return;
            }

        }

        latitude = mGoogleMap.getMyLocation().getLatitude();

        longitude = mGoogleMap.getMyLocation().getLongitude();

        // getUrl puts the point, an 8000 m radius and the type into the nearby-search URL. For
        // example, type atm at 13.0, 80.2 searches around that point.
        String url = getUrl(latitude, longitude, nearByPlaceName);

        // The map, the request URL and the type are passed positionally in one Object array to
        // GetNearbyPlacesData.execute.
        Object[] dataTransfer = new Object[3];

        dataTransfer[0] = mGoogleMap;

        dataTransfer[1] = url;

        dataTransfer[2] = nearByPlaceName;

        GetNearbyPlacesData getNearbyPlacesData = new GetNearbyPlacesData();

        getNearbyPlacesData.execute(dataTransfer);

        // Records that nearby results were requested and shows the clear-markers control, whose
        // removeEverything call clears the whole map.
        nearbyLocationStatus = true;

        clearMarkersLinearLayout.setVisibility(View.VISIBLE);

        // Returns the menu button to its closed icon and state, matching the popup that the type
        // listener already hid.
        if (findNearByPlacesBtnOpen == 1) {

            findNearByPlaceButton.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_menu_black_24dp));

            findNearByPlacesBtnOpen = 0;

        }

    }

    @Override
    public void onPoiClick(PointOfInterest pointOfInterest) {

        // Tapping a base-map point of interest only shows its name in a toast.
        Toast.makeText(getApplicationContext(), pointOfInterest.name, Toast.LENGTH_SHORT).show();

    }

    //Geocodes the entered location, marks it on the map and adds it to the added locations strip
    public void addLocation(View view) {

        // Validates the search text, geocodes it to the first match, marks it, scrolls the
        // restaurant list and adds a chip for it. Text shorter than three characters only steps
        // the restaurant list and shows a toast.
        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

        hideSoftKeyBoard();

        // Looked up again by id here rather than relying on onMapReady having set the field.
        geoLocateEditText = findViewById(R.id.goToLoc_addr_editText);

        final String locationEnteredInEditText = geoLocateEditText.getText().toString();

        try {

            if (locationEnteredInEditText.isEmpty()) {

                autoScroll("", 0.0, 0.0);

            }

        } catch (Exception e) {
            Toast.makeText(this, "Pls enter a location", Toast.LENGTH_LONG).show();
        }



        // Empty input shakes the box, steps the restaurant list forward and shows a toast; no
        // geocoding happens.
        if (locationEnteredInEditText.isEmpty()) {

            ObjectAnimator.ofFloat(geoLocateEditText, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(300).start();

            autoScroll("", 0.0, 0.0);

            Toast.makeText(this, "Location can't be empty. Pls enter a location  \uD83D\uDE05", Toast.LENGTH_SHORT).show();

        } else if (locationEnteredInEditText.length() < 3) {

            autoScroll("", 0.0, 0.0);

            Toast.makeText(this, "Enter atleast 3 characters \uD83D\uDE05 ", Toast.LENGTH_SHORT).show();

        } else {

            Geocoder geocoder = new Geocoder(this, Locale.getDefault());

            try {

                // Forward geocoding keeps only the best match. An empty result makes get(0) throw,
                // and the shared catch below shows the valid-location toast, leaving the map and
                // chips untouched.
                List<Address> addressList = geocoder.getFromLocationName(locationEnteredInEditText, 1);

                Address address = addressList.get(0);

                String locality = address.getLocality();

                String countryName = address.getCountryName();

                final String administrativeArea = address.getAdminArea();

                String subLocality = address.getSubLocality();

                String addressLines = address.getAddressLine(0);

                if (locality != null) {

                    Toast.makeText(this, "Locality: " + locality, Toast.LENGTH_SHORT).show();

                }

                double latitude = address.getLatitude();

                double longitude = address.getLongitude();

                Log.d("lat", "lat:: " + latitude);

                Log.d("lng", "lng:: " + longitude);

                goToLocationZoom(latitude, longitude, 15);

                // setMarker adds the marker and, from the second place on, redraws the polygon and
                // rebuilds searchLocationArrayList. autoScroll on the next line may read that list
                // for its place count.
                setMarker(locality, countryName, administrativeArea, subLocality, latitude, longitude, addressLines);

                autoScroll(administrativeArea, latitude, longitude);

                geoLocateEditText.setText("");

                addedLocationHorizontalScrollview.setVisibility(View.VISIBLE);

                removeAllLinearLayout.setVisibility(View.VISIBLE);

                // Each successful search appends a text chip showing the text the user entered,
                // not the geocoded address.
                final TextView addedViewToHorizontalScrollview = new TextView(this);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                layoutParams.setMargins(10, 0, 0, 0);

                addedViewToHorizontalScrollview.setLayoutParams(layoutParams);

                addedViewToHorizontalScrollview.setTextSize(12);

                addedViewToHorizontalScrollview.setTypeface(Typeface.SANS_SERIF);

                // Dark, aubergine and night styles use chip_background with black text; silver and
                // retro use chip_background_color with white text. With no extra, the chip gets
                // the black-text look. An unrecognised extra leaves the TextView's default look.
                if (getIntent().getStringExtra("map_style") != null) {

                    if (Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.dark_style_json") || Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.aubergine_style_json") || Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.night_style_json")) {

                        addedViewToHorizontalScrollview.setBackground(getDrawable(R.drawable.chip_background));

                        addedViewToHorizontalScrollview.setTextColor(getResources().getColor(R.color.black));

                    } else if (Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.silver_style_json") || Objects.equals(getIntent().getStringExtra("map_style"), "R.raw.retro_style_json")) {

                        addedViewToHorizontalScrollview.setBackground(getDrawable(R.drawable.chip_background_color));

                        addedViewToHorizontalScrollview.setTextColor(getResources().getColor(R.color.white));

                    }

                } else {

                    addedViewToHorizontalScrollview.setBackground(getDrawable(R.drawable.chip_background));

                    addedViewToHorizontalScrollview.setTextColor(getResources().getColor(R.color.black));

                }

                addedViewToHorizontalScrollview.setGravity(Gravity.CENTER);

                addedViewToHorizontalScrollview.setText(locationEnteredInEditText);

                addedViewToHorizontalScrollview.setAllCaps(false);

                addedLocationLinearLayout.addView(addedViewToHorizontalScrollview);


                // Registered again on every successful search; setOnClickListener replaces the
                // earlier listener, so only one remove-all handler is active. It clears
                // everything, hides the strip, then replots the featured markers that the map
                // clear removed.
                removeAllLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        removeEverything();

                        addedLocationHorizontalScrollview.setVisibility(View.GONE);

                        removeAllLinearLayout.setVisibility(View.GONE);

                        addedLocationLinearLayout.removeAllViewsInLayout();

                        clearMarkersLinearLayout.setVisibility(View.INVISIBLE);

                        plotFeaturedRestaurantsMarkers();

                        shareCentralLocationImageView.setAlpha(.30f);

                        directionsCentralLocationImageView.setAlpha(.30f);

                        centralLocationStatus = false;

                    }
                });


                // Centers the map on this chip's place by matching the coordinates captured when
                // the chip was made against searchLocationArrayList. The first chip does nothing
                // until a second place exists, because the list is null until then.
                addedViewToHorizontalScrollview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.view_onclick_anim));

                        try {

                            if (searchLocationArrayList != null) {

                                for (int i = 0; i < searchLocationArrayList.size(); i++) {

                                    if (searchLocationArrayList.get(i).latitude == latitude && searchLocationArrayList.get(i).longitude == longitude) {

                                        goToLocation(latitude, longitude);

                                    }

                                }

                            }

                        } catch (Exception e) {

                            Log.d("addedLocation error", "addedLocationButton error: " + e);

                        }

                    }
                });

            } catch (Exception e) {

                e.printStackTrace();

                Log.d("location error", "location error: " + e);

                Toast.makeText(this, "Pls enter a valid location and Check if Location/Data are Switched on  \uD83D\uDE10", Toast.LENGTH_LONG).show();

            }

            // The snackbar hints follow every search of three or more characters, successful or
            // not, and depend on the place list. Two places give the explore-more hint after 2500
            // ms and four places the central-location hint, while three or five give nothing. A
            // null list, meaning zero or one place, gives the 3D gesture hint after 1500 ms.
            if (searchLocationArrayList != null && searchLocationArrayList.size() > 0) {

                if (searchLocationArrayList.size() == 2) {

                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_PYO_coordinator_layout), "Well done!  \uD83D\uDE0E Explore other regions and add more places  \uD83D\uDE03 ", Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).setActionTextColor(getResources().getColor(android.R.color.holo_red_dark));
                            snackbar.show();
                        }
                    }, 2500);

                } else if (searchLocationArrayList.size() == 4) {

                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_PYO_coordinator_layout), "Done? Click here to find the central location!  \uD83E\uDD29 ", Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }).setActionTextColor(getResources().getColor(android.R.color.holo_red_dark));
                            snackbar.show();
                        }
                    }, 2500);

                }


            } else {

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_PYO_coordinator_layout), "Swipe up with 2 fingers to get the 3D map view!", Snackbar.LENGTH_LONG).setAction("CLOSE", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        }).setActionTextColor(getResources().getColor(android.R.color.holo_red_dark));
                        snackbar.show();
                    }
                }, 1500);

            }

        }
    }

    //Adds the searched location if location permission is granted
    public void geoLocate(View view) throws Exception {

        // Only acts on API level 23 and above. Without either location permission it reruns
        // initMap, whose onMapReady then asks for the permission; with one, it adds the place
        // through addLocation.
        if (Build.VERSION.SDK_INT >= 23) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                initMap();

            } else {

                addLocation(view);

            }

        }

    }

    private void setMarker(String locality, String countryName, String administrativeArea, String subLocality, double latitude, double longitude, String lineAddress) {

        MarkerOptions markerOptions = new MarkerOptions();

        // Uses the geocoder's full address line as the title unless it is null, empty or a single
        // space. Otherwise it joins subLocality, locality, area and country, with a missing part
        // written as null, e.g. null, Chennai, Tamil Nadu, India.
        if (!Objects.equals(lineAddress, "") && lineAddress != null && !Objects.equals(lineAddress, " ")) {

            markerOptions.title(lineAddress);

        } else {

            markerOptions.title(subLocality + ", " + locality + ", " + administrativeArea + ", " + countryName);

        }

        // Draggable so the user can move the marker; the drag listener in onMapReady then retitles
        // it.
        markerOptions.draggable(true);

        markerOptions.position(new LatLng(latitude, longitude));

        marker = mGoogleMap.addMarker(markerOptions);

        // Kept in markerArrayList so removeEverything can remove the marker and drawPolygon can
        // read its position.
        markerArrayList.add(marker);

        marker.showInfoWindow();

        // From the second marker on, every added marker draws a polygon through all markers added
        // so far.
        if (markerArrayList.size() >= 2) {

            drawPolygon();

        }

    }

    //Draws a polygon through all added markers
    private void drawPolygon() {

        // Clickable polygon with a 3-pixel black outline. The fill colour is parsed from the
        // polyline_color string resource, so that resource must hold a colour string
        // Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
        PolygonOptions polygonOptions = new PolygonOptions()
                .fillColor(Color.parseColor(getString(R.string.polyline_color)))
                .strokeWidth(3f)
                .clickable(true)
                .visible(true)
                .strokeColor(Color.BLACK);

        // searchLocationArrayList is replaced by a new list on each draw, so afterwards it mirrors
        // markerArrayList. Example: markers A, B and C give vertices A, B and C, and the map
        // closes the ring back to A.
        searchLocationArrayList = new ArrayList<>();

        for (int i = 0; i < markerArrayList.size(); i++) {

            polygonOptions.add(markerArrayList.get(i).getPosition());

            searchLocationArrayList.add(i, markerArrayList.get(i).getPosition());

        }

        // Get back the mutable Polygon
        shape = mGoogleMap.addPolygon(polygonOptions);

    }

    //Converts a vector drawable to a tinted bitmap icon
    private BitmapDescriptor vectorToBitmap(@DrawableRes int id, @ColorInt int color) {

        try {

            Drawable vectorDrawable = ResourcesCompat.getDrawable(getResources(), id, null);

            // Renders the drawable at its intrinsic size into an ARGB_8888 bitmap and tints it
            // before drawing. Any failure, such as a missing resource, returns null instead of
            // throwing.
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

            DrawableCompat.setTint(vectorDrawable, color);

            vectorDrawable.draw(canvas);

            return BitmapDescriptorFactory.fromBitmap(bitmap);

        } catch (Exception e) {

            return null;

        }
    }

    public void centroid(ArrayList<LatLng> locationArrayList) {

        polylineFlag = true;

        Double[] latLng = new Double[2];

        latLng[0] = 0.0;

        latLng[1] = 0.0;

        // Takes the plain arithmetic mean of the latitudes and of the longitudes, not a geodesic
        // midpoint. Example: (13.00, 80.20) and (13.10, 80.30) give (13.05, 80.25). An empty list
        // would divide 0 by 0, but the find-common-place button only calls this with two or more
        // places.
        for (int i = 0; i < locationArrayList.size(); i++) {

            // adding up all the latitudes and longitudes
            latLng[0] += locationArrayList.get(i).latitude;

            latLng[1] += locationArrayList.get(i).longitude;

        }

        // calculate the average
        latLng[0] = latLng[0] / locationArrayList.size();

        latLng[1] = latLng[1] / locationArrayList.size();

        // create the new position
        LatLng centralLatLng = new LatLng(latLng[0], latLng[1]);

        MarkerOptions markerOptions = new MarkerOptions();

        markerOptions.position(centralLatLng);

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        List<Address> addresses;

        try {

            // Reverse-geocodes the mean point. An IOException is only printed, so no marker
            // appears and centralLocationStatus keeps its value. An empty result throws
            // IndexOutOfBoundsException out of this method into the caller's catch.
            addresses = geocoder.getFromLocation(centralLatLng.latitude, centralLatLng.longitude, 1);

            Log.d("addresses::", "addresses" + addresses);

            final String addressLine_0 = addresses.get(0).getAddressLine(0);

            String locality = addresses.get(0).getLocality();

            String adminArea = addresses.get(0).getAdminArea();

            String countryName = addresses.get(0).getCountryName();

            String postalCode = addresses.get(0).getPostalCode();

            String subLocality = addresses.get(0).getSubLocality();

            if (subLocality == null) {

                subLocality = "";

            }

            if (locality == null) {

                locality = "";

            }


            // Set before the marker is added, so share and directions become usable as soon as a
            // central address is found.
            centralLocationStatus = true;

            markerOptions.title("Central location: " + addressLine_0);

            // The marker_icon_blue vector, tinted #4e59d9 through vectorToBitmap, sets the central
            // point apart from the default user markers.
            markerOptions.icon(vectorToBitmap(R.drawable.marker_icon_blue, Color.parseColor("#4e59d9")));

            // Each call adds another central marker, and centroidMarker keeps only the newest,
            // whose title share and directions read.
            centroidMarker = mGoogleMap.addMarker(markerOptions);

            centroidMarker.showInfoWindow();

            // Animates the marker's rotation property from 180 to 360 degrees over 300 ms, a half
            // turn that ends upright.
            ObjectAnimator rotateIcon = ObjectAnimator.ofFloat(centroidMarker, "rotation", 180f, 360F);

            rotateIcon.setDuration(300);

            rotateIcon.start();

            String snippetString = "";

            if (!subLocality.equals("")) {

                snippetString = subLocality;

            }

            if (!locality.equals("")) {

                if (!subLocality.equals("")) {

                    snippetString += ", " + locality;

                } else {

                    snippetString += locality;

                }

            }

            if (adminArea != null && !adminArea.equals("")) {

                snippetString += ", " + adminArea;

            }

            if (postalCode != null && !postalCode.equals("")) {

                snippetString += ", " + postalCode;

            }

            if (countryName != null && !countryName.equals("")) {

                snippetString += ", " + countryName;

            }

            markerOptions.snippet(subLocality + ", " + locality + ", " + adminArea + ", " + postalCode + ", " + countryName);

            Toast.makeText(getApplicationContext(), "Central location: " + addressLine_0, Toast.LENGTH_LONG).show();

            // Moves the camera to the central point at zoom 15 and scrolls the restaurant list
            // using that point's administrative area.
            goToLocationZoom(centralLatLng.latitude, centralLatLng.longitude, 15);

            autoScroll(adminArea, centralLatLng.latitude, centralLatLng.longitude);


        } catch (IOException e) {
            e.printStackTrace();
        }

        mGoogleMap.setOnInfoWindowLongClickListener(new GoogleMap.OnInfoWindowLongClickListener() {
            @Override
            public void onInfoWindowLongClick(Marker marker) {

            }
        });


    }

    private String getUrl(double latitude, double longitude, String nearByPlace) {

        // The base host defaults to the public Maps web-service host and can be replaced through
        // the citysquare.places.base system property; the rest is the Places nearby-search path.
        // Example: 13.0, 80.2 and atm give location=13.0,80.2&radius=8000&type=atm&sensor=true,
        // followed by the key parameter.
        StringBuilder googlePlacesUrl = new StringBuilder(System.getProperty("citysquare.places.base", "https://maps.googleapis.com") + "/maps/api/place/nearbysearch/json?");

        googlePlacesUrl.append("location=" + latitude + "," + longitude);

        // The radius is in metres, so results come from an 8 km circle around the point.
        googlePlacesUrl.append("&radius=" + 8000);

        googlePlacesUrl.append("&type=" + nearByPlace);

        googlePlacesUrl.append("&sensor=true");

        googlePlacesUrl.append("&key=" + "YOUR_API_KEY");

        return googlePlacesUrl.toString();

    }

    private void removeEverything() {

        try {

            // Removes the tracked markers, then clears the whole map, which also drops featured,
            // central, current-location and nearby markers and every polygon.
            for (Marker marker : markerArrayList) {

                marker.remove();

            }


            mGoogleMap.clear();

            // Nulling the list returns the screen to the no-places state that the button handlers
            // test for.
            if (searchLocationArrayList != null) {

                searchLocationArrayList.clear();

                searchLocationArrayList = null;

            }

            if (markerArrayList.size() > 0) {

                markerArrayList.clear();

            }

            // shape is null when fewer than two places were added, and the resulting exception is
            // swallowed. This step comes last so that exception cannot skip any of the resets
            // above.
            shape.remove();

            shape = null;


        } catch (Exception ignored) {

        }

    }

    private void getCurrentLocation(Geocoder geocoder) {

        // Without location permission this only asks for it; the stored coordinates are not
        // updated by that call.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);

        } else {

            if (locationManager == null) {

                locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            }

            // Uses cached fixes only, in order of preference network, GPS, then passive, and
            // stores the first non-null one. For example, a network fix wins even when a newer GPS
            // fix exists.
            Location locationNet = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            Location passiveLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);


            if (locationNet != null) {

                double lat = locationNet.getLatitude();

                double lng = locationNet.getLongitude();

                lattitudeGetCurrLoc = String.valueOf(lat);

                longitudeGetCurrLoc = String.valueOf(lng);


            } else if (locationGPS != null) {

                double lat = locationGPS.getLatitude();

                double lng = locationGPS.getLongitude();

                lattitudeGetCurrLoc = String.valueOf(lat);

                longitudeGetCurrLoc = String.valueOf(lng);

            } else if (passiveLocation != null) {

                double lat = passiveLocation.getLatitude();

                double lng = passiveLocation.getLongitude();

                lattitudeGetCurrLoc = String.valueOf(lat);

                longitudeGetCurrLoc = String.valueOf(lng);

            } else {

                Toast.makeText(this, "Unable to Trace your location  \uD83D\uDE13", Toast.LENGTH_SHORT).show();

            }

        }

    }

    public String getMyData() {

        // Returns a fixed text and reads no preference.
        return "offer popup opened";

    }

}
