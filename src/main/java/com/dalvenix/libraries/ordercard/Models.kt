/*
 * Joins the delivery fields into one line, turning null fields into empty segments.
 */
package com.dalvenix.libraries.ordercard

fun OrderedCardDeliveryInfo.toFullAddress(): String {
    return listOf(street, city, postalCode, country).joinToString { it.orEmpty() }
}
