package com.dalvenix.features.map.ui

import com.dalvenix.features.map.data.LatLngDalvenix

/**
 * A location as the map screen's view model reads it: its id, where it is and what it offers (flags in the order the
 * map's items are built with: ATM, Abon agent, payment, payout, Dalvenix card). `val (id, position) = item` takes
 * the first two.
 */
abstract class DalvenixClusterItem(
    open val identifier: Long,
    open val atmLocation: Boolean,
    open val abonLocation: Boolean,
    open val paymentLocation: Boolean,
    open val payoutLocation: Boolean,
    open val dalvenixCardLocation: Boolean
) {
    abstract val location: LatLngDalvenix

    val locationId: Long get() = identifier
    @get:JvmName("getLocationPosition")
    val position: LatLngDalvenix get() = location
    val isAtm: Boolean get() = atmLocation
    val isAbon: Boolean get() = abonLocation
    val isPayment: Boolean get() = paymentLocation
    val isPayout: Boolean get() = payoutLocation
    val isDalvenixCard: Boolean get() = dalvenixCardLocation

    operator fun component1(): Long = locationId
    operator fun component2(): LatLngDalvenix = position
}
