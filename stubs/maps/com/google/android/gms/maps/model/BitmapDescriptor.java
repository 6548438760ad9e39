/*
 * Stand-in for the Maps SDK's BitmapDescriptor (stubs/, see README): keeps the drawable id it was
 * made from, 0 for a bitmap or the default marker.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
