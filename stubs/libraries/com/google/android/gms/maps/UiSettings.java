/*
 * Stand-in for the Google Maps SDK's UI settings (play-services-maps; see GoogleMap here): the settings the screen
 * sets, kept; the plain map draws no controls.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
