/*
 * Stand-in for the Google Maps SDK's marker (play-services-maps; see GoogleMap here): a marker of the plain map, which
 * keeps what the clustering sets on it but the icon (nothing is drawn), and leaves the map's markers when removed.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> map;
    private LatLng position;
    private String title;
    private String snippet;
    private boolean visible = true;
    private float zIndex;
    private boolean infoWindowShown;

    /** A marker made from {@code options} on the map whose markers are {@code map}. */
    public Marker(List<Marker> map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /** Nothing is drawn here, so the icon is not kept. */
    public void setIcon(BitmapDescriptor icon) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        map.remove(this);
    }
}
