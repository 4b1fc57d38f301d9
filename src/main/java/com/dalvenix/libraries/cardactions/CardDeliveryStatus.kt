/*
 * Sealed set of card delivery states. Unrecognised states map to `Other`, whose instances compare
 * by identity.
 */
package com.dalvenix.libraries.cardactions

sealed class CardDeliveryStatus {

    companion object

    object PlasticProductionInitiated : CardDeliveryStatus()
    object ProfileVerificationInProgress : CardDeliveryStatus()
    object CardReceived : CardDeliveryStatus()
    object DeliveryInProgress : CardDeliveryStatus()
    class Other : CardDeliveryStatus()

}
