/*
 * Value pair of longitude and latitude, with longitude declared first.
 */
package com.dalvenix.libraries.locations

data class Coordinates(
    val longitude: Double,
    val latitude: Double,
)
