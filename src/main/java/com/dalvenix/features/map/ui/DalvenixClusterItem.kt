package com.dalvenix.features.map.ui

import com.dalvenix.features.map.data.LatLngDalvenix

/**
 * A location as the map screen's view model reads it: its id, where it is and what it offers (flags in the order the
 * map's items are built with: ATM, Abon agent, payment, payout, Dalvenix card). `val (id, position) = item` takes
 * the first two.
 */
abstract class DalvenixClusterItem(
    open val identifier: Long,
    open val flagI: Boolean,
    open val flagJ: Boolean,
    open val flagK: Boolean,
    open val flagL: Boolean,
    open val flagM: Boolean
) {
    abstract val location: LatLngDalvenix

    val locationId: Long get() = identifier
    @get:JvmName("getLocationPosition")
    val position: LatLngDalvenix get() = location
    val isAtm: Boolean get() = flagI
    val isAbon: Boolean get() = flagJ
    val isPayment: Boolean get() = flagK
    val isPayout: Boolean get() = flagL
    val isDalvenixCard: Boolean get() = flagM

    operator fun component1(): Long = locationId
    operator fun component2(): LatLngDalvenix = position
}
