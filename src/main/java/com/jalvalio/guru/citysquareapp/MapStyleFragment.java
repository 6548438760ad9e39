/*
 * Shows a grid of five map-style thumbnails, and a tap on any of them opens PlanYourOutingActivity
 * with the chosen style named in its "map_style" extra. When the "offer_popup" preference holds
 * "offer_popup_opened", the fragment instead rewrites the value to "cleared" and replaces the
 * content frame with PartneredBrandsFragment. The same check runs in both onCreateView and
 * onResume. Clearing the value before switching fragments means the redirect happens only once
 * until the value is set again.
 */
package com.jalvalio.guru.citysquareapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Objects;

public class MapStyleFragment extends Fragment {

    /**
     * Reused by every thumbnail listener; each click builds a fresh Intent here before starting
     * it.
     */
    private Intent intent;
    private ImageView darkMapStyleImageView;
    private ImageView silverMapStyleImageView;
    private ImageView aubergineMapStyleImageView;
    private ImageView nightMapStyleImageView;
    private ImageView retroMapStyleImageView;
    private Bundle mapStyleBundle;
    Boolean customMapValue;
    SharedPreferences offerSharedpreferences;

    @Override
    public void onResume() {
        super.onResume();

        //checks if the offer related shared preference is cleared or not
        //offer popup stores the value indicating whether offer is cleared or not for further navigation

        offerSharedpreferences = Objects.requireNonNull(getActivity()).getSharedPreferences("offer_popup", Context.MODE_PRIVATE);
        // The default "" keeps the logged message non-null when the key is missing.
        Log.d("inside!:",getActivity().getSharedPreferences("offer_popup", Context.MODE_PRIVATE).getString("offer_popup",""));
        try {
            // Objects.equals accepts the null returned for a missing key, which then simply fails
            // the match.
            if (Objects.equals(offerSharedpreferences.getString("offer_popup", null), "offer_popup_opened")) {
                Log.d("inside!:","yasas2");
                try {
                    SharedPreferences.Editor sharedPreferencesEditor = Objects.requireNonNull(getActivity()).getSharedPreferences("offer_popup", Context.MODE_PRIVATE).edit();
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the next getString, even in onCreateView, already sees "cleared" and does
                    // not redirect again.
                    sharedPreferencesEditor.putString("offer_popup", "cleared");
                    sharedPreferencesEditor.apply();
                    PartneredBrandsFragment partneredBrandsFragment = new PartneredBrandsFragment();
                    // Replacing the content frame with a back-stack entry means Back pops
                    // PartneredBrandsFragment and restores this style grid.
                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_id, partneredBrandsFragment, "findThisFragment")
                            .addToBackStack(null).commit();
                }catch(Exception e){

                    // Failures in the redirect, such as getActivity() returning null after detach,
                    // are logged rather than thrown.
                    Log.d("onresume","onresume error: "+e);
                }
            }
        }catch(Exception e){
            Log.d("inside!:","e: "+e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.map_style_fragment,container,false);
        customMapValue = false;
        // Each thumbnail ID must exist in map_style_fragment, because the listeners below are set
        // on these views without null checks.
        darkMapStyleImageView = view.findViewById(R.id.dark_map_style_image_view_id);
        silverMapStyleImageView = view.findViewById(R.id.silver_map_style_image_view_id);
        aubergineMapStyleImageView = view.findViewById(R.id.aubergine_map_style_image_view_id);
        nightMapStyleImageView = view.findViewById(R.id.night_map_style_image_view_id);
        retroMapStyleImageView = view.findViewById(R.id.retro_map_style_image_view_id);
        mapStyleBundle = new Bundle();
        linearLayoutMapStyleAnimation(view);


        // Same redirect check as in onResume; any failure is only logged, so the style grid is
        // still returned.
        try {
            if (Objects.equals(offerSharedpreferences.getString("offer_popup", null), "offer_popup_opened")) {
                Log.d("inside!:","yasas1");
                SharedPreferences.Editor sharedPreferencesEditor = Objects.requireNonNull(getActivity()).getSharedPreferences("offer_popup", Context.MODE_PRIVATE).edit();
                sharedPreferencesEditor.putString("offer_popup", "cleared");
                sharedPreferencesEditor.apply();
                PartneredBrandsFragment partneredBrandsFragment = new PartneredBrandsFragment();
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_id, partneredBrandsFragment, "findThisFragment")
                        .addToBackStack(null).commit();
            }
        }catch(Exception e){
            Log.d("inside!:","e: "+e);
        }


       darkMapStyleImageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               customMapValue = true;
               // The press animation starts on the tapped view just before the new activity is
               // launched over this screen.
               Animation onClickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_onclick_anim);
               v.startAnimation(onClickAnimation);
               intent = new Intent(getActivity(),PlanYourOutingActivity.class);
               // The extra is this literal text, not the raw resource's integer ID, so
               // PlanYourOutingActivity must map the string to a style itself; the other four
               // thumbnails differ only in this value.
               intent.putExtra("map_style","R.raw.dark_style_json");
             startActivity(intent);
           }
       });

       silverMapStyleImageView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               customMapValue = true;
               Animation onClickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_onclick_anim);
               v.startAnimation(onClickAnimation);
               intent = new Intent(getActivity(),PlanYourOutingActivity.class);
               intent.putExtra("map_style","R.raw.silver_style_json");
                 startActivity(intent);
           }
       });

          aubergineMapStyleImageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  customMapValue = true;
                  Animation onClickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_onclick_anim);
                  v.startAnimation(onClickAnimation);
                  intent = new Intent(getActivity(),PlanYourOutingActivity.class);
                  intent.putExtra("map_style", "R.raw.aubergine_style_json");
                  startActivity(intent);
              }
          });

          nightMapStyleImageView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  customMapValue = true;
                  Animation onClickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_onclick_anim);
                  v.startAnimation(onClickAnimation);
                  intent = new Intent(getActivity(),PlanYourOutingActivity.class);
                  intent.putExtra("map_style","R.raw.night_style_json");
                  startActivity(intent);
              }
          });

            retroMapStyleImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customMapValue = true;
                    Animation onClickAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.view_onclick_anim);
                    v.startAnimation(onClickAnimation);
                    intent = new Intent(getActivity(),PlanYourOutingActivity.class);
                    intent.putExtra("map_style","R.raw.retro_style_json");
                    startActivity(intent);
                }
            });


        return view;
    }

    /**
     * Makes the root row visible and plays its entry animation with the duration overridden to 600
     * ms; setAnimation attaches the animation and start schedules it to run from the next frame
     * drawn.
     */
    private void linearLayoutMapStyleAnimation(View v){
        LinearLayout linearLayout = v.findViewById(R.id.root_linear_layout_id);
        linearLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.linear_layout_anim);
        animation.setDuration(600);
        linearLayout.setAnimation(animation);
        linearLayout.animate();
        animation.start();
    }
}
