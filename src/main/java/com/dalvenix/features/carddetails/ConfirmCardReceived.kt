/*
 * Keeps a CardDetailsRepository as a public property and defines nothing else.
 */
package com.dalvenix.features.carddetails

class ConfirmCardReceived(
    val cardDetailsRepository: CardDetailsRepository
) {

}
