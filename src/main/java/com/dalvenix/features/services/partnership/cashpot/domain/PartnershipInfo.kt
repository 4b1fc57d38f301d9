package com.dalvenix.features.services.partnership.cashpot.domain

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Reassigning giveawayScreenPopUpTime leaves shouldGiveawayScreenPopUp unchanged, but copy()
 * evaluates it again against the current time.
 */
@Serializable
data class PartnershipInfo (
        val partnerId: String,
        var giveawayScreenPopUpTime: Long
) {

    // Evaluated once when the instance is created or deserialized; not serialized
    @Transient
    val shouldGiveawayScreenPopUp: Boolean = System.currentTimeMillis() >= giveawayScreenPopUpTime

}
