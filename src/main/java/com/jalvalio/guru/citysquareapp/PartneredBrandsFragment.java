/*
 * Shows a vertical list of partnered restaurants in a RecyclerView. onCreateView makes a fresh,
 * empty nearbyRestaurantsArrayList and gives that same list object to the adapter, then starts
 * FetchPartneredRestaurantData. The task builds six hard-coded entries into its own list on a
 * background thread. onPostExecute, back on the main thread, appends those entries to the
 * adapter's list and calls notifyDataSetChanged. The list the adapter holds is only ever changed
 * on the main thread. createRecyclerView offers a separate path that swaps in a new adapter for
 * any given list.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvalio.guru.citysquareapp.adapters.PartneredRestaurantAdapter;
import com.jalvalio.guru.citysquareapp.model.PartneredRestaurant;

import java.util.ArrayList;
import java.util.List;

public class PartneredBrandsFragment extends Fragment{

    protected Context context;
    private ArrayList<PartneredRestaurant> partneredRestaurantArrayList;
    private ArrayList<PartneredRestaurant> nearbyRestaurantsArrayList;
    private RecyclerView partneredRestaurantRecyclerView;
    private PartneredRestaurantAdapter partneredRestaurantAdapter;

    CoordinatorLayout zomatoCoordinatorLayout;
    private BottomSheetBehavior mBottomSheetBehavior;
    private List<PartneredRestaurant> restaurantList1;
    private List<PartneredRestaurant> restaurantList2;

    /**
     * Neither coordinate is assigned anywhere here, so both stay null.
     */
    Double zomatoLocationLat;
    Double zomatoLocationLng;

    @Override public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState){
        View view = inflator.inflate(R.layout.partnered_brands_fragment, container, false);
        partneredRestaurantRecyclerView = view.findViewById(R.id.partnered_restaurant_recycler_view_id);
        partneredRestaurantRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        partneredRestaurantRecyclerView.setHasFixedSize(true);

        // These lists are recreated on every view creation, so a recreated view starts empty and
        // gets the six entries again from its own new task.
        partneredRestaurantArrayList = new ArrayList<PartneredRestaurant>();
        nearbyRestaurantsArrayList = new ArrayList<PartneredRestaurant>();
        // The adapter keeps a reference to nearbyRestaurantsArrayList, which is why appending to
        // that list and notifying the adapter is enough to show new rows.
        partneredRestaurantAdapter = new PartneredRestaurantAdapter(nearbyRestaurantsArrayList, getActivity());
        partneredRestaurantRecyclerView.setAdapter(partneredRestaurantAdapter);

        // doInBackground runs off the main thread and onPostExecute runs back on it, where the
        // list is filled.
        PartneredBrandsFragment.FetchPartneredRestaurantData fetchPartneredRestaurantData = new PartneredBrandsFragment.FetchPartneredRestaurantData();
        fetchPartneredRestaurantData.execute();
        return view;
    }
    /**
     * Replaces both the layout manager and the adapter. The adapter set in onCreateView and its
     * list are no longer shown after this runs.
     */
    private void createRecyclerView(List<PartneredRestaurant> restaurants){

        try{
            // The cast needs an ArrayList at runtime. Any other List type throws here, the empty
            // catch swallows it, and the current adapter stays in place.
            PartneredRestaurantAdapter partnered_restaurant_adapter = new PartneredRestaurantAdapter((ArrayList<PartneredRestaurant>) restaurants, getActivity());
            partneredRestaurantRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            partneredRestaurantRecyclerView.setAdapter(partnered_restaurant_adapter);
        }
        catch(Exception e){
        }
    }

    /**
     * Builds six fixed restaurant entries off the main thread; onPostExecute appends them to
     * nearbyRestaurantsArrayList. It returns no result.
     */
    public class FetchPartneredRestaurantData extends AsyncTask<Void, Void, Void> {
        /**
         * This is a per-task buffer. Because doInBackground fills it instead of the adapter's
         * list, the background thread never changes data the RecyclerView is reading.
         */
        private final ArrayList<PartneredRestaurant> fetchedRestaurants = new ArrayList<>();

        @Override
        protected Void doInBackground(Void... params) {

            try{
                    // rating and timings are reused for every entry. Each entry's values are set
                    // just before its fields are filled.
                    Double rating = 4.5;
                    Double timings = 200.0;
                    PartneredRestaurant restaurant = new PartneredRestaurant();
                    restaurant.setName("BurgerMan");
                    restaurant.setAddress("Besant Nagar, Chennai");
                    restaurant.setCurrency("");
                    // String.valueOf on a Double always keeps one decimal at least, so 4.0 becomes
                    // "4.0" and 4.5 becomes "4.5".
                    restaurant.setRating(String.valueOf(rating));
                    // Costs are stored as plain integer strings, for example 450 becomes "450".
                    restaurant.setCost(String.valueOf(450));
                    restaurant.setImageUrl("");
                    // "%.0f" drops the fraction and rounds, so 200.0 becomes "200" and 29.0
                    // becomes "29".
                    restaurant.setTimings(String.format("%.0f", timings));
                    restaurant.setCuisines("Burger . Fast Food . Beverages");
                    restaurant.setURL("https://www.zomato.com/chennai/burgerman-besant-nagar");
                    // Each entry joins the buffer as soon as it is complete.
                    fetchedRestaurants.add(restaurant);
                    // After this assignment, restaurantList1 is the same list object as
                    // nearbyRestaurantsArrayList, not a copy.
                    restaurantList1 = nearbyRestaurantsArrayList;

                    rating = 4.0;
                    timings = 200.0;
                    PartneredRestaurant restaurant1 = new PartneredRestaurant();
                    restaurant1.setName("Day & Night");
                    restaurant1.setAddress("Thuraipakkam, Chennai");
                    restaurant1.setCurrency("");
                    restaurant1.setRating(String.valueOf(rating));
                    restaurant1.setCost(String.valueOf(800));
                    restaurant1.setImageUrl("");
                    restaurant1.setTimings(String.format("%.0f", timings));
                    restaurant1.setCuisines("Continental . Italian . Fast Food");
                    restaurant1.setURL("https://www.zomato.com/chennai/day-night-bistro-thuraipakkam");
                    fetchedRestaurants.add(restaurant1);
                    restaurantList1 = nearbyRestaurantsArrayList;


                    rating = 3.3;
                    timings = 120.0;
                    PartneredRestaurant restaurant2 = new PartneredRestaurant();
                    restaurant2.setName("Mathsya");
                    restaurant2.setAddress("T. Nagar, Chennai");
                    restaurant2.setCurrency("");
                    restaurant2.setRating(String.valueOf(rating));
                    restaurant2.setCost(String.valueOf(800));
                    restaurant2.setImageUrl("");
                    restaurant2.setTimings(String.format("%.0f", timings));
                    restaurant2.setCuisines("South Indian . North Indian . Chinese");
                    restaurant2.setURL("https://www.zomato.com/chennai/mathsya-t-nagar");
                    fetchedRestaurants.add(restaurant2);
                    restaurantList1 = nearbyRestaurantsArrayList;

                    rating = 4.1;
                    timings = 120.0;
                    PartneredRestaurant restaurant3 = new PartneredRestaurant();
                    restaurant3.setName("Eat Street");
                    restaurant3.setAddress("Saidapet, Chennai");
                    restaurant3.setCurrency("");
                    restaurant3.setRating(String.valueOf(rating));
                    restaurant3.setCost(String.valueOf(500));
                    restaurant3.setImageUrl("");
                    restaurant3.setTimings(String.format("%.0f", timings));
                    restaurant3.setCuisines("Sandwich . Burger . Pizza");
                    restaurant3.setURL("https://www.zomato.com/chennai/eat-street-saidapet");
                    fetchedRestaurants.add(restaurant3);
                    restaurantList1 = nearbyRestaurantsArrayList;


                    rating = 4.1;
                    timings = 200.0;
                    PartneredRestaurant restaurant4 = new PartneredRestaurant();
                    restaurant4.setName("BurgerMan");
                    restaurant4.setAddress("Nungambakkam, Chennai");
                    restaurant4.setCurrency("");
                    restaurant4.setRating(String.valueOf(rating));
                    restaurant4.setCost(String.valueOf(450));
                    restaurant4.setImageUrl("");
                    restaurant4.setTimings(String.format("%.0f", timings));
                    restaurant4.setCuisines("Burger . Fast Food . Beverages");
                    restaurant4.setURL("https://www.zomato.com/chennai/burgerman-nungambakkam");
                    fetchedRestaurants.add(restaurant4);
                    restaurantList1 = nearbyRestaurantsArrayList;

                    rating = 4.3;
                    timings = 29.0;
                    PartneredRestaurant restaurant5 = new PartneredRestaurant();
                    restaurant5.setName("BurgerMan");
                    restaurant5.setAddress("Egmore, Chennai");
                    restaurant5.setCurrency("");
                    restaurant5.setRating(String.valueOf(rating));
                    restaurant5.setCost(String.valueOf(450));
                    restaurant5.setImageUrl("");
                    restaurant5.setTimings(String.format("%.0f", timings));
                    restaurant5.setCuisines("Burger . Fast Food . Beverages");
                    restaurant5.setURL("https://www.zomato.com/chennai/burgerman-egmore");
                    fetchedRestaurants.add(restaurant5);
                    restaurantList1 = nearbyRestaurantsArrayList;

                    // The log prints the buffer through ArrayList.toString, which in turn uses
                    // each entry's own toString.
                    Log.d("nearbyRestaurants", "fetchedRestaurants: "+fetchedRestaurants);



            }catch(Exception e){
                // If an entry's setup throws, the entries already added stay in the buffer, and
                // onPostExecute still appends them.
                try{
                    e.printStackTrace();
                }catch(Exception e2){
                    e2.printStackTrace();
                }
            }finally {
                // This logs on both the normal path and the exception path.
                Log.d("partneredbrand", "finally block");
            }
            // The Void result carries nothing. All output goes through fetchedRestaurants.
            return null;
        }
        @Override protected void onPostExecute(Void result){
            // Appending to the shared list and then notifying together refresh the rows on the
            // main thread.
            nearbyRestaurantsArrayList.addAll(fetchedRestaurants);
            partneredRestaurantAdapter.notifyDataSetChanged();
        }
    }
}
