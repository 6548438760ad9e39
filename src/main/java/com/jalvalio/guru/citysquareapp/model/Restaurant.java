/*
 * Mutable holder with no logic: each field is a String with a matching getter and setter, nothing
 * is checked or converted, and a field stays null until its setter is called.
 */
package com.jalvalio.guru.citysquareapp.model;

/**
 * One restaurant row as the lists show it. Every value is kept as text; timings holds the vote
 * count for API restaurants.
 */
public class Restaurant {
    private String name;
    private String address;
    private String currency;
    /**
     * Rating, cost and currency stay text, such as "4.0" or "800", so a caller needing a number
     * has to parse them.
     */
    private String rating;
    private String cost;
    private String imageUrl;
    private String timings;
    private String cuisines;
    /**
     * Unlike the other fields this name is upper case, so its accessors are getURL and setURL.
     */
    private String URL;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTimings() {
        return timings;
    }

    public void setTimings(String timings) {
        this.timings = timings;
    }

    public String getCuisines() {
        return cuisines;
    }

    public void setCuisines(String cuisines) {
        this.cuisines = cuisines;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
