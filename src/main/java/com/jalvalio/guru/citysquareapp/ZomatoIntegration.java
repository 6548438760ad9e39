/*
 * Shows restaurants near a coordinate taken from the launching intent, fetched from the Zomato
 * geocode API. onCreate binds an adapter to an empty list and starts FetchZomatoRestaurantData,
 * which downloads and parses the JSON in the background and hands the results to the UI thread to
 * append to that list. The filter menu item reveals a bottom sheet. Its sort handlers re-sort the
 * shared list in place through restaurantList1 and bind it to a fresh adapter.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.jalvalio.guru.citysquareapp.adapters.RestaurantAdapter;
import com.jalvalio.guru.citysquareapp.model.Restaurant;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZomatoIntegration extends AppCompatActivity {
    private ArrayList<Restaurant> restaurantArrayList;
    /**
     * The list the first adapter displays; it stays empty until onPostExecute appends the fetched
     * restaurants.
     */
    private ArrayList<Restaurant> nearbyRestaurantsArrayList;
    private RestaurantAdapter zomatoRestaurantAdapter;
    private RecyclerView zomatoRestaurantRecyclerView;
    CoordinatorLayout zomatoCoordinatorLayout;
    private BottomSheetDialogFragment bottomSheetDialogFragment;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Filled from the intent in onCreate before the task starts; doInBackground reads them to
     * build the request URL.
     */
    Double zomatoLocationLat, zomatoLocationLng;
    /**
     * restaurantList1 is set by the background loop to the same ArrayList as
     * nearbyRestaurantsArrayList, but only once a restaurant has been parsed, so it stays null
     * when nothing is fetched.
     */
    private List<Restaurant> restaurantList1,restaurantList2;
    protected Context context;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zomato_integration);

        zomatoRestaurantRecyclerView = findViewById(R.id.zomato_recycler_view_id);
        zomatoRestaurantRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list can grow after binding; onPostExecute calls notifyDataSetChanged after
        // appending.
        zomatoRestaurantRecyclerView.setHasFixedSize(true);
        //Arraylist
        restaurantArrayList = new ArrayList<Restaurant>();
        nearbyRestaurantsArrayList = new ArrayList<Restaurant>();

        //Adapter
        zomatoRestaurantAdapter = new RestaurantAdapter(nearbyRestaurantsArrayList, ZomatoIntegration.this);
        zomatoRestaurantRecyclerView.setAdapter(zomatoRestaurantAdapter);

        View bottomSheet = findViewById(R.id.zomato_bottom_sheet);
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        zomatoCoordinatorLayout = findViewById(R.id.zomato_sheet_cordinatorlayout_id);
        // The filter sheet's container stays gone until the filter menu item is chosen, and each
        // sort handler hides it again.
        zomatoCoordinatorLayout.setVisibility(View.GONE);

        // The behavior changes are posted so they run on a later UI-thread turn. With peek height
        // 0 and hideable set, the sheet starts fully hidden.
        bottomSheet.post(new Runnable() {
            @Override
            public void run() {
                mBottomSheetBehavior.setPeekHeight(0);
                mBottomSheetBehavior.setHideable(true);
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // The default coordinates apply only when the intent lacks these extras. The task is
        // started after both are set because it reads them.
        zomatoLocationLat = getIntent().getDoubleExtra("zomato_lat", 13.0827);
        zomatoLocationLng = getIntent().getDoubleExtra("zomato_lng",80.2707 );
        new FetchZomatoRestaurantData().execute();
    }


    /**
     * Downloads the nearby-restaurant list for the intent's coordinates off the UI thread, then
     * refreshes the adapter on the UI thread. Results are gathered in fetchedRestaurants and
     * appended on the UI thread to nearbyRestaurantsArrayList, which the first adapter was built
     * with.
     */
    public class FetchZomatoRestaurantData extends AsyncTask<Void,Void,Void> {

        private String zomatoString;
        private final ArrayList<Restaurant> fetchedRestaurants = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;



            Uri.Builder builder = Uri.parse(System.getProperty("citysquare.zomato.base", "https://developers.zomato.com")).buildUpon();
            builder.appendPath("api")
                    .appendPath("v2.1")
                    .appendPath("geocode")
                    .appendQueryParameter("lat", String.valueOf(zomatoLocationLat))
                    .appendQueryParameter("lon", String.valueOf(zomatoLocationLng));

            String zomato_url = builder.build().toString();



            try {
                URL url = new URL(zomato_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // The API key travels in the user-key request header rather than in the query
                // string.
                urlConnection.setRequestProperty("user-key", "YOUR_ZOMATO_USER_KEY");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null){
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine strips line terminators, so each line gets a newline appended. An empty
                // body returns early below, leaving fetchedRestaurants empty.
                while ((line = reader.readLine()) != null){
                    buffer.append(line + "\n");
                }
                if (buffer.length() == 0){
                    return null;
                }

                zomatoString = buffer.toString();
                JSONObject placeInfo = new JSONObject(zomatoString);
                try {
                    // If the response has no nearby_restaurants array, the inner catch logs it and
                    // nothing is added.
                    JSONArray nearbyRestaurantsArray = placeInfo.getJSONArray("nearby_restaurants");
                    Log.d("nearbyRestaurants: ","nearbyRestaurantsArray"+nearbyRestaurantsArray);

                    for (int i = 0; i < nearbyRestaurantsArray.length(); i++){

                        JSONObject data = (JSONObject)nearbyRestaurantsArray.get(i);
                        JSONObject restaurant = data;
                        // When an element has no restaurant wrapper, the element itself is read as
                        // the restaurant.
                        try {
                            restaurant = data.getJSONObject("restaurant");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        JSONObject location = null;
                        try {
                            location = restaurant.getJSONObject("location");
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        // A restaurant without user_rating throws here. The inner catch then ends
                        // the whole loop, while restaurants already added are kept.
                        JSONObject user_ratings = restaurant.getJSONObject("user_rating");

                        String name = restaurant.getString("name");
                        // A restaurant without a location is kept with an empty address.
                        String address = location == null ? "" : location.getString("address");
                        String currency = restaurant.getString("currency");
                        String zomatoCuisines = restaurant.getString("cuisines");
                        int avgCostfor_two = restaurant.getInt("average_cost_for_two");
                        String image = restaurant.getString("thumb");
                        // Rating and votes are read as doubles. A rating of 4.3 is stored as the
                        // string "4.3".
                        Double rating_value = user_ratings.getDouble("aggregate_rating");
                        Double ratingCount = user_ratings.getDouble("votes");
                        String restaurantUrl = restaurant.getString("url");

                        Restaurant restaurantPlaces = new Restaurant();
                        restaurantPlaces.setName(name);
                        restaurantPlaces.setAddress(address);
                        restaurantPlaces.setCurrency(currency);
                        restaurantPlaces.setRating(String.valueOf(rating_value));
                        restaurantPlaces.setCost(String.valueOf(avgCostfor_two));
                        restaurantPlaces.setImageUrl(image);
                        // The vote count goes into the timings field with no decimals, so 1234.0
                        // becomes "1234".
                        restaurantPlaces.setTimings(String.format("%.0f",ratingCount));
                        restaurantPlaces.setCuisines(zomatoCuisines);
                        restaurantPlaces.setURL(restaurantUrl);
                        Log.d("zomatourl","zomatourl: "+restaurantUrl);
                        // The adapter's list gets this addition only in onPostExecute, on the UI
                        // thread, before notifyDataSetChanged.
                        fetchedRestaurants.add(restaurantPlaces);
                        // The alias is reassigned on every iteration, but always to the same list
                        // the adapter shows.
                        restaurantList1 = nearbyRestaurantsArrayList;

                    }
                } catch (JSONException e) {
                    Log.d("zomato-place is invalid", "zomato-place is invalid ");
                    e.printStackTrace();
                }
            }  catch (JSONException | IOException e) {
                e.printStackTrace();
            } finally {

                // The finally block also runs on the early null returns, so the connection is
                // released on every path.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null){
                    try {
                        reader.close();
                    } catch (final IOException e){
                        Log.e("ZomatoIntegActivity", "Error!", e);
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread even after a failed fetch, appending zero or more items. For
            // example, 3 parsed restaurants grow the displayed list from 0 to 3.
            nearbyRestaurantsArrayList.addAll(fetchedRestaurants);
            zomatoRestaurantAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Each sort handler binds a new adapter over restaurantList1 and then sorts that list in place
     * with the adapter's comparator.
     */
    public void sortByTotalRatings(View view) {
        try {
            createRecyclerView(restaurantList1);
            // If no restaurant was fetched, restaurantList1 is null and the sort throws. The empty
            // catch then skips hiding the sheet and the toast.
            Collections.sort(restaurantList1, RestaurantAdapter.TOTAL_RATING);
            zomatoCoordinatorLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Restaurants sorted by Total Rating Count!", Toast.LENGTH_SHORT).show();
        }catch (Exception e){}
    }

    public void sortByRatings(View view) {
        try {
            createRecyclerView(restaurantList1);
            Collections.sort(restaurantList1, RestaurantAdapter.RATING_DESC);
            zomatoCoordinatorLayout.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Restaurants sorted by Ratings!", Toast.LENGTH_SHORT).show();
        }catch (Exception e) {}
    }

    public void sortByPrice(View view) {
        try {
            createRecyclerView(restaurantList1);
            // Sorting by price differs from the other handlers only in the comparator and in
            // showing the toast before hiding the sheet.
            Collections.sort(restaurantList1, RestaurantAdapter.FOOD_PRICE_DESC);
            Toast.makeText(getApplicationContext(), "Restaurants sorted by Price!", Toast.LENGTH_SHORT).show();
            zomatoCoordinatorLayout.setVisibility(View.GONE);
        } catch (Exception e){}
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nav,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Choosing the filter item shows the sheet's container and looks up the behavior again
            // from the same view.
            case R.id.app_filter_item_id:
                zomatoCoordinatorLayout.setVisibility(View.VISIBLE);
                final View bottomSheet = findViewById(R.id.zomato_bottom_sheet);
                bottomSheetDialogFragment =new BottomSheetFragment();
                mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheet.post(new Runnable() {
                    @Override
                    public void run() {
                        // The peek height is in pixels. The collapsed state leaves 145 px of the
                        // sheet visible, so its sort controls can be reached.
                        mBottomSheetBehavior.setPeekHeight(145);
                        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                });

                return true;
        }


        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);

    }


    private void createRecyclerView(List<Restaurant> restaurantList1) {
        try{
            // The cast holds because the list passed in is always restaurantList1, which aliases
            // an ArrayList. A new layout manager and adapter replace the current ones, and any
            // exception is silently dropped.
            RestaurantAdapter restaurantAdapter = new RestaurantAdapter((ArrayList<Restaurant>) restaurantList1, ZomatoIntegration.this);
            zomatoRestaurantRecyclerView.setLayoutManager(new LinearLayoutManager(ZomatoIntegration.this));
            zomatoRestaurantRecyclerView.setAdapter(restaurantAdapter);
        } catch (Exception e){}


    }
}
