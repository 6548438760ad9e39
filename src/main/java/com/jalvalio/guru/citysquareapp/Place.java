/*
 * Holds the data for one place: name, type, address, a LatLng position, a distance from the
 * current location, and latitude and longitude as separate strings. The LatLng and the two
 * coordinate strings are independent fields, and setting one never updates the others. The full
 * constructor stores each argument as given without checking it, and the package-private
 * no-argument constructor leaves every field null. Some accessors are package-private, so code
 * outside this package can reach only the public ones.
 */
package com.jalvalio.guru.citysquareapp;

import com.google.android.gms.maps.model.LatLng;

public class Place{
    private String placeName;
    private String placeType;
    private String placeAddress;
    private LatLng placeLatLng;
    /**
     * This is a boxed Double, so it is null until it is set, and unboxing it while null throws.
     */
    private Double placeDistFromCurrLoc;
    private String placeLattitude;
    private String placeLongitude;

    String getPlaceLattitude(){
        return placeLattitude;
    }
    void setPlaceLattitude(String placeLattitude){
        this.placeLattitude = placeLattitude;
    }

    String getPlaceLongitude(){
        return placeLongitude;
    }
    void setPlaceLongitude(String placeLongitude){
        this.placeLongitude = placeLongitude;
    }

    /**
     * Every field starts as null, so callers must fill them through the setters before reading.
     */
    Place(){

    }
    public Place(String placeName, String placeType, String placeAddress, LatLng placeLatLng, Double placeDistFromCurrLoc, String placeLattitude,
                 String placeLongitude){
        this.placeName = placeName;
        this.placeType = placeType;
        this.placeAddress = placeAddress;
        this.placeLatLng = placeLatLng;
        this.placeDistFromCurrLoc = placeDistFromCurrLoc;
        this.placeLattitude = placeLattitude;
        this.placeLongitude = placeLongitude;
    }
    String getPlaceName(){
        return placeName;
    }
    void setPlaceName(String placeName){
        this.placeName = placeName;
    }

    String getPlaceType(){
        return placeType;
    }
    public void setPlaceType(String placeType){
        this.placeType = placeType;
    }

    public String getPlaceAddress(){
        return placeAddress;
    }
    void setPlaceAddress(String placeAddress){
        this.placeAddress = placeAddress;
    }

    public LatLng getPlaceLatLng(){
        return placeLatLng;
    }
    public void setPlaceLatLng(LatLng placeLatLng){
        this.placeLatLng = placeLatLng;
    }

    Double getPlaceDistFromCurrLoc(){
        return placeDistFromCurrLoc;
    }
    public void setPlaceDistFromCurrLoc(Double placeDistFromCurrLoc){
        this.placeDistFromCurrLoc = placeDistFromCurrLoc;
    }
}
