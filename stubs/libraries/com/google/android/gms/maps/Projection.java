/*
 * Stand-in for the Google Maps SDK's projection (play-services-maps; see GoogleMap here): the region of the world that
 * the plain map's view shows for its camera, by the Web Mercator projection the SDK uses (the world 256 dp wide at
 * zoom 0, twice as wide at each zoom level), with the camera's target at the centre of the area inside the padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        double world = 256 * density * Math.pow(2, camera.zoom);
        double x = x(camera.target.longitude, world) - (padding[0] + (width - padding[0] - padding[2]) / 2.0);
        double y = y(camera.target.latitude, world) - (padding[1] + (height - padding[1] - padding[3]) / 2.0);
        LatLng farLeft = latLng(x, y, world);
        LatLng farRight = latLng(x + width, y, world);
        LatLng nearLeft = latLng(x, y + height, world);
        LatLng nearRight = latLng(x + width, y + height, world);
        visibleRegion = new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
            new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude), new LatLng(farRight.latitude, nearRight.longitude)));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    /** The point {@code x}, {@code y} of a world {@code world} pixels wide, from its north-west corner. */
    private static LatLng latLng(double x, double y, double world) {
        double north = Math.PI * (1 - 2 * Math.max(0, Math.min(world, y)) / world);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(north))), x / world * 360 - 180);
    }

    static double x(double longitude, double world) {
        return (longitude + 180) / 360 * world;
    }

    static double y(double latitude, double world) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
