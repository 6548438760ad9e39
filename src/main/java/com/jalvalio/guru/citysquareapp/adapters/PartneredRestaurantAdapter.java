/*
 * Binds a list of PartneredRestaurant entries into card rows of a RecyclerView, and opens a
 * profile page when a card is tapped. onCreateViewHolder inflates one card, and its holder looks
 * up each child view once. onBindViewHolder then copies the name, address, rating, cost, cuisines
 * and hidden URL into the card. It also picks bundled images and an optional offer panel by the
 * restaurant name. Because holders are recycled, each bind first resets the fields that only some
 * entries fill. A tap is handled by the holder itself, which reads the bound name back from its
 * text view to choose the page to open.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvalio.guru.citysquareapp.R;
import com.jalvalio.guru.citysquareapp.model.PartneredRestaurant;

import java.util.ArrayList;

public class PartneredRestaurantAdapter extends RecyclerView.Adapter<PartneredRestaurantAdapter.PartneredRestaurantViewHolder>{
    /**
     * The caller's list itself is kept, not a copy, so later changes to it are read by the next
     * bind; it may be null, which getItemCount reports as zero rows.
     */
    private ArrayList<PartneredRestaurant> restaurantData;
    private Activity restaurantAcitivity;

    public PartneredRestaurantAdapter(ArrayList<PartneredRestaurant> restaurantData, Activity parentActivity){
        this.restaurantData = restaurantData;
        this.restaurantAcitivity = parentActivity;

    }

    /**
     * Inflates the card without attaching it to the parent, since RecyclerView attaches it itself;
     * the holder's constructor then resolves and caches the child views.
     */
    @Override
    public PartneredRestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.partnered_restaurant_view,parent,false);
        PartneredRestaurantViewHolder viewHolder = new PartneredRestaurantViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PartneredRestaurantViewHolder holder, int position) {
        // The position is always below restaurantData.size(), because getItemCount reports that
        // size.
        PartneredRestaurant restaurant = restaurantData.get(position);
        holder.setName(restaurant.getName());
        holder.setAddress(restaurant.getAddress());

        // Empty cuisines and currency together mark a non-restaurant entry. Only "Tattva - The
        // studio" gets fixed labels; the rating, cost and cuisines of a recycled row are cleared.
        if((restaurant.getCuisines().equals("")) && (restaurant.getCurrency().equals(""))){
            holder.setRating("");
            holder.costTextView.setText("");
            holder.restaurantCuisinesTextView.setText("");
            // These labels go through setCost and setCuisines; setCost leaves this one text
            // without its usual per-two suffix.
            if( restaurant.getName().equals("Tattva - The studio")){
                holder.setCost("Movement and Beyond");
                holder.setCuisines("Yoga Studio");
            }
        }
        else{
            // With currency "Rs." and cost "500", this passes "Cost: Rs.500", which setCost shows
            // as "Cost: Rs.500/- for two".
            holder.setCost("Cost: " + restaurant.getCurrency() + restaurant.getCost());
            holder.setRating(restaurant.getRating());
            holder.setCuisines(restaurant.getCuisines());
        }
        // The URL is stored in a hidden text view for every entry, including the ones without
        // cuisines or currency.
        holder.setURL(restaurant.getURL());

        //to hide to offermodulecontainer from layout, only for partnered restaurants.
        try {
            // Holders are recycled, so the offer panel is hidden and the images cleared on every
            // bind. Only Day & Night and BurgerMan below show the panel again.
            holder.offerModuleContainer.setVisibility(View.GONE);
            holder.restaurantImageView.setImageDrawable(null);
            holder.restaurantRatingImageView.setImageDrawable(null);

            // Each name checked below gets a bundled main image and logo; any other name keeps
            // both images cleared and the offer panel hidden.
            if (restaurant.getName().equals("Mathsya")) {
                holder.restaurantImageView.setImageResource(R.drawable.mathsya_1);
                holder.restaurantRatingImageView.setImageResource(R.drawable.mathsya);
            }
            else if (restaurant.getName().equals("Day & Night")) {

                holder.restaurantImageView.setImageResource(R.drawable.day_night_1);
                holder.restaurantRatingImageView.setImageResource(R.drawable.day_night);
                holder.offerModuleContainer.setVisibility(View.VISIBLE);
                holder.offerText1.setText("Get 25% off the total bill");
                holder.offerText2.setText("Dine-in and avail the offer by showing this");
            }
            else if (restaurant.getName().equals("Asvah 24"))      {

                holder.restaurantImageView.setImageResource(R.drawable.asvah24_1);
                holder.restaurantRatingImageView.setImageResource(R.drawable.asvah24);
            }

            else if (restaurant.getName().equals("Eat Street"))      {

                holder.restaurantImageView.setImageResource(R.drawable.eat_street_1);
                holder.restaurantRatingImageView.setImageResource(R.drawable.eat_street);
            }
            else if (restaurant.getName().equals("BurgerMan"))      {
                Log.d("nungambakkam","inside nn: "+holder.restaurantURLTextView.toString());
                // Entries sharing this name are told apart by their URL, each mapping to its own
                // photo; an unlisted URL leaves the main image cleared while the logo is still
                // set.
                switch (restaurant.getURL()) {
                    case "https://www.zomato.com/chennai/burgerman-nungambakkam":
                        holder.restaurantImageView.setImageResource(R.drawable.burgerman_2);
                        break;
                    case "https://www.zomato.com/chennai/burgerman-besant-nagar":
                        holder.restaurantImageView.setImageResource(R.drawable.burgerman_3);
                        break;
                    case "https://www.zomato.com/chennai/burgerman-egmore":
                        holder.restaurantImageView.setImageResource(R.drawable.burgerman_1);
                        break;
                }
                holder.restaurantRatingImageView.setImageResource(R.drawable.burgerman);
                holder.offerModuleContainer.setVisibility(View.VISIBLE);
                holder.offerText1.setText("Get a free complimentary Iced Caramel Popcorn with every order.");
                holder.offerText2.setText("Dine-in and avail the offer by showing this");
            }



        }catch (Exception e){
            Log.d("glide exception:: ", ""+e );
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list rather than failing.
        if (restaurantData == null) {
            return 0;
        }
        return restaurantData.size();
    }

    /**
     * Caches the card's child views and handles taps on the whole card; its setters add the fixed
     * labels and suffixes that onBindViewHolder relies on.
     */
    public class PartneredRestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView  restaurantNameTextView, restaurantAddressTextView, restaurantRatingTextView, costTextView;
        ImageView restaurantImageView,restaurantRatingImageView;
        TextView distanceTextView,restaurantHighlightsTextView,restaurantTimingsTextView,restaurantURLTextView,restaurantCuisinesTextView;
        TextView offerText1,offerText2;
        RelativeLayout offerModuleContainer;

        public void setName(String name) {
            restaurantNameTextView.setText(name);
        }

        public void setAddress(String addr) {
            restaurantAddressTextView.setText(addr);
        }

        public void setRating(String rating) {
            restaurantRatingTextView.setText(rating);
        }

        /**
         * Every cost except the one fixed label gets the per-two suffix, so that label shows
         * exactly as given.
         */
        void setCost(String cost) {
            if(cost.equals("Movement and Beyond"))
                costTextView.setText(cost);
            else
                costTextView.setText(cost + "/- for two");
        }

        public void setDistance(String dist) {
            distanceTextView.setText(dist);
        }

        /**
         * The URL is kept as the view's text but hidden, so it travels with the card without being
         * displayed.
         */
        void setURL(String url){
            restaurantURLTextView.setText(url);
            restaurantURLTextView.setVisibility(View.GONE);
        }

        void setCuisines(String cuisines){
            // Adds a leading space; the empty-cuisines path in onBindViewHolder bypasses this and
            // sets the view to an empty string directly.
            restaurantCuisinesTextView.setText(" " + cuisines);
        }


        PartneredRestaurantViewHolder(View view) {
            super(view);
            // Both a click and a long click on the card are routed to this holder's own handlers.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
            restaurantNameTextView = view.findViewById(R.id.partnered_restaurant_name_tv_id);
            restaurantAddressTextView = view.findViewById(R.id.partnered_restaurant_addr_tv_id);
            restaurantRatingTextView = view.findViewById(R.id.partnered_restaurant_rating_tv_id);
            costTextView = view.findViewById(R.id.partnered_restaurant_cost2ppl_tv_id);
            restaurantImageView = view.findViewById(R.id.partnered_restaurant_image_view_id);
            restaurantRatingImageView = view.findViewById(R.id.partnered_restaurant_rating_logo_id);
            restaurantURLTextView = view.findViewById(R.id.partnered_restaurant_URL_tv_id);
            restaurantCuisinesTextView = view.findViewById(R.id.partnered_restaurant_cuisine_tv_id);

            offerModuleContainer = view.findViewById(R.id.offer_module_container);
            offerText1 = view.findViewById(R.id.offer_text1);
            offerText2 = view.findViewById(R.id.offer_text2);

            // A newly created card starts with the offer panel hidden, even before its first bind.
            offerModuleContainer.setVisibility(View.GONE);

        }


        @Override
        public void onClick(View view) {
            Log.d("resclick", "resclick"+ getLayoutPosition());
            try{

                // The tap animation starts on the card before any activity is launched.
                Animation animaton = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_onclick_anim);
                view.startAnimation(animaton);
                String url = "";

                // The page is chosen from the name text last bound into this card, not from the
                // adapter's list.
                String restaurantName = restaurantNameTextView.getText().toString();
                if( ! (restaurantName.equals("")) && !(restaurantName.isEmpty())){

                    // Only the names in this switch get a profile URL; failures from starting the
                    // activity, such as no app being able to handle the intent, are caught and
                    // logged below.
                    switch (restaurantName) {
                        case "BurgerMan":
                            url = "https://www.instagram.com/burgerman.in/?hl=en";
                            break;
                        case "Day & Night":
                            url = "https://www.instagram.com/dayandnightbistro/";
                            break;
                        case "Eat Street":
                            url = "https://www.instagram.com/eatstreet.es/";
                            break;
                        case "Mathsya":
                            url = "https://www.instagram.com/mathsyarestaurant/";
                            break;
                    }

                    // An ACTION_VIEW intent lets the system choose a browser or app for the URL.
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
            // Returning false leaves the long press unconsumed, so it has no action of its own
            // here.
            return false;
        }
    }

}
