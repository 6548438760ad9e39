/*
 * Walks the results array of the JSON text in order, copies four values from each entry into a new
 * HashMap and appends it to one list, which is returned in every case.
 */
package com.jalvalio.guru.citysquareapp;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns a places search answer into one map per place, keyed place_name, vicinity, lat and lng.
 * A missing or malformed answer gives an empty list.
 */
public class DataParser {

    public List<HashMap<String, String>> parse(String jsonData) {
        List<HashMap<String, String>> placesList = new ArrayList<>();
        // A null answer returns the empty list before any parsing is tried.
        if (jsonData == null) {
            return placesList;
        }
        try {
            JSONArray results = new JSONObject(jsonData).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                // Each result must have geometry.location holding lat and lng; if one lacks them,
                // getJSONObject or getString throws and the loop stops, so earlier results stay in
                // the list and later ones are dropped.
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                HashMap<String, String> googlePlace = new HashMap<>();
                // optString gives an empty string instead of throwing when name or vicinity is
                // absent, so these two keys never end the loop.
                googlePlace.put("place_name", place.optString("name"));
                googlePlace.put("vicinity", place.optString("vicinity"));
                // getString turns a numeric lat such as 13.0003 into the text "13.0003".
                googlePlace.put("lat", location.getString("lat"));
                googlePlace.put("lng", location.getString("lng"));
                placesList.add(googlePlace);
            }
        } catch (JSONException e) {
            Log.d("DataParser", "places answer is invalid: " + e);
        }
        return placesList;
    }
}
