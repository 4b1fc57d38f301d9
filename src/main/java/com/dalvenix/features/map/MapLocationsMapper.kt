package com.dalvenix.features.map

import com.dalvenix.features.map.data.LatLngDalvenix
import com.google.android.gms.maps.model.LatLng

/**
 * Copies only the coordinates; LatLng(45.8, 15.9) becomes LatLngDalvenix(45.8, 15.9).
 */
fun LatLng.toLatLngDalvenix() = LatLngDalvenix(latitude, longitude)
