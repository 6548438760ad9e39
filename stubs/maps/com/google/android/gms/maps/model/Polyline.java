/* Stand-in for the Maps SDK's Polyline (stubs/, see README): the GoogleMap stand-in draws none. */
package com.google.android.gms.maps.model;

public final class Polyline {
}
