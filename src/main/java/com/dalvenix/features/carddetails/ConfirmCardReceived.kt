package com.dalvenix.features.carddetails

/**
 * Keeps a CardDetailsRepository as its only dependency.
 */
class ConfirmCardReceived(
    private val cardDetailsRepository: CardDetailsRepository
) {

}
