/*
 * Shows restaurants near a coordinate in a RecyclerView. onCreateView builds the list and its
 * adapter, takes a latitude and longitude from the fragment arguments or falls back to fixed
 * defaults, and then starts a FetchZomatoRestaurantData task. On a worker thread, the task calls
 * the geocode endpoint and turns each entry of nearby_restaurants into a Restaurant in a private
 * list. On the main thread it appends that list to nearbyRestaurantsArrayList, which is the same
 * list the adapter holds. The coordinates must be set before execute, because the task reads them
 * from the fragment's fields.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvalio.guru.citysquareapp.adapters.RestaurantAdapter;
import com.jalvalio.guru.citysquareapp.model.Restaurant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZomatoIntegrationFragment extends Fragment {

    protected Context context;
    private ArrayList<Restaurant> restaurantArrayList;
    /**
     * Backing list that the adapter shares. Items are only ever added to it, in onPostExecute on
     * the main thread.
     */
    private ArrayList<Restaurant> nearbyRestaurantsArrayList;
    CoordinatorLayout zomatoCoordinatorLayout;
    private List<Restaurant> restaurantList1;
    private List<Restaurant> restaurantList2;
    private RestaurantAdapter zomatoRestaurantAdapter;
    private RecyclerView zomatoRestaurantRecyclerView;
    /**
     * Boxed so that null can mean no coordinate was supplied, which the default check in
     * onCreateView relies on.
     */
    Double zomatoLocationLat;
    Double zomatoLocationLng;


    public ZomatoIntegrationFragment(){
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zomato_integration_fragment, container, false);

        zomatoRestaurantRecyclerView = view.findViewById(R.id.zomato_recycler_view_id);
        RecyclerView.LayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        zomatoRestaurantRecyclerView.setLayoutManager(mLinearLayoutManager);
        zomatoRestaurantRecyclerView.setHasFixedSize(true);

        restaurantArrayList = new ArrayList<>();
        nearbyRestaurantsArrayList = new ArrayList<>();

        // The adapter keeps this list, so appending to nearbyRestaurantsArrayList and then
        // notifying the adapter is enough to refresh the view.
        zomatoRestaurantAdapter = new RestaurantAdapter(nearbyRestaurantsArrayList, getActivity());
        zomatoRestaurantRecyclerView.setAdapter(zomatoRestaurantAdapter);

        zomatoCoordinatorLayout = view.findViewById(R.id.zomato_sheet_cordinatorlayout_id);
        zomatoCoordinatorLayout.setVisibility(View.GONE);

        // Bundle.getDouble returns 0.0 for a missing key, so whenever a bundle exists both
        // coordinates end up non-null, even if they are 0.0, and the defaults below are skipped.
        Bundle bundleZomato = getArguments();
        if (bundleZomato != null) {
            zomatoLocationLat = Objects.requireNonNull(bundleZomato.getDouble("zomato_lat"));
            zomatoLocationLng = Objects.requireNonNull(bundleZomato.getDouble("zomato_lng"));
        }

        if ((zomatoLocationLat == null) && (zomatoLocationLng == null)){
            /**
             * If there is no bundle available with location data, we are going to pre-load zomato API
             * with data pertaining to Chennai city. Default values are here
             */
            zomatoLocationLat = 13.0827;
            zomatoLocationLng = 80.2707;
        }

        // A new task starts each time the view is created, and each run appends whatever it
        // fetched to the current list.
        FetchZomatoRestaurantData fetchZomatoRestaurantData = new FetchZomatoRestaurantData();
        fetchZomatoRestaurantData.execute();

        return view;
    }

    /**
     * Inner class, so it reads the fragment's coordinates; onPostExecute appends the results to
     * the list of the view that started it, on the main thread.
     */
    public class FetchZomatoRestaurantData extends AsyncTask<Void, Void, Void> {
        private String zomatoString;
        private final ArrayList<Restaurant> fetchedRestaurants = new ArrayList<>();
        /**
         * Captured when the task is built, so the results go to the list of the view that started
         * it, even if the fragment's field is later pointed at a new list.
         */
        private final ArrayList<Restaurant> viewRestaurants = nearbyRestaurantsArrayList;
        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection httpURLConnection = null;
            BufferedReader bufferedReader = null;
            // The base URL comes from the citysquare.zomato.base system property, falling back to
            // the built-in host, and the coordinates are appended as the lat and lon query
            // parameters.
            Uri uri = Uri.parse(System.getProperty("citysquare.zomato.base", "https://developers.zomato.com") + "/api/v2.1/geocode" +
                    "?lat=" + zomatoLocationLat +
                    "&lon=" + zomatoLocationLng);

            try{
                URL url = new URL(uri.toString());
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setRequestProperty("user-key","YOUR_ZOMATO_USER_KEY");
                httpURLConnection.connect();

                InputStream inputStream = httpURLConnection.getInputStream();
                StringBuffer stringBuffer = new StringBuffer();
                if (inputStream == null){
                    return null;
                }
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = bufferedReader.readLine()) != null){
                    stringBuffer.append(line).append("\n");
                }
                // An empty body yields no restaurants. The finally block still disconnects and
                // closes the reader.
                if (stringBuffer.length() == 0){
                    return null;
                }
                zomatoString = stringBuffer.toString();

                JSONObject jsonObject = new JSONObject(zomatoString);
                try {
                    JSONArray nearbyRestaurantsArray;
                    JSONObject restaurantJson;
                    JSONObject locationJson = null;
                    nearbyRestaurantsArray = jsonObject.getJSONArray("nearby_restaurants");
                    Log.d("nearbyRestaurants: ", "nearbyRestaurantsArray" + nearbyRestaurantsArray);
                    // Any JSONException not caught per field inside this loop ends the whole loop,
                    // but restaurants already added stay in fetchedRestaurants and are still
                    // shown.
                    for (int i=0; i<nearbyRestaurantsArray.length(); i++){
                        restaurantJson = (JSONObject) nearbyRestaurantsArray.get(i);
                        try {
                            // If an entry has no restaurant wrapper, restaurantJson stays the
                            // entry itself and its fields are read from there.
                            restaurantJson = restaurantJson.getJSONObject("restaurant");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // locationJson is declared outside the loop, so it is reset to null on
                            // failure to keep an earlier restaurant's location from leaking into
                            // this one.
                            locationJson = restaurantJson.getJSONObject("location");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            locationJson = null;
                        }

                        // A missing user_rating, or any missing field read below, throws and ends
                        // parsing at this entry.
                        JSONObject ratingJson = restaurantJson.getJSONObject("user_rating");

                        String name = restaurantJson.getString("name");
                        // A restaurant without a location is kept with an empty address.
                        String address = locationJson == null ? "" : locationJson.getString("address");
                        String currency = restaurantJson.getString("currency");
                        String cuisines = restaurantJson.getString("cuisines");
                        int averageCost = restaurantJson.getInt("average_cost_for_two");
                        String thumb = restaurantJson.getString("thumb");
                        Double rating = ratingJson.getDouble("aggregate_rating");
                        Double votes = ratingJson.getDouble("votes");
                        String restaurantUrl = restaurantJson.getString("url");

                        Restaurant restaurantZomato = new Restaurant();
                        restaurantZomato.setName(name);
                        restaurantZomato.setAddress(address);
                        restaurantZomato.setCurrency(currency);
                        // Numbers are stored as strings: a rating of 4.2 becomes "4.2" and an
                        // average cost of 800 becomes "800".
                        restaurantZomato.setRating(String.valueOf(rating));
                        restaurantZomato.setCost(String.valueOf(averageCost));
                        restaurantZomato.setImageUrl(thumb);
                        // The vote count goes into the timings field, rounded with no decimals, so
                        // 123.0 is stored as "123".
                        restaurantZomato.setTimings(String.format("%.0f", votes));
                        restaurantZomato.setCuisines(cuisines);
                        restaurantZomato.setURL(restaurantUrl);

                        // Only this task's private list is touched on the worker thread; the
                        // shared list is changed only in onPostExecute.
                        fetchedRestaurants.add(restaurantZomato);
                        restaurantList1 = nearbyRestaurantsArrayList;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e){
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        Log.e("ZomatoIntegFragment", "ZomatoIntegFragment error!", e);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread, which keeps changes to the adapter's list and the notify
            // call on the same thread that draws the RecyclerView.
            viewRestaurants.addAll(fetchedRestaurants);
            zomatoRestaurantAdapter.notifyDataSetChanged();
        }
    }



}
