/*
 * Inflates one zomato_restaurant_view row for each holder. For the Place at each position, it
 * writes the name, type, latitude string, longitude string and a distance prefixed with "Dist"
 * into the holder's five TextViews. The constructor stores only the context, which
 * onCreateViewHolder uses for inflation.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvalio.guru.citysquareapp.model.Restaurant;

import java.util.List;

class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyHolder> {
    private Context context;
    private List<Place> listPlaceData;

    public RecyclerViewAdapter(Context context, List<Restaurant> listPlaceData) {
        this.context = context;
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView placeNameTextView;
        TextView placeTypeTextView;
        TextView lattitudeTextView;
        TextView longitudeTextView;
        TextView distTextView;

        MyHolder(View itemView) {
            super(itemView);
        }
    }

    @Override public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(context).inflate(R.layout.zomato_restaurant_view, viewGroup, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override public void onBindViewHolder(@NonNull MyHolder myHolder, int i){
        myHolder.placeNameTextView.setText(listPlaceData.get(i).getPlaceName());
        myHolder.placeTypeTextView.setText(listPlaceData.get(i).getPlaceType());
        myHolder.lattitudeTextView.setText(listPlaceData.get(i).getPlaceLattitude());
        myHolder.longitudeTextView.setText(listPlaceData.get(i).getPlaceLongitude());
        // The distance is joined as a boxed Double's string form, for example 12.5 becomes
        // "Dist12.5", and a null distance becomes "Distnull".
        myHolder.distTextView.setText("Dist"+listPlaceData.get(i).getPlaceDistFromCurrLoc());
    }

    @Override public int getItemCount(){
        return 0;
    }
}
