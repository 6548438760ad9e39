/*
 * Binds a list of Restaurant entries into card rows of a RecyclerView, loading each card's photo
 * from its image URL. A tap on a card opens the entry's stored URL. onBindViewHolder feeds the
 * model values through the holder's setters, which add the fixed labels. The URL goes into a
 * hidden text view that the holder's onClick reads back. Three static comparators let callers sort
 * a list of entries by rating, rating count or cost.
 */
package com.jalvalio.guru.citysquareapp.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvalio.guru.citysquareapp.R;
import com.jalvalio.guru.citysquareapp.model.Restaurant;

import java.util.ArrayList;
import java.util.Comparator;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.RestaurantViewHolder>{
    /**
     * The caller's list is kept by reference; a null list shows as zero rows.
     */
    private ArrayList<Restaurant> restaurantData;
    /**
     * Passed to Glide so that image loads follow this activity's lifecycle.
     */
    private Activity restaurantAcitivity;

    public RestaurantAdapter(ArrayList<Restaurant> restaurantData, Activity parentActivity){
        this.restaurantData = restaurantData;
        this.restaurantAcitivity = parentActivity;

    }


    /* Comparator for sorting the list by restaurant Rating */
    public static final Comparator<Restaurant> RATING_DESC = new Comparator<Restaurant>() {
        // Compares the rating strings with y first, giving descending String.compareTo order;
        // "4.5" sorts before "4.1".
        public int compare(Restaurant x, Restaurant y) {
            String xx = y.getRating();
            String yy = x.getRating();
            return xx.compareTo(yy);
        }
    };


    /* Comparator for sorting the list by total ratings */
    public static final Comparator<Restaurant> TOTAL_RATING = new Comparator<Restaurant>() {
        // Ascending on getTimings as a number, the field this adapter labels as the total rating
        // count (see setTimings).
        public int compare(Restaurant x, Restaurant y) {
            // Both values are parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException; "12" sorts before "120".
            return Integer.valueOf(x.getTimings()).compareTo(Integer.valueOf(y.getTimings()));
        }
    };

    public static final Comparator<Restaurant> FOOD_PRICE_DESC = new Comparator<Restaurant>() {
        // Comparing y to x gives descending order of the costs as numbers.
        public int compare(Restaurant x, Restaurant y) {
            // "800" sorts before "300"; a cost that is not a plain integer throws
            // NumberFormatException.
            return Integer.valueOf(y.getCost()).compareTo(Integer.valueOf(x.getCost()));
        }
    };



    @Override
    public RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to the parent; RecyclerView attaches the card itself.
        View view = inflater.inflate(R.layout.zomato_restaurant_view,parent,false);
        RestaurantViewHolder viewHolder = new RestaurantViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RestaurantViewHolder holder, int position) {
        Restaurant restaurant = restaurantData.get(position);
        holder.setName(restaurant.getName());
        holder.setAddress(restaurant.getAddress());
        holder.setRating(restaurant.getRating());
        // With currency "Rs." and cost "500", setCost shows "Cost: Rs.500 for two".
        holder.setCost("Cost: "+ restaurant.getCurrency() + restaurant.getCost());
        // The timings value is displayed as the rating count, e.g. "Total ratings: 120".
        holder.setTimings(restaurant.getTimings());
        holder.setCuisines(restaurant.getCuisines());
        holder.setURL(restaurant.getURL());

        // Glide cancels any earlier request on the same view before starting this one, so a
        // recycled card loads the new entry's photo.
        Glide.with(restaurantAcitivity).load(restaurant.getImageUrl()).into(holder.restaurantImageView);

    }

    @Override
    public int getItemCount() {
        if (restaurantData == null) {
            return 0;
        }
        return restaurantData.size();
    }

    /**
     * Holds the card's child views, looked up once in the constructor, and handles taps on the
     * whole card.
     */
    public class RestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView  restaurantNameTextView, restaurantAddressTextView, restaurantRatingTextView, costTextView;
        ImageView restaurantImageView;
        TextView distanceTextView,restaurantHighlightsTextView,restaurantTimingsTextView,restaurantURLTextView,restaurantCuisinesTextView;

        public void setName(String name) {
            restaurantNameTextView.setText(name);
        }

        public void setAddress(String addr) {
            restaurantAddressTextView.setText(addr);
        }

        public void setRating(String rating) {
            restaurantRatingTextView.setText(rating);
        }

        void setCost(String cost) {
            costTextView.setText(cost + " for two");
        }

        public void setDistance(String dist) {
            distanceTextView.setText(dist);
        }

        void setTimings(String timings){
            restaurantTimingsTextView.setText("Total ratings: " + timings);

        }

        void setURL(String url){
            restaurantURLTextView.setText(url);
            // Kept as text for onClick to read back, but never displayed.
            restaurantURLTextView.setVisibility(View.GONE);
        }

        void setCuisines(String cuisines){
            restaurantCuisinesTextView.setText("Cuisine: " + cuisines);
        }

        RestaurantViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            restaurantNameTextView = view.findViewById(R.id.zomato_restaurant_name_tv_id);
            restaurantAddressTextView = view.findViewById(R.id.zomato_restaurant_addr_tv_id);
            restaurantRatingTextView = view.findViewById(R.id.zomato_restaurant_rating_tv_id);
            costTextView = view.findViewById(R.id.zomato_restaurant_cost2ppl_tv_id);
            restaurantImageView = view.findViewById(R.id.zomato_restaurant_image_view_id);
            restaurantTimingsTextView = view.findViewById(R.id.zomato_restaurant_timings_tv_id);
            restaurantURLTextView = view.findViewById(R.id.zomato_restaurant_URL_tv_id);
            restaurantCuisinesTextView = view.findViewById(R.id.zomato_restaurant_cuisine_tv_id);
        }

        @Override
        public void onClick(View view) {
            Log.d("resclick", "resclick"+ getLayoutPosition());
            try{

                Animation animaton = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_onclick_anim);
                view.startAnimation(animaton);
                // The URL comes from the hidden text view filled by setURL; an empty value opens
                // nothing.
                String url = restaurantURLTextView.getText().toString();
                if( ! (url.equals(""))){

                    // The system chooses the app for the URL; a failure to start it is caught and
                    // logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    view.getContext().startActivity(intent);

                }
            }catch (Exception er){
                Log.d("resclickerror", "resclickerror"+ er );
            }
        }


        @Override
        public boolean onLongClick(View view) {
            // The long press is left unconsumed and does nothing here.
            return false;
        }
    }

}
