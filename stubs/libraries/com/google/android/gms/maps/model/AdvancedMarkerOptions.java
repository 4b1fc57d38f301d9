/*
 * Stand-in for the options of play-services-maps 18.2.0's advanced markers, a version no registry serves (the build
 * has 18.0.2): android-maps-utils 3.8.2's marker collection has an addMarker for them, so the class must be there
 * for the collection to load. The screen makes none.
 */
package com.google.android.gms.maps.model;

public class AdvancedMarkerOptions extends MarkerOptions {
}
