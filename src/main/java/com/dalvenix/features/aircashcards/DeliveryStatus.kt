/*
 * Closed set of card delivery states: four singleton objects plus Other, a class whose instances
 * compare by identity.
 */
package com.dalvenix.features.aircashcards

sealed class DeliveryStatus {
    object OrderedReceived : DeliveryStatus()
    object CardOrderInProcess : DeliveryStatus()
    object CardInDelivery : DeliveryStatus()
    object VerificationRejected : DeliveryStatus()
    class Other : DeliveryStatus()

    companion object
}
