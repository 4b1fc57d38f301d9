/*
 * Stand-in for the Google Maps SDK's marker options (play-services-maps; see GoogleMap in ..): what the clustering
 * sets on a marker it makes, which the plain map's Marker takes. Not final, unlike 18.0.2's: android-maps-utils 3.8.2
 * names 18.2.0's AdvancedMarkerOptions, a kind of it (see there). The icon is not kept: nothing is drawn.
 */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;
    private String title;
    private String snippet;
    private float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public float getZIndex() {
        return zIndex;
    }
}
