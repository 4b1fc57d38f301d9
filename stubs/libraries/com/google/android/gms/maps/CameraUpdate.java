/*
 * Stand-in for the Google Maps SDK's camera update (play-services-maps; see GoogleMap here): where the camera of a
 * given map goes, worked out when the map applies the update.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import java.util.function.Function;

public final class CameraUpdate {
    private final Function<GoogleMap, CameraPosition> camera;

    CameraUpdate(Function<GoogleMap, CameraPosition> camera) {
        this.camera = camera;
    }

    CameraPosition cameraOf(GoogleMap map) {
        return camera.apply(map);
    }
}
