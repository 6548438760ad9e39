package com.jalvalio.guru.citysquareapp.model;

/**
 * A restaurant that partners with the app; it carries the same fields as any other.
 */
public class PartneredRestaurant extends Restaurant {
}
