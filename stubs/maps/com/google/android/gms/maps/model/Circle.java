/* Stand-in for the Maps SDK's Circle (stubs/, see README): the app only declares one. */
package com.google.android.gms.maps.model;

public final class Circle {
}
