/*
 * Holds what a coupon purchase needs from a tapped row: the amount as Money and the ean, both
 * nullable.
 */
package com.dalvenix.features.services.coupons

import com.dalvenix.libraries.core.domain.Money

data class CouponsTransactionParams(val money: Money?, val ean: String?)
