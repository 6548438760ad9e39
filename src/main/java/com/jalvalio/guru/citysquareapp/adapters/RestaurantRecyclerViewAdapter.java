/*
 * Shows featured restaurant cards from parallel lists of names, addresses and contact values, all
 * indexed by row position. onBindViewHolder fills the texts, picks a bundled logo by name and
 * attaches tap handlers. A tap on the address opens a web search for it, and a tap on the contact
 * value hands it to the dialler. A tap elsewhere on the card opens a listing page chosen by the
 * displayed name, through the holder's onClick. SnapHelperOneByOne is a LinearSnapHelper that, on
 * a fling, snaps to the first or last visible card depending on horizontal velocity.
 */
package com.jalvalio.guru.citysquareapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvalio.guru.citysquareapp.R;

import java.util.ArrayList;

public class RestaurantRecyclerViewAdapter extends  RecyclerView.Adapter<RestaurantRecyclerViewAdapter.ViewHolder> {

    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> address = new ArrayList<>();
    private ArrayList<String> website = new ArrayList<>();
    /**
     * Used to start the web search from the address tap.
     */
    private Context context;
    /**
     * One field shared by every holder; ViewHolder.onClick clears it and sets it from the tapped
     * name.
     */
    private String restaurantUrl ;



    /**
     * The caller's lists are kept by reference; names decides the row count, so address and
     * website must hold at least as many entries.
     */
    public RestaurantRecyclerViewAdapter( Context context,ArrayList<String> names, ArrayList<String> images, ArrayList<String> address, ArrayList<String> website) {
        this.context = context;
        this.names = names;
        this.images = images;
        this.address = address;
        this.website = website;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView attaches the card itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.restaurant_listitem, parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // An exception from any text or logo step is logged, and the click handlers below are
        // still attached.
        try {
            holder.csRestaurantName.setText(names.get(position));
            holder.csRestaurantAddress.setText(address.get(position));
            holder.csRestaurantWebsite.setText(website.get(position));
            // Each listed name picks a bundled logo; other names set no logo here.
            switch (names.get(position)) {
                case "Mathsya":
                    holder.csRestaurantLogo.setImageResource(R.drawable.mathsya);
                    break;
                case "Asvah 24":
                    holder.csRestaurantLogo.setImageResource(R.drawable.asvah24);
                    break;
                case "BurgerMan":
                    holder.csRestaurantLogo.setImageResource(R.drawable.burgerman);
                    break;
                case "Eat Street":
                    holder.csRestaurantLogo.setImageResource(R.drawable.eat_street);
                    break;
                case "Tattva \u2122\ufe0f- The studio":
                    holder.csRestaurantLogo.setImageResource(R.drawable.tattva);
                    break;
                case "Writer's Cafe":
                    holder.csRestaurantLogo.setImageResource(R.drawable.writers_cafe);
                    break;
                case "Bhangra Punjabi Dhaba":
                    holder.csRestaurantLogo.setImageResource(R.drawable.bhangra);
                    break;
                case "Day & Night":
                    holder.csRestaurantLogo.setImageResource(R.drawable.day_night);
            }
        }
        catch (Exception e){
            Log.d("glide exception:: ", ""+e );
        }

        // The name view has its own listener, so a tap on it is consumed here and only logged,
        // instead of reaching the card's onClick.
        holder.csRestaurantName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Log.d("csres:: ", "csres");
            }
        });

        holder.csRestaurantAddress.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                try {
                    // Uri.encode escapes spaces and punctuation so the whole address forms one
                    // query value; for example, "12 Main Rd" becomes q=12%20Main%20Rd.
                    Uri searchUri = Uri.parse("https://www.google.com/search?q="+Uri.encode(holder.csRestaurantAddress.getText().toString()));
                    Intent searchIntent = new Intent(Intent.ACTION_VIEW, searchUri);
                    // Started from the adapter's context; any failure, such as no app being able
                    // to handle it, is logged.
                    context.startActivity(searchIntent);
                }catch (Exception e) {
                    Log.d("csres:: ", "csres"+e);
                }
            }
        });

        holder.csRestaurantWebsite.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                try {
                    Animation animaton = AnimationUtils.loadAnimation(view.getContext(), R.anim.view_onclick_anim);
                    view.startAnimation(animaton);
                    String phoneNo;
                    // The website entry at the position captured when this row was bound is
                    // dialled as a phone number; ACTION_DIAL only opens the dialler with the
                    // number filled in and does not place the call.
                    phoneNo = website.get(position);
                    Intent callInt = new Intent(Intent.ACTION_DIAL);
                    callInt.setData(Uri.parse("tel:" + phoneNo ));
                    view.getContext().startActivity(callInt);
                }catch (Exception e){
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rows are counted by names alone.
        return names.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener{
        TextView csRestaurantName;
        ImageView csRestaurantLogo;
        TextView csRestaurantAddress;
        TextView csRestaurantWebsite;

        /**
         * The card's click goes to onClick below; no long-click listener is set on the card.
         */
        ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            csRestaurantName = view.findViewById(R.id.featured_restaurant_name);
            csRestaurantLogo = view.findViewById(R.id.featured_restaurant_logo);
            csRestaurantAddress = view.findViewById(R.id.featured_restaurant_address);
            csRestaurantWebsite = view.findViewById(R.id.featured_restaurant_website);
        }

        @Override
        public void onClick(View v) {
            Log.d("resclick", "resclick"+ getLayoutPosition());
            try{
                Animation animaton = AnimationUtils.loadAnimation(v.getContext(), R.anim.view_onclick_anim);
                v.startAnimation(animaton);

                // Each displayed name maps to one listing URL; another name opens nothing. BurgerMan
                // always opens the Besant Nagar branch here.
                restaurantUrl = "";
                if( csRestaurantName.getText().toString().equals("Mathsya")) {
                    restaurantUrl = "https://www.zomato.com/chennai/br-mathsya-t-nagar";
                }
                else if( csRestaurantName.getText().toString().equals("Asvah 24")){
                    restaurantUrl = "https://www.zomato.com/chennai/asvah-24-neelangarai";
                }
                else if( csRestaurantName.getText().toString().equals("Eat Street")){
                    restaurantUrl = "https://www.zomato.com/chennai/eat-street-saidapet";
                }
                else if( csRestaurantName.getText().toString().equals("Tattva ™️- The studio")){
                    restaurantUrl = "https://www.instagram.com/tattva_thestudio/?utm_source=ig_embed";
                }
                else if( csRestaurantName.getText().toString().equals("Writer's Cafe")){
                    restaurantUrl = "https://www.zomato.com/chennai/writers-cafe-gopalapuram";
                }
                //BURGERMAN
                else if( csRestaurantName.getText().toString().equals("BurgerMan")){
                    restaurantUrl = "https://www.zomato.com/chennai/burgerman-besant-nagar";
                }
                else if( csRestaurantName.getText().toString().equals("Burger Singh")){
                    restaurantUrl = "https://www.zomato.com/ncr/restaurants/burger-singh-big-punjabi-burgers";
                }
                else if( csRestaurantName.getText().toString().equals("OMR Food Street")){
                    restaurantUrl = "https://www.zomato.com/chennai/restaurants/in/omr-food-street-navallur";
                }
                //BHANGRA
                else if( csRestaurantName.getText().toString().equals("Bhangra Punjabi Dhaba")){
                    restaurantUrl = "https://www.zomato.com/chennai/bhangra-kanathur";
                }
                //DAY & NIGHT
                else if( csRestaurantName.getText().toString().equals("Day & Night")){
                    restaurantUrl = "https://www.zomato.com/chennai/day-night-bistro-thuraipakkam";
                }

                if( ! (restaurantUrl.isEmpty())){

                    // The system picks a browser or app for the listing page; failures are caught
                    // and logged.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(restaurantUrl));
                    v.getContext().startActivity(intent);

                }
            }catch (Exception er){
                Log.d("resclick error", " "+ er );
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * Changes only the fling target of a LinearSnapHelper; the cast below requires the
     * RecyclerView to use a LinearLayoutManager.
     */
    public static class SnapHelperOneByOne extends LinearSnapHelper {

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                          int velocityY) {

            // Without a ScrollVectorProvider the helper cannot tell the scroll direction, so the
            // fling gets no snap target.
            if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
                return RecyclerView.NO_POSITION;
            }

            // findSnapView returns the child nearest the snap point, or null when no child is laid
            // out.
            final View currentView = findSnapView(layoutManager);

            if (currentView == null) {
                return RecyclerView.NO_POSITION;
            }

            final LinearLayoutManager myLayoutManager =
                    (LinearLayoutManager) layoutManager;

            final int position1 = myLayoutManager.findFirstVisibleItemPosition();
            final int position2 = myLayoutManager.findLastVisibleItemPosition();

            // currentPosition remains the target only when neither velocity test below matches.
            final int currentPosition = layoutManager.getPosition(currentView);

            int targetPosition = currentPosition;
            // velocityX is in pixels per second. A fling toward later positions faster than 2000
            // targets the last visible card, and any smaller value, including every fling toward
            // earlier positions, targets the first. For example, with cards 4 to 6 visible, 3500
            // snaps to 6 and -1200 snaps to 4.
            if (velocityX > 2000) {
                targetPosition = position2;
                Log.d("velocity1", "vel::");
            }
            if (velocityX < 2000) {
                targetPosition = position1;
                Log.d("velocity2", "vel::");
            }

            // The visible-position queries return NO_POSITION when nothing is laid out.
            if (targetPosition == RecyclerView.NO_POSITION) {
                return RecyclerView.NO_POSITION;
            }


            // SnapHelper passes this position to the smooth scroller it starts for the fling.
            return targetPosition;
        }

    }



}
