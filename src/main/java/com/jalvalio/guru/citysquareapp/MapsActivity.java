/*
 * Sets up a map screen with a bottom sheet that hides the map while fully expanded. After onCreate
 * confirms Google Play services and asks for the map asynchronously, onMapReady stores the map in
 * mMap, turns on the location layer when permitted, and registers the info-window click handler.
 * Each info-window click opens a new BottomSheetFragment and, when the map has a location fix,
 * draws a red geodesic line from that fix to the marker. createPolyline also measures that
 * distance in meters and rounds it to two decimals. The shared fields mMap and currLocOptions must
 * be set before createPolyline reads them.
 */
package com.jalvalio.guru.citysquareapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.SphericalUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback{

    private Geocoder gc;
    MarkerOptions currLocOptions;
    int countLocButton;
    GoogleMap mMap;
    private String finalAddress;

    BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetDialogFragment bottomSheetDialogFragment;

    FrameLayout mapFrameLayout;
    List<LatLng> poly;
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        countLocButton = 0;
        // Only geoCoding reads gc, and it skips the lookup entirely if gc is null.
        gc = new Geocoder(this, Locale.getDefault()); //The class Geocoder determines the address from the LatLng
        mapFrameLayout = findViewById(R.id.frame_layout_id);
        final LinearLayout bottomSheetLayout = findViewById(R.id.swipe_up_bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The peek height is in pixels, so the collapsed strip's physical size varies with screen
        // density.
        bottomSheetBehavior.setPeekHeight(200);
        // With hiding turned off, the sheet never leaves the screen, and the state is never
        // STATE_HIDDEN.
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback(){
            @Override public void onStateChanged(@NonNull View bottomSheet, int newState){
                // Only the fully expanded state hides the map. Dragging, settling and collapsed
                // all make it visible again, so the map reappears as soon as the user starts
                // pulling the sheet down.
                if(newState==BottomSheetBehavior.STATE_EXPANDED){
                    mapFrameLayout.setVisibility(View.INVISIBLE);
                }
                else{
                    mapFrameLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset){

            }
        });
        // finish() does not return from onCreate, so it returns here before the map is asked for.
        if(!CheckGooglePlayServices()) {
           finish();
           return;
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called later with the map, so no code in onCreate may use mMap.
        mapFragment.getMapAsync(MapsActivity.this);
    }
    /**
     * Returns false for every result other than SUCCESS, even when a dialog was shown. The
     * dialog's request code is 0, and this activity never reads it back.
     */
    private boolean CheckGooglePlayServices(){
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if(result != ConnectionResult.SUCCESS){
            if(googleAPI.isUserResolvableError(result)){
                googleAPI.getErrorDialog(this, result,
                        0).show();
            }
            return false;
        }
        return true;
    }
    @Override public void onMapReady(GoogleMap map){
        // mMap has to be assigned before the two calls below, because both of them read it.
        mMap =  map;
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.setTrafficEnabled(true);

        enableMyLocation();
        onInfoWindowClick();
    }
    /**
     * The lint warning is suppressed because the pre-M branch calls setMyLocationEnabled without a
     * runtime check. Before API 23, permissions are granted at install time.
     */
    @SuppressLint("MissingPermission") private void enableMyLocation(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // If the fine-location permission is missing on API 23 and above, the location layer
            // stays off and no permission is requested. Then getMyLocation gives null and no line
            // is drawn.
            if(ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    ==PackageManager.PERMISSION_GRANTED){
                mMap.setMyLocationEnabled(true);
            }
        }
        else{
            mMap.setMyLocationEnabled(true);
        }
    }
    /**
     * Returns the first address line of the nearest match. After an IOException it returns
     * whatever finalAddress held before, which is null if no lookup has yet succeeded.
     */
    private String geoCoding(LatLng latLng){
        if(gc != null){
            try{
                // getFromLocation is a blocking call that may go to the network. The 1 limits the
                // result to a single candidate.
                List<Address> list = gc.getFromLocation(latLng.latitude, latLng.longitude, 1);
                finalAddress = list.get(0).getAddressLine(0);
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return finalAddress;
    }
    /**
     * Each info window click opens a new sheet fragment and, with a location fix, adds one more
     * polyline from it. Earlier lines stay on the map.
     */
    public void onInfoWindowClick(){
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener(){
            @Override public void onInfoWindowClick(Marker marker){
                bottomSheetDialogFragment = new BottomSheetFragment();
                bottomSheetDialogFragment.show(
                        getSupportFragmentManager(),
                        "Bottom Sheet Dialog Fragment");

                Location myLocation = mMap.getMyLocation();
                if (myLocation != null) {
                    // currLocOptions must be refreshed before createPolyline, which reads its
                    // position as the line's start point.
                    currLocOptions = new MarkerOptions().position(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
                    createPolyline(marker);
                }
            }
        });
    }
    private void createPolyline(final Marker marker){
        // Each call allocates a fresh two-point list, so poly only ever holds the most recent
        // line's endpoints.
        poly = new ArrayList<>();
        poly.add(currLocOptions.getPosition());
        poly.add(marker.getPosition());

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.RED);
        polylineOptions.width(10);
        polylineOptions.addAll(poly);
        polylineOptions.geodesic(true);
        polylineOptions.clickable(true);
        mMap.addPolyline(polylineOptions);

        // SphericalUtil returns the great-circle distance in meters.
        Double distanceBetMarkers = SphericalUtil.computeDistanceBetween(
                currLocOptions.getPosition(),
                marker.getPosition());

        // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 1234.5678 becomes
        // "1234.57" and 10.0 becomes "10". The decimal point is a dot in every locale, so
        // Double.valueOf can read it back.
        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        // DecimalFormat rounds half-even by default. The string is then parsed back into a Double,
        // so the value stored below is the rounded one.
        final Double distBetMarkers2 = Double.valueOf(df.format(distanceBetMarkers));
        final Map<LatLng, Double> latLngDoubleHashMap = new HashMap<>();
        // Setting the listener replaces the one set by any earlier call. A click on any clickable
        // line therefore records only this call's marker and distance, in this call's own map.
        mMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override public void onPolylineClick(Polyline polyline){
                latLngDoubleHashMap.put(marker.getPosition(), distBetMarkers2);
            }
        });
    }
}
