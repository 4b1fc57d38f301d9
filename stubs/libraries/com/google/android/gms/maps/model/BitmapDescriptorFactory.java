/*
 * Stand-in for the Google Maps SDK's bitmap descriptor factory (play-services-maps; see GoogleMap here), whose
 * descriptors are made by Google Play services: a descriptor wrapping the bitmap itself.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }
}
