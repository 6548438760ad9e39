/*
 * Replaces Geocoder under Robolectric with lookups over one static list. place() builds an Address
 * in a fixed Chennai format and adds it, getFromLocationName matches sub-localities ignoring case,
 * and getFromLocation returns the nearest entry. The list outlives each test, so tests clear it in
 * setUp before adding places.
 */
package com.jalvalio.guru.citysquareapp;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for tests: knows the places a test gives it, finds them by name and
 * answers a point with the nearest of them (Robolectric does not shadow getFromLocationName).
 */
@Implements(Geocoder.class)
public class FakeGeocoder {
    /**
     * Static, so the tests and the shadow share it; list order settles ties, since both lookups
     * keep the first match.
     */
    static final List<Address> PLACES = new ArrayList<>();

    static Address place(String name, double lat, double lng) {
        Address address = new Address(Locale.getDefault());
        address.setSubLocality(name);
        address.setLocality("Chennai");
        address.setAdminArea("Tamil Nadu");
        address.setPostalCode("600001");
        address.setCountryName("India");
        // The address line is the whole text, e.g. name Egmore gives "Egmore, Chennai, Tamil Nadu
        // 600001, India", which tests match marker titles against.
        address.setAddressLine(0, name + ", Chennai, Tamil Nadu 600001, India");
        address.setLatitude(lat);
        address.setLongitude(lng);
        PLACES.add(address);
        return address;
    }

    /**
     * Makes the static Geocoder.isPresent() check pass in tests.
     */
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        // maxResults is ignored and at most one address comes back; "egmore" still finds Egmore.
        for (Address address : PLACES) {
            if (address.getSubLocality().equalsIgnoreCase(name)) {
                return Collections.singletonList(address);
            }
        }
        return Collections.emptyList();
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address nearest = null;
        for (Address address : PLACES) {
            // Flat distance in degrees with strict <, so the earlier entry wins a tie; e.g. from
            // (13.0735, 80.2611) Egmore at (13.0732, 80.2609) is about 0.0004 away and wins.
            if (nearest == null || distance(address, latitude, longitude) < distance(nearest, latitude, longitude)) {
                nearest = address;
            }
        }
        // Nothing found gives an empty list, never null.
        return nearest == null ? Collections.<Address>emptyList() : Collections.singletonList(nearest);
    }

    private static double distance(Address address, double latitude, double longitude) {
        return Math.hypot(address.getLatitude() - latitude, address.getLongitude() - longitude);
    }
}
