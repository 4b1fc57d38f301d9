/*
 * Holds four optional coupon values, any of which may be null, including a validity end date.
 */
package com.dalvenix.features.services.coupons

import java.time.LocalDate

data class CustomParameters(
    val serial: String?,
    val validTo: LocalDate?,
    val pin: String?,
    val scode: String?
) {
    companion object
}
