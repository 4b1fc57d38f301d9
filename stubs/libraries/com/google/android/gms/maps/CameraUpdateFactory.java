/*
 * Stand-in for the Google Maps SDK's camera update factory (play-services-maps; see GoogleMap here): the updates the
 * screen makes, computed for the plain map (a bounds update takes the zoom at which the bounds fill the map's view
 * inside the padding, by the map's projection).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(map -> {
            CameraPosition camera = map.getCameraPosition();
            return new CameraPosition(latLng, camera.zoom, camera.tilt, camera.bearing);
        });
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(map -> CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double width = map.width() - 2 * padding;
            double height = map.height() - 2 * padding;
            if (width <= 0 || height <= 0) {
                throw new IllegalStateException("The map's view is too small for the bounds' padding");
            }
            // The bounds' size in pixels at zoom 0; each zoom level doubles it.
            double world = 256 * map.density();
            double east = bounds.northeast.longitude + (bounds.northeast.longitude < bounds.southwest.longitude ? 360 : 0);
            double spanX = Projection.x(east, world) - Projection.x(bounds.southwest.longitude, world);
            double spanY = Projection.y(bounds.southwest.latitude, world) - Projection.y(bounds.northeast.latitude, world);
            double zoom = Math.log(Math.min(width / spanX, height / spanY)) / Math.log(2);
            return CameraPosition.fromLatLngZoom(bounds.getCenter(), (float) zoom);
        });
    }
}
