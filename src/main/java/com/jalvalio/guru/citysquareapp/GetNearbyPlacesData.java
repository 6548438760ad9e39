/*
 * Fetches nearby places from a URL off the main thread and plots them on a Google map. The task
 * takes its map, request URL and place type as execute arguments in that order. doInBackground
 * downloads the response text through DownloadUrl. onPostExecute then runs on the UI thread, hands
 * the text to DataParser and passes the parsed list to ShowNearbyPlaces. That loop adds one marker
 * per place, picks its icon from the type, and records each place's distance from the device in
 * distFromSourceHashMap.
 */
package com.jalvalio.guru.citysquareapp;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetNearbyPlacesData extends AsyncTask<Object, String, String> {

   String googlePlacesData, url, type;
    GoogleMap mMap;
    /**
     * Holds the distance in metres from the device to each place, keyed by the place's position;
     * it is filled only by createDistHashMap during ShowNearbyPlaces.
     */
    HashMap<LatLng, Double> distFromSourceHashMap = new HashMap<>();
    /**
     * entrySet is a live view backed by distFromSourceHashMap, so it reflects entries put into the
     * map later.
     */
    Set<Map.Entry<LatLng, Double>> set = distFromSourceHashMap.entrySet();
    List<Map.Entry<LatLng, Double>> list = new ArrayList<>(set);

    @Override
    protected String doInBackground(Object... objects) {

        try {
            // The argument order is fixed as map, URL, type. A wrong count or type throws inside
            // the try and is only logged, and the task then returns whatever googlePlacesData
            // holds, which is null on a first run.
            mMap = (GoogleMap) objects[0];
            url = (String) objects[1];
            type = (String)objects[2];
            DownloadUrl downloadUrl = new DownloadUrl();
            googlePlacesData = downloadUrl.readUrl(url);
            Log.d("googlePlacesData::", googlePlacesData);


        } catch (Exception e) {
            Log.d("GooglePlacesReadTask", e.toString());
        }
        return googlePlacesData;
    }



    @Override
    protected void onPostExecute(String s) {
        // Runs on the UI thread after doInBackground, which is why markers can be added to the map
        // here; s is the raw response, or null if the download threw.
        DataParser parser = new DataParser();
        List<HashMap<String, String>> nearbyPlacesList = parser.parse(s);

        ShowNearbyPlaces(nearbyPlacesList);
    }


    private void ShowNearbyPlaces(List<HashMap<String, String>> nearbyPlacesList) {
        // Each entry must hold parseable "lat" and "lng" values; a missing or malformed one throws
        // and stops the loop, leaving earlier markers on the map.
        for (int i = 0; i < nearbyPlacesList.size(); i++) {

            Log.d("onPostExecute","Entered into nearby locations(GetNearbyPlacesData)");
            MarkerOptions markerOptions = new MarkerOptions();
            HashMap<String, String> googlePlace = nearbyPlacesList.get(i);

            Log.d("googlePlace data","googlePlace: " + googlePlace);

            double lat = Double.parseDouble(googlePlace.get("lat"));
            double lng = Double.parseDouble(googlePlace.get("lng"));
            String placeName = googlePlace.get("place_name");
            String vicinity = googlePlace.get("vicinity");
            // Without the map's my-location fix, createDistHashMap stores no distance.
            createDistHashMap(lat,lng);

            LatLng latLng = new LatLng(lat, lng);
            markerOptions.position(latLng);

            // Vicinity is appended only when it has text; for example, "Cafe" and "Main St" give
            // the title "Cafe, Main St", while a null, empty or single-space vicinity leaves just
            // "Cafe".
            if (vicinity != null && !vicinity.equals("") && !vicinity.equals(" ")) {
                markerOptions.title(placeName + ", " + vicinity);
            }
            else {
                markerOptions.title(placeName);
            }

            // The type must match exactly, including case, and one icon applies to every marker of
            // this task; any other type falls back to a red default pin.
            if(type.equals("restaurant")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.restaurant));
            }
            else if(type.equals("bar")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bar));
            }
            else if(type.equals("night_club")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.club));
            }
            else if(type.equals("school")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.school));
            }
            else if(type.equals("hospital")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.hospital));
            }
            else if(type.equals("atm")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.atm));
            }
            else if(type.equals("police")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.police));
            }  else if(type.equals("clothing_store")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.clothing));
            }  else if(type.equals("movie_theater")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.movies));
            }  else if(type.equals("gaming")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.gaming));
            }  else if(type.equals("sports")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.sports));
            }  else if(type.equals("lodging")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.lodging));
            }  else if(type.equals("grocery")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.grocery));
            }  else if(type.equals("car_rental")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_rental));
            }  else if(type.equals("bank")){
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.bank));
            }  else {
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            }

            mMap.addMarker(markerOptions);
            Log.d("onPostExecute","GetNearbyPlacesData-after addMarker");
            // The camera moves for every place, so the map ends centred on the last one in the
            // list, at zoom 11.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(11));
        }
    }
    /**
     * Stores the straight-line distance in metres from the device to the marker. Keys are LatLng,
     * so two places with identical coordinates keep only the later distance. Without a my-location
     * fix, such as one lost while the places loaded, nothing is stored.
     */
    public void createDistHashMap(Double lat,Double lng){
        if (mMap.getMyLocation() == null) {
            return;
        }
        LatLng latLngMarker = new LatLng(lat,lng);
        LatLng currentLocation= new LatLng(mMap.getMyLocation().getLatitude(),mMap.getMyLocation().getLongitude());

        Double markerDist = SphericalUtil.computeDistanceBetween(latLngMarker,currentLocation);

        distFromSourceHashMap.put(latLngMarker,markerDist);

    }

}
